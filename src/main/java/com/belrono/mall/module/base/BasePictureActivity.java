/*
 * Lets any subclass open a single-image gallery pick with one call. A PHOTO PermissionListener is
 * handed to checkMyPermission, and its onPermissionClick opens images only, single selection, with
 * a 1:1 crop, returning under CHOOSE_REQUEST.
 */
package com.belrono.mall.module.base;

import com.belrono.mall.module.listener.PermissionListener;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;

/**
 * 选图基类：selectSingPic单选一张并裁剪，结果在onActivityResult中以PictureConfig.CHOOSE_REQUEST返回
 */
public class BasePictureActivity extends BaseActivity {

    public void selectSingPic() {
        checkMyPermission(new PermissionListener(PermissionListener.PHOTO) {
            @Override
            public void onPermissionClick() {
                // The outer activity, not the listener, is passed so the selector result is
                // delivered to this activity.
                PictureSelector.create(BasePictureActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .selectionMode(PictureConfig.SINGLE)
                        .enableCrop(true)
                        .withAspectRatio(1, 1)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }
        });
    }
}
