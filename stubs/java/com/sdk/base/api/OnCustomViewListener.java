// Stand-in for the China Unicom one-key login SDK's com.sdk.base.api.OnCustomViewListener (one-key login host SDK): "other login" on the login page.
package com.sdk.base.api;

import android.view.View;

import com.sdk.mobile.handler.UiHandler;

public interface OnCustomViewListener {
    void onClick(View view, UiHandler handler);
}
