// Stand-in for Umeng's com.umeng.commonsdk.UMConfigure (analytics host SDK): the Application's init call.
// No analytics server exists here, so init sends nothing.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
    }
}
