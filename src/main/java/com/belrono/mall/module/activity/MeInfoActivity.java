/*
 * Shows the user's profile (avatar, nickname, gender, birthday) and sends each edit to the server
 * as its own small update. onResume calls onRequestInfo every time, which fills the views,
 * mUserModel and mCurDate, so changes made in UpdateInfoActivity show on return. Gender and
 * birthday edits set the views at once and go straight to onUpdateInfo. An avatar goes from the
 * picture picker through onActivityResult to QiNiuUtils, whose message to avatarHandler carries
 * the upload path that onUpdateInfo then sends. Each update map built here holds one key, so other
 * profile fields are not resent.
 */
package com.belrono.mall.module.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.belrono.mall.R;
import com.belrono.mall.api.api.ApiUser;
import com.belrono.mall.api.api.HttpUtils;
import com.belrono.mall.api.api.SimpleSubscriber;
import com.belrono.mall.api.model.UserMode;
import com.belrono.mall.model.ImageModel;
import com.belrono.mall.model.UserInfoModel;
import com.belrono.mall.module.base.BasePictureActivity;
import com.belrono.mall.ui.CircleImageView;
import com.belrono.mall.utils.DateUtils;
import com.belrono.mall.utils.ImageUtils;
import com.belrono.mall.utils.NetworkUtil;
import com.belrono.mall.utils.QiNiuUtils;
import com.belrono.mall.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MeInfoActivity extends BasePictureActivity {
    /**
     * Birthday last loaded or picked; onDate opens the wheels on it. It stays null until a profile
     * with a nonzero birthday arrives or a date is picked, and until then onDate uses a default
     * date.
     */
    Date mCurDate;
    CircleImageView meInfoAvatar;//头像
    TextView txtInfoName;//名称
    TextView txtInfoSex;//性别

    TextView txtInfoBirthday;
    public int ageType;//生日种类
    CityPickerView mPicker = new CityPickerView();// 地址选择器实例对象
    ImageView ivSex;
    /**
     * Profile from the last successful onRequestInfo, replaced on each resume.
     */
    UserMode mUserModel;
    TextView txtInvoteCode;
    RelativeLayout rlInvoteCode;
    /**
     * Turns a list of ImageModel in msg.obj into one "images" update whose value is a JSON array
     * of every item's uploadPath, in list order: two items with paths a and b give ["a","b"]. A
     * null or empty list sends nothing. It is built with no looper argument, so it binds to the
     * thread that creates the activity and handles messages there.
     */
    Handler imagesHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            List<ImageModel> mList = (List<ImageModel>) msg.obj;
            if (mList != null && mList.size() > 0) {
                Map<String, Object> mParams = new HashMap<>();

                List<String> mImages = new ArrayList<>();
                for (int i = 0; i < mList.size(); i++) {
                    mImages.add(mList.get(i).uploadPath);
                }
                mParams.put("images", new Gson().toJson(mImages));
                onUpdateInfo(mParams);
            }

        }
    };
    /**
     * Receives the avatar upload result. Only the first item's uploadPath is sent, as "avatar"; a
     * null or empty list sends nothing and the local preview stays.
     */
    Handler avatarHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            List<ImageModel> mList = (List<ImageModel>) msg.obj;
            if (mList != null && mList.size() > 0) {
                Map<String, Object> mParams = new HashMap<>();
                mParams.put("avatar", mList.get(0).uploadPath);
                onUpdateInfo(mParams);
            }

        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_info);
        // Must follow setContentView, since the generated binding looks the views up in the
        // window's decor view and throws if one is missing.
        ButterKnife.bind(this);
        mPicker.init(this);

    }


    @Override
    protected View setLoadingWrapView() {
        return findViewById(R.id.layout_all);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Android delivers onActivityResult before onResume when returning from the picture
        // picker, so a fresh load follows every pick.
        onRequestInfo();
    }

    private void onRequestInfo() {
        HttpUtils.getInstance().toSubscribecaibei(ApiUser.getInstance().getUseInfoZw("1"), new SimpleSubscriber<UserInfoModel>() {
            @Override
            protected void _onNext(UserInfoModel userInfoModel) {
                // A nonzero return code leaves every view and mUserModel as they were, with no
                // message.
                if (userInfoModel.getRetCode() == 0) {
                    mUserModel = userInfoModel.data;
                    ImageUtils.loadImage(MeInfoActivity.this, mUserModel.avatar, meInfoAvatar);
                    txtInfoName.setText(mUserModel.nickname);
                    // Any gender other than exactly "male", null included, shows the female label
                    // and icon.
                    txtInfoSex.setText("male".equals(mUserModel.gender) ? "男" : "女");

                    ivSex.setImageResource("male".equals(mUserModel.gender) ? R.drawable.icon_male : R.drawable.icon_famale);
                    // Birthday is read as epoch milliseconds. A value of 0 means unset, so the
                    // text keeps its layout value and mCurDate is not touched.
                    if (mUserModel.birthday != 0) {
                        mCurDate = new Date(mUserModel.birthday);
                        txtInfoBirthday.setText(DateUtils.cangbeiTime2(mUserModel.birthday));
                    }

                }
            }

            @Override
            protected void _onError(String message) {
                ToastUtils.show(message);
            }
        });
    }

    /**
     * Sends only the keys given in mParams; a toast shows only when the return code is 0. An error
     * is shown and the saved info is loaded again.
     */
    private void onUpdateInfo(Map<String, Object> mParams) {
        HttpUtils.getInstance().toSubscribecaibei(ApiUser.getInstance().UpdataInfoUseInfos(mParams), new SimpleSubscriber<UserInfoModel>() {
            @Override
            protected void _onNext(UserInfoModel userInfoModel) {
                // On a nonzero code the views keep what the popup or picker already showed, and
                // nothing reloads them.
                if (userInfoModel.getRetCode() == 0) {
                    ToastUtils.show("修改成功");

                }

            }

            @Override
            protected void _onError(String message) {
                ToastUtils.show(message);
                onRequestInfo();
            }
        });


    }


    /**
     * The gender popup updates the views before the request returns; a failed update loads the
     * saved value again.
     */
    private void onSex() {
        View mRootView = LayoutInflater.from(this).inflate(R.layout.layout_pop_sex, null);
        // showPopWindow comes from the base activity and is anchored on layout_all; the listeners
        // below close over the returned window.
        PopupWindow popupWindow = showPopWindow(mRootView, findViewById(R.id.layout_all));

        View mManView = mRootView.findViewById(R.id.txt_sex_man);
        View mWomenView = mRootView.findViewById(R.id.txt_sex_women);

        mManView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivSex.setImageResource(R.drawable.icon_male);
                txtInfoSex.setText("男");
                Map<String, Object> mParams = new HashMap<>();
                mParams.put("gender", "male");
                onUpdateInfo(mParams);
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });

        mWomenView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtInfoSex.setText("女");
                ivSex.setImageResource(R.drawable.icon_famale);
                Map<String, Object> mParams = new HashMap<>();
                mParams.put("gender", "female");
                onUpdateInfo(mParams);

                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });

        // Tapping the popup outside the two options just closes it, with no request.
        mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });

    }

    /**
     * Reached through the debounced listeners set up in MeInfoActivity_ViewBinding. Ids with no
     * case here, such as rl_invotecode, do nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.me_info_avatar_lay:
                selectSingPic();
                break;
            case R.id.rl_name:
                startActivity(new Intent(this, UpdateInfoActivity.class));
                break;
            case R.id.rl_info_sex:
                onSex();
                break;
            case R.id.rl_birthday:
                onDate();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns another result code and changes nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    List<LocalMedia> mList = PictureSelector.obtainMultipleResult(data);
                    // Only the first picked item is used, and its crop output path from getCutPath
                    // is what gets previewed and uploaded.
                    if (mList != null && mList.size() > 0) {
                        // Without a network the result is dropped silently: no preview and no
                        // upload.
                        if (!NetworkUtil.isNetworkConnected(this)) {
                            return;
                        }
                        List<ImageModel> fileList = new ArrayList<>();
                        ImageModel mImg = new ImageModel();
                        mImg.imgPath = mList.get(0).getCutPath();
                        // The local file is shown before the upload so the new avatar appears at
                        // once. The server learns of it only when avatarHandler gets the upload
                        // message.
                        ImageUtils.loadImage(this, mImg.imgPath, meInfoAvatar);
                        fileList.add(mImg);
                        QiNiuUtils.getInstance().initImage(this, fileList, avatarHandler);

                    }
                    break;
            }
        }
    }

    /**
     * 时间
     */
    public void onDate() {
        //时间选择器
        Calendar mCurCal = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // The wheels allow January 1 of the year 80 years back through December 28 of this year;
        // in year Y that is Y-80-01-01 to Y-12-28.
        startDate.set(mCurCal.get(Calendar.YEAR) - 80, Calendar.JANUARY, 1);

        Calendar endDate = Calendar.getInstance();
        endDate.set(mCurCal.get(Calendar.YEAR), Calendar.DECEMBER, 28);

        // mCurCal is read for the range above before this overwrites it with the date the wheels
        // open on.
        if (mCurDate != null) {
            mCurCal.setTime(mCurDate);
        } else {
            Calendar mCal = Calendar.getInstance();
            // With no birthday known, the wheels open on December 28, twenty-three years before
            // the current year.
            mCal.set(mCal.get(Calendar.YEAR) - 23, Calendar.DECEMBER, 28);
            mCurCal.setTime(mCal.getTime());
        }

        //时间选择器
        TimePickerView pvCustomTime = new TimePickerBuilder(MeInfoActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Keeping the picked date means reopening the picker starts there. The label
                // changes before the request, and the birthday goes to the server as the
                // yyyy-MM-dd text from getTime.
                mCurDate = date;
                Map<String, Object> mParams = new HashMap<>();
                txtInfoBirthday.setText(getTime(date));
                mParams.put("birthday", getTime(date));
                onUpdateInfo(mParams);
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(Color.parseColor("#dddddd")) //分隔线的颜色
                .setCancelColor(Color.parseColor("#666666"))//设置取消的字体颜色
                .setSubmitColor(Color.parseColor("#666666"))//设置确定的字体颜色
                .setContentTextSize(21)//设置选择器滚轮文字大小
                .setDate(mCurCal)//设置当前时间，默认为系统时间
                .setRangDate(startDate, endDate) //设置可选时间的范围
                .setBackgroundId(0x00ffffff) //设置外部遮罩颜色
                .setDecorView(null)
                .build();
        pvCustomTime.show();//弹出时间选择器
    }

    /**
     * Formats with a new SimpleDateFormat on each call, in the default time zone. Fields are
     * zero-padded, so month 3 day 7 gives -03-07.
     */
    public String getTime(Date user_date) {
        SimpleDateFormat outFormat = new SimpleDateFormat("yyyy-MM-dd");
        return outFormat.format(user_date);
    }
}
