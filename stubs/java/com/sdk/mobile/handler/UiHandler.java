// Stand-in for the China Unicom one-key login SDK's com.sdk.mobile.handler.UiHandler (one-key login host SDK): closes the login page.
package com.sdk.mobile.handler;

import com.sdk.mobile.manager.login.cucc.OauthActivity;

public class UiHandler {
    private final OauthActivity page;

    public UiHandler(OauthActivity page) {
        this.page = page;
    }

    public void disMiss() {
        page.disMiss();
    }

    public void finish() {
        page.finish();
    }
}
