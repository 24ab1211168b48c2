// Stand-in for Mob SecVerify's com.mob.secverify.datatype.LoginToken (one-key login host SDK): an operator's answer to a login.
package com.mob.secverify.datatype;

public abstract class LoginToken {
    public abstract boolean isSuccess();

    public abstract int getResultCode();

    public abstract String getResp();
}
