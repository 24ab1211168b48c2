// Stand-in for Mob SecVerify's com.mob.secverify.log.VerifyLog (one-key login host SDK): writes to the Android log.
package com.mob.secverify.log;

import android.util.Log;

import java.util.Arrays;

public class VerifyLog {
    private static final VerifyLog INSTANCE = new VerifyLog();

    public static VerifyLog getInstance() {
        return INSTANCE;
    }

    public void d(String format, Object... args) {
        Log.d("SecVerify", String.format(format, args));
    }

    public void e(Throwable t, String format, Object... args) {
        // callers may pass fewer args than the format has placeholders
        Log.e("SecVerify", format + " " + Arrays.toString(args), t);
    }
}
