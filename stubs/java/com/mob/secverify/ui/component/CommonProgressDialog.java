// Stand-in for Mob SecVerify's com.mob.secverify.ui.component.CommonProgressDialog (one-key login host SDK).
// No progress dialog is ever shown here, so there is nothing to dismiss.
package com.mob.secverify.ui.component;

public class CommonProgressDialog {
    public static void dismissProgressDialog() {
    }
}
