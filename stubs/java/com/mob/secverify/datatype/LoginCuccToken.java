// Stand-in for Mob SecVerify's com.mob.secverify.datatype.LoginCuccToken (one-key login host SDK): China Unicom's login answer
// (result code 0 = success).
package com.mob.secverify.datatype;

import com.sdk.base.framework.bean.OauthResultMode;

public class LoginCuccToken extends LoginToken {
    private final OauthResultMode mode;

    public LoginCuccToken(OauthResultMode mode) {
        this.mode = mode;
    }

    @Override
    public boolean isSuccess() {
        return mode.getCode() == 0;
    }

    @Override
    public int getResultCode() {
        return mode.getCode();
    }

    @Override
    public String getResp() {
        return mode.toString();
    }
}
