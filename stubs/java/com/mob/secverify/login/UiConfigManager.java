// Stand-in for Mob SecVerify's com.mob.secverify.login.UiConfigManager (one-key login host SDK): turns custom login page settings
// into operator page configs. No settings exist here (TokenCache has none), so there is no config.
package com.mob.secverify.login;

import com.mob.secverify.datatype.LandUiSettings;
import com.mob.secverify.datatype.UiSettings;
import com.mob.secverify.login.impl.ctcc.CtccLoginConfig;
import com.sdk.mobile.manager.login.UiConfig;

public class UiConfigManager {
    private static final UiConfigManager INSTANCE = new UiConfigManager();

    public static UiConfigManager getInstance() {
        return INSTANCE;
    }

    public UiConfig getCuccUiConfig(UiSettings settings) {
        return null;
    }

    public CtccLoginConfig getPortraitConfig(UiSettings settings) {
        return null;
    }

    public CtccLoginConfig getLandscapeConfig(LandUiSettings settings) {
        return null;
    }
}
