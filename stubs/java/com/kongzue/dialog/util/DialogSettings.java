// Stand-in for Kongzue DialogV3's com.kongzue.dialog.util.DialogSettings: only the look names the app
// passes (every look renders as the platform dialog here).
package com.kongzue.dialog.util;

public class DialogSettings {
    public enum STYLE {
        STYLE_IOS
    }
}
