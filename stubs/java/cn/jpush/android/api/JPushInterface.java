// Stand-in for JPush's cn.jpush.android.api.JPushInterface (push host SDK): the calls an Application makes to
// start push. No push server can be reached here, so starting push registers nothing.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }
}
