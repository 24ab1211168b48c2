// Stand-in for Mob SecVerify's com.mob.secverify.util.ResourceUtils (one-key login host SDK): id resources by name.
package com.mob.secverify.util;

import android.content.Context;

public class ResourceUtils {
    public static int getIdRes(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
}
