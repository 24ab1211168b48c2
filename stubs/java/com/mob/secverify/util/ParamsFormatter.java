// Stand-in for Mob SecVerify's com.mob.secverify.util.ParamsFormatter (one-key login host SDK): params as text for the log.
package com.mob.secverify.util;

import java.util.HashMap;

public class ParamsFormatter {
    public static String format(HashMap params) {
        return String.valueOf(params);
    }
}
