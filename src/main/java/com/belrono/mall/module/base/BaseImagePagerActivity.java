/*
 * Full-screen image viewer. It reads a list of image URLs and a start index from the launching
 * intent and pages through them with a ViewPager of PhotoViews, keeping a current/total label in
 * step. Tapping a photo closes the screen. The avatar button sends the current URL to the profile
 * update API, and onViewClicked downloads the current image on a background thread.
 */
package com.belrono.mall.module.base;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.belrono.mall.R;
import com.belrono.mall.api.api.Api;
import com.belrono.mall.api.api.ApiService;
import com.belrono.mall.api.api.HttpUtils;
import com.belrono.mall.api.api.SimpleSubscriber;
import com.belrono.mall.model.UserInfoModel;
import com.belrono.mall.utils.ImageUtils;
import com.belrono.mall.utils.LogUtils;
import com.belrono.mall.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class BaseImagePagerActivity extends BaseActivity {

    ViewPager viewPager;
    TextView txtPagePosition;
    TextView txtDownload;
    TextView txt_setting_avator;//设置为头像
    /**
     * Filled from the Serializable url extra; when it is null the adapter reports no pages.
     */
    List<String> ImgModels;
    int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_image_pager);
        ButterKnife.bind(this);
        // Makes the status bar translucent so the images can extend under it.
        QMUIStatusBarHelper.translucent(this);

        ImgModels = (List<String>) getIntent().getSerializableExtra("url");
        position = getIntent().getIntExtra("position",0);
        getIntent().getBooleanExtra("oneself", false);


        SamplePagerAdapter pagerAdapter = new SamplePagerAdapter();
        viewPager.setAdapter(pagerAdapter);

        if (ImgModels != null) {
            // The label always starts at 1/N. For start index 2 of 5 it reads 1/5 until
            // setCurrentItem(2) fires onPageSelected and changes it to 3/5; for index 0 no page
            // change happens, and 1/5 is already correct.
            txtPagePosition.setText("1" + "/" + ImgModels.size());
        }
        // The listener is registered before setCurrentItem, so the jump to the start index updates
        // the label.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                if (ImgModels != null) {
                    txtPagePosition.setText((position + 1) + "/" + ImgModels.size());
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        viewPager.setCurrentItem(position);

        txt_setting_avator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> map=new HashMap<>();
                // Reads ImgModels directly, so this click needs a non-null list.
                map.put("avatar_url",ImgModels.get(viewPager.getCurrentItem()));
                onUpdateInfo(map);
            }
        });

    }

    /**更新个人信息*/
    private void onUpdateInfo(Map<String, Object> map) {
        ApiService api = Api.getInstance();
        // Only success gives feedback (a toast); _onError does nothing.
        HttpUtils.getInstance().toSubscribecaibei(api.UpdataInfoUseInfos(map)
                , new SimpleSubscriber<UserInfoModel>() {
                    @Override
                    protected void _onNext(UserInfoModel model) {
                        ToastUtils.show("设置成功");
                    }

                    @Override
                    protected void _onError(String message) {

                    }
                });
    }

    public void onViewClicked() {
        new AsyncTask<String, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(String... params) {
                // The image is fetched and written off the main thread into a Test folder under
                // external storage; a false result shows no message.
                return ImageUtils.SavaImage(ImageUtils.GetImageInputStream(params[0]),
                        Environment.getExternalStorageDirectory().getPath()+"/Test");
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                super.onPostExecute(aBoolean);
                if (aBoolean) {
                    ToastUtils.show("下载成功");
                }
            }
        }.execute(ImgModels.get(viewPager.getCurrentItem()));
    }

    /**
     * Reads the outer activity's ImgModels, so the page count follows that list.
     */
    class SamplePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            if (ImgModels != null) {
                return ImgModels.size();
            }
            return 0;
        }

        @Override
        public View instantiateItem(ViewGroup viewGroup, final int i) {
            // Each page gets a new PhotoView that is added to the container and returned as the
            // page key. isViewFromObject compares that key by identity, and destroyItem removes
            // it.
            PhotoView photoView = new PhotoView(viewGroup.getContext());
            String url = ImgModels.get(i);

            photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float v, float v1) {
                    finish();
                }
            });

            LogUtils.d("i:" + i);
            viewGroup.addView(photoView);
            ImageUtils.loadImage(BaseImagePagerActivity.this, url, photoView);

            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }
    }


}
