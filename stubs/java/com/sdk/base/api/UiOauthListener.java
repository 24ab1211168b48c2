// Stand-in for the China Unicom one-key login SDK's com.sdk.base.api.UiOauthListener (one-key login host SDK): login page answer.
package com.sdk.base.api;

import com.sdk.base.framework.bean.OauthResultMode;
import com.sdk.mobile.handler.UiHandler;

public interface UiOauthListener {
    void onSuccess(OauthResultMode result, UiHandler handler);

    void onFailed(OauthResultMode result, UiHandler handler);
}
