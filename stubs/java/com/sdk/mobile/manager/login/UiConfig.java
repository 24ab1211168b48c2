// Stand-in for the China Unicom one-key login SDK's com.sdk.mobile.manager.login.UiConfig (one-key login host SDK): login page look (none here).
package com.sdk.mobile.manager.login;

public class UiConfig {
}
