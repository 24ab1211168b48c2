/*
 * Profile form: tapping the avatar calls selectSingPic, and the cropped result is shown and then
 * uploaded through QiNiuUtils, whose reply to avatarHandler puts the upload path in mAvatar.
 * Gender and birthday stay on screen until onJoin sends the nickname plus whichever of gender,
 * birthday and avatar are set, and a retCode of 0 closes the screen.
 */
package com.belrono.mall.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.belrono.mall.R;
import com.belrono.mall.api.api.ApiUser;
import com.belrono.mall.api.api.HttpUtils;
import com.belrono.mall.api.api.SimpleSubscriber;
import com.belrono.mall.model.ImageModel;
import com.belrono.mall.model.UserInfoModel;
import com.belrono.mall.module.base.BasePictureActivity;
import com.belrono.mall.utils.ImageUtils;
import com.belrono.mall.utils.QiNiuUtils;
import com.belrono.mall.utils.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 完善资料：头像、昵称、性别、生日，点加入时一起提交
 */
public class RegisterCompleteActivity extends BasePictureActivity {
    ImageView meInfoAvatar;
    TextView txtName;
    EditText txtInfoName;
    RelativeLayout rlName;
    RelativeLayout rlInfoSex;
    TextView txtInfoBirthday;
    RelativeLayout rlBirthday;
    LinearLayout parentLayout;
    Button txtJoin;
    ImageView ivback;
    ImageView ivsexMale;
    ImageView ivsexFemale;
    /**
     * Upload path of the chosen avatar; it is null until an upload reports back.
     */
    String mAvatar;
    /**
     * "male", "female", or null if neither icon was tapped, in which case gender is left out of
     * the request.
     */
    String mGender;

    /**
     * Receives upload results: msg.obj is cast to a list of ImageModel, and only the first entry
     * is used.
     */
    Handler avatarHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            List<ImageModel> mList = (List<ImageModel>) msg.obj;
            // A null or empty list keeps any earlier mAvatar.
            if (mList != null && mList.size() > 0) {
                mAvatar = mList.get(0).uploadPath;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_complete);
        ButterKnife.bind(this);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.me_info_avatar:
                selectSingPic();
                break;
            case R.id.iv_sex_male:
            // Both icons share one branch: the tapped id picks the gender, and both icons'
            // selected states are set so just one shows as chosen.
            case R.id.iv_sex_female:
                mGender = view.getId() == R.id.iv_sex_male ? "male" : "female";
                ivsexMale.setSelected("male".equals(mGender));
                ivsexFemale.setSelected("female".equals(mGender));
                break;
            case R.id.rl_birthday:
                // The picker shows only year, month and day (the first three flags) and opens at
                // today; the picked date goes into the label as yyyy-MM-dd, and onJoin reads it
                // back from there.
                new TimePickerBuilder(this, (date, v) -> txtInfoBirthday.setText(new SimpleDateFormat("yyyy-MM-dd").format(date)))
                        .setType(new boolean[]{true, true, true, false, false, false})
                        .setDate(Calendar.getInstance())
                        .build().show();
                break;
            case R.id.txt_join:
                onJoin();
                break;
        }
    }

    private void onJoin() {
        String name = txtInfoName.getText().toString();
        // Only the nickname is required; the other keys are added only when set, so an unset value
        // is left out, not sent empty.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show("昵称不能为空");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("nickname", name);
        if (mGender != null) {
            map.put("gender", mGender);
        }
        // The label itself holds the birthday, so an empty label means none was picked.
        if (!TextUtils.isEmpty(txtInfoBirthday.getText())) {
            map.put("birthday", txtInfoBirthday.getText().toString());
        }
        // If the upload has not reported back yet, the request goes without an avatar.
        if (mAvatar != null) {
            map.put("avatar", mAvatar);
        }
        HttpUtils.getInstance().toSubscribecaibei(ApiUser.getInstance().UpdataInfoUseInfos(map), new SimpleSubscriber<UserInfoModel>() {
            @Override
            protected void _onNext(UserInfoModel model) {
                // On success the screen closes; a non-zero retCode keeps the form open and shows
                // the server message.
                if (model.getRetCode() == 0) {
                    ToastUtils.show("保存成功");
                    finish();
                } else {
                    ToastUtils.show(model.getErrorMsg());
                }
            }

            @Override
            protected void _onError(String message) {
                ToastUtils.show(message);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the picture chooser is handled here; the base class has
        // already seen the result.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> mList = PictureSelector.obtainMultipleResult(data);
            if (mList.size() > 0) {
                List<ImageModel> fileList = new ArrayList<>();
                ImageModel mImg = new ImageModel();
                // The cropped path is shown at once, before the upload has finished.
                mImg.imgPath = mList.get(0).getCutPath();
                ImageUtils.loadImage(this, mImg.imgPath, meInfoAvatar);
                fileList.add(mImg);
                // QiNiuUtils is given avatarHandler to report to; until then mAvatar keeps its
                // earlier value.
                QiNiuUtils.getInstance().initImage(this, fileList, avatarHandler);
            }
        }
    }
}
