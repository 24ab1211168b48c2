// Stand-in for Mob SecVerify's com.mob.secverify.ui.component.OneKeyLoginLayout (one-key login host SDK): the login page shown
// in place of the operator's: masked number, agreement box, login / other login / back buttons.
package com.mob.secverify.ui.component;

import android.content.Context;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mob.secverify.login.OneKeyLoginListener;

public class OneKeyLoginLayout extends LinearLayout {
    private final CheckBox agree;

    public OneKeyLoginLayout(Context context, OneKeyLoginListener listener) {
        super(context);
        setOrientation(VERTICAL);
        TextView number = new TextView(context);
        number.setText(listener.getFakeNumber());
        addView(number);
        agree = new CheckBox(context);
        // The agreement is plain text with no links to the terms, unlike the SDK's page, which
        // links them.
        agree.setText("Agree to the operator's terms");
        agree.setChecked(true);
        addView(agree);
        addButton("One-key login", v -> listener.customizeLogin());
        addButton("Other login", v -> listener.doOtherLogin());
        addButton("Back", v -> listener.cancelLogin());
    }

    private void addButton(String text, OnClickListener onClick) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(onClick);
        addView(button);
    }

    public void resetCheckboxState(boolean checked) {
        agree.setChecked(checked);
    }

    public boolean getCheckboxState() {
        return agree.isChecked();
    }
}
