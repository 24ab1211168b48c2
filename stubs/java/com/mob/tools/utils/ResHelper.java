// Stand-in for MobTools' com.mob.tools.utils.ResHelper (one-key login host SDK): anim resources by name.
package com.mob.tools.utils;

import android.content.Context;

public class ResHelper {
    public static int getAnimRes(Context context, String name) {
        return context.getResources().getIdentifier(name, "anim", context.getPackageName());
    }
}
