// Stand-in for Mob SecVerify's com.mob.secverify.login.OneKeyLoginListener (one-key login host SDK): actions of the login page.
package com.mob.secverify.login;

public interface OneKeyLoginListener {
    void customizeLogin();

    void cancelLogin();

    void doOtherLogin();

    String getFakeNumber();
}
