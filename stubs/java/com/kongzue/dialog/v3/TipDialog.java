// Stand-in for Kongzue DialogV3's com.kongzue.dialog.v3.TipDialog: a short message with a success or error
// icon that closes itself after 1.5 s. It replaces whatever wait/tip dialog is showing.
package com.kongzue.dialog.v3;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

public class TipDialog {
    public enum TYPE {
        SUCCESS, ERROR
    }

    private static Dialog current;
    private static Activity owner;

    public static void show(AppCompatActivity activity, CharSequence message, TYPE type) {
        final Dialog tip = replace(activity, new AlertDialog.Builder(activity).setTitle(message)
                .setIcon(type == TYPE.SUCCESS ? android.R.drawable.checkbox_on_background : android.R.drawable.ic_dialog_alert)
                .create());
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (current == tip) dismissCurrent();
        }, 1500);
    }

    static Dialog replace(Activity activity, Dialog dialog) {
        dismissCurrent();
        current = dialog;
        owner = activity;
        dialog.show();
        return dialog;
    }

    static void dismissCurrent() {
        if (current != null && current.isShowing() && !owner.isDestroyed()) current.dismiss();
        current = null;
    }
}
