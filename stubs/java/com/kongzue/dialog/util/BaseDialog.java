// Stand-in for Kongzue DialogV3's com.kongzue.dialog.util.BaseDialog: the shown dialog, its alignment on
// screen, and doDismiss() to close it.
package com.kongzue.dialog.util;

import android.app.Dialog;

public abstract class BaseDialog {
    public enum ALIGN {
        DEFAULT, BOTTOM
    }

    protected Dialog dialog;

    public void doDismiss() {
        if (dialog != null) dialog.dismiss();
    }
}
