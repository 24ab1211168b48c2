/*
 * Ties a permission group to the action it guards. The type constant indexes PERS for the Android
 * permissions and NAMES for the label shown to the user, and subclasses put the action in
 * onPermissionClick. As a click listener it calls that action directly, checking nothing itself.
 */
package com.belrono.mall.module.listener;

import android.Manifest;
import android.view.View;

/**
 * 权限检查通过后执行onPermissionClick，构造参数为Location、CALL_PHONE、PHOTO之一
 */
public abstract class PermissionListener implements View.OnClickListener {
    public static final int Location = 0;
    public static final int CALL_PHONE = 1;
    public static final int PHOTO = 2;

    /**
     * Rows are indexed by the type constants, so their order must stay Location, CALL_PHONE,
     * PHOTO, matching NAMES. A type outside 0..2 makes getPers and getPerName throw
     * ArrayIndexOutOfBoundsException.
     */
    private static final String[][] PERS = {
            {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
            {Manifest.permission.CALL_PHONE},
            {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}};
    private static final String[] NAMES = {"定位", "拨打电话", "相册"};

    private final int type;

    public PermissionListener(int type) {
        this.type = type;
    }

    public String[] getPers() {
        return PERS[type];
    }

    public String getPerName() {
        return NAMES[type];
    }

    public boolean isNeedHas() {
        return true;
    }

    @Override
    public void onClick(View v) {
        onPermissionClick();
    }

    public abstract void onPermissionClick();
}
