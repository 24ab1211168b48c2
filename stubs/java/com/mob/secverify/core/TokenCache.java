// Stand-in for Mob SecVerify's com.mob.secverify.core.TokenCache (one-key login host SDK): the cached operator access code.
// No app sets custom login page settings here, so both settings are null.
package com.mob.secverify.core;

import com.mob.secverify.datatype.AccessCode;
import com.mob.secverify.datatype.LandUiSettings;
import com.mob.secverify.datatype.UiSettings;

public class TokenCache {
    private static final TokenCache INSTANCE = new TokenCache();
    private AccessCode accessCode;

    public static TokenCache getInstance() {
        return INSTANCE;
    }

    public AccessCode getAccessCode() {
        return accessCode;
    }

    public void setAccessCode(AccessCode accessCode) {
        this.accessCode = accessCode;
    }

    public UiSettings getUiSettings() {
        return null;
    }

    public LandUiSettings getLandUiSettings() {
        return null;
    }
}
