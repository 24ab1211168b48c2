// Stand-in for Kongzue DialogV3's com.kongzue.dialog.v3.WaitDialog: a modal spinner with a message that
// the user cannot close; dismiss() closes the current wait/tip dialog and does nothing when none shows.
package com.kongzue.dialog.v3;

import android.app.ProgressDialog;

import androidx.appcompat.app.AppCompatActivity;

public class WaitDialog extends TipDialog {
    public static void show(AppCompatActivity activity, String message) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        replace(activity, dialog);
    }

    public static void show(AppCompatActivity activity, CharSequence message, TYPE type) {
        TipDialog.show(activity, message, type);
    }

    public static void dismiss() {
        dismissCurrent();
    }
}
