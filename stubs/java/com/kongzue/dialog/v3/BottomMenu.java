// Stand-in for Kongzue DialogV3's com.kongzue.dialog.v3.BottomMenu: a list of choices (with a title and a
// cancel button) at the bottom of the screen; picking one closes it and reports the text and index.
package com.kongzue.dialog.v3;

import android.app.AlertDialog;
import android.view.Gravity;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.util.DialogSettings;

import java.util.List;

public class BottomMenu {
    private final AppCompatActivity activity;
    private CharSequence title;
    private CharSequence[] menuTexts = {};
    private OnMenuItemClickListener listener;

    private BottomMenu(AppCompatActivity activity) {
        this.activity = activity;
    }

    public static BottomMenu build(AppCompatActivity activity) {
        return new BottomMenu(activity);
    }

    public BottomMenu setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    /**
     * The style is ignored here; the real BottomMenu draws its menu in the chosen look.
     */
    public BottomMenu setStyle(DialogSettings.STYLE style) {
        return this;
    }

    public BottomMenu setMenuTextList(CharSequence[] menuTexts) {
        this.menuTexts = menuTexts;
        return this;
    }

    public BottomMenu setMenuTextList(List<CharSequence> menuTexts) {
        return setMenuTextList(menuTexts.toArray(new CharSequence[0]));
    }

    public BottomMenu setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(title)
                .setItems(menuTexts, (d, which) -> {
                    if (listener != null) listener.onClick(String.valueOf(menuTexts[which]), which);
                })
                .setNegativeButton("取消", null)
                .create();
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
    }
}
