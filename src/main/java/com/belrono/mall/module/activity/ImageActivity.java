/*
 * Shows a full-screen, swipeable gallery of the image URLs passed in the intent, starting at a
 * given page, with a "current/total" label. The URL list from the "url" extra is shared by the
 * pager adapter, the page listener and the avatar button. Each page is a zoomable PhotoView loaded
 * through ImageUtils, and tapping a photo closes the screen. The avatar button is visible only
 * when the "oneself" extra is true, and it passes the current image's URL to onUpdateInfo.
 */
package com.belrono.mall.module.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.belrono.mall.R;
import com.belrono.mall.module.base.BaseActivity;
import com.belrono.mall.utils.ImageUtils;
import com.belrono.mall.utils.LogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageActivity extends BaseActivity {

    @BindView(R.id.base_viewpager)
    ViewPager viewPager;
    /**
     * Null when the intent has no "url" extra; getCount then returns 0 and the page label is never
     * set.
     */
    List<String> ImgModels;
    @BindView(R.id.txt_page_position)
    TextView txtPagePosition;
    @BindView(R.id.txt_setting_avator)
    TextView txt_setting_avator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        ButterKnife.bind(this);
        QMUIStatusBarHelper.translucent(this);
        // The extra must be a Serializable list of strings; the cast is unchecked.
        ImgModels=(List<String>)getIntent().getSerializableExtra("url");
        position=getIntent().getIntExtra("position",0);
        boolean oneself=getIntent().getBooleanExtra("oneself",false);
        txt_setting_avator.setVisibility(oneself?View.VISIBLE:View.GONE);;
        pagerAdapter = new SamplePagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        if(ImgModels!=null){
            txtPagePosition.setText("1/" + ImgModels.size());
        }
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                if(ImgModels!=null){
                    txtPagePosition.setText((i+1) + "/" + ImgModels.size());
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // The listener is attached before this jump, so a start position other than 0 fires
        // onPageSelected and replaces the initial "1/n" text; with position 2 and 5 images the
        // label reads 3/5.
        viewPager.setCurrentItem(position);
        txt_setting_avator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String,Object>map=new HashMap<>();
                // getCurrentItem indexes ImgModels directly, so the URL sent is the one on screen.
                map.put("avatar_url",ImgModels.get(viewPager.getCurrentItem()));
                onUpdateInfo(false,map);
            }
        });
    }

    SamplePagerAdapter pagerAdapter;
    int position;

    @SuppressLint("CheckResult")
    private void onUpdateInfo(boolean isRefreshAvator,Map<String,Object> map) {
    }

    /**
     * Builds one PhotoView per page on demand and removes it when the pager discards that page.
     * The view itself is the page key, and isViewFromObject compares it by identity.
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
        public View instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            // The pager calls this only for positions below getCount, so ImgModels is non-null
            // here.
            String url = ImgModels.get(position);
            photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    finish();
                }
            });
            LogUtils.d("i:" + position);
            container.addView(photoView);
            ImageUtils.loadImage(ImageActivity.this, url, photoView);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }

}
