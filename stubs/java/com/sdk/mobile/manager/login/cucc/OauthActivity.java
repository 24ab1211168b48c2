// Stand-in for the China Unicom one-key login SDK's com.sdk.mobile.manager.login.cucc.OauthActivity (one-key login host SDK): the operator's login page
// (views oauth_mobile_et, is_agree, oauth_login, oauth_back, other_login). Its login is always refused.
package com.sdk.mobile.manager.login.cucc;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mob.secverify.util.ResourceUtils;
import com.sdk.base.framework.bean.OauthResultMode;
import com.sdk.mobile.handler.UiHandler;

public class OauthActivity extends Activity implements View.OnClickListener {
    private LinearLayout page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        // The number field stays empty here, whereas the operator's page shows the masked phone
        // number.
        add(new EditText(this), "oauth_mobile_et", "");
        add(new CheckBox(this), "is_agree", "Agree");
        add(new Button(this), "oauth_login", "Login");
        add(new Button(this), "oauth_back", "Back");
        add(new TextView(this), "other_login", "Other login");
        setContentView(page);
    }

    private void add(TextView view, String idName, String text) {
        view.setId(ResourceUtils.getIdRes(this, idName));
        view.setText(text);
        view.setOnClickListener(this);
        page.addView(view);
    }

    @Override
    public void onClick(View v) {
        UiOauthManager manager = UiOauthManager.getInstance(this);
        UiHandler handler = new UiHandler(this);
        if (v.getId() == ResourceUtils.getIdRes(this, "oauth_login") && manager.listener != null) {
            manager.listener.onFailed(new OauthResultMode(UiOauthManager.REFUSED, UiOauthManager.REFUSED_MSG), handler);
        } else if (v.getId() == ResourceUtils.getIdRes(this, "oauth_back")) {
            if (manager.listener != null) {
                manager.listener.onSuccess(new OauthResultMode(101007, "user cancelled"), handler);
            } else {
                finish();
            }
        } else if (v.getId() == ResourceUtils.getIdRes(this, "other_login") && manager.otherLoginListener != null) {
            manager.otherLoginListener.onClick(v, handler);
        }
    }

    public void disMiss() {
        // no operator progress is shown here
    }
}
