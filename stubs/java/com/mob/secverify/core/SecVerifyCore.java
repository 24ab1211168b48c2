// Stand-in for Mob SecVerify's com.mob.secverify.core.SecVerifyCore (one-key login host SDK). No app registers page event handlers here.
package com.mob.secverify.core;

import com.mob.secverify.OAuthPageEventCallback;

public class SecVerifyCore {
    private static final SecVerifyCore INSTANCE = new SecVerifyCore();

    public static SecVerifyCore getInstance() {
        return INSTANCE;
    }

    public OAuthPageEventCallback.PageEventHandlers getPageEventHandlers() {
        return null;
    }

    public void onAuthPageDismissed() {
    }
}
