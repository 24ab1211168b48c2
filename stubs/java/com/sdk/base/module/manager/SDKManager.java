// Stand-in for the China Unicom one-key login SDK's com.sdk.base.module.manager.SDKManager (one-key login host SDK): setup calls.
// No operator can be reached here, so there is nothing to set up.
package com.sdk.base.module.manager;

import android.content.Context;

public class SDKManager {
    public static void setUseCache(boolean useCache) {
    }

    public static void init(Context context, String clientId, String clientSecret) {
    }

    public static void setDebug(boolean debug) {
    }
}
