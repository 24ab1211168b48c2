/*
 * Reads the installed app version name and decides whether a server version string is newer than
 * the installed one.
 */
package com.belrono.mall.utils;

import android.content.pm.PackageManager;

import com.belrono.mall.config.MyApp;

public class DeviceHelper {

    public static String installVersion() {
        MyApp app = MyApp.getInstance();
        try {
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    //服务器版本高于安装版本时返回 true，例 1.0.9 < 1.1
    public static boolean verSionCompare(String installed, String server) {
        String[] local = installed.split("\\.");
        String[] remote = server.split("\\.");
        // Compares the parts as numbers from left to right, with missing parts counting as 0.
        // "1.0.9" against "1.1" is equal at 1, then 0 < 1, so true. "1.0" against "1.0.0" is equal
        // throughout, so false. A non-numeric part throws NumberFormatException.
        for (int i = 0; i < Math.max(local.length, remote.length); i++) {
            int l = i < local.length ? Integer.parseInt(local[i]) : 0;
            int r = i < remote.length ? Integer.parseInt(remote[i]) : 0;
            if (l != r) {
                return r > l;
            }
        }
        return false;
    }
}
