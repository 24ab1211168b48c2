// Stand-in for Mob SecVerify's com.mob.secverify.datatype.AccessCode (one-key login host SDK): an operator's answer to a pre-login.
package com.mob.secverify.datatype;

public abstract class AccessCode {
    public abstract boolean isSuccess();

    public abstract String getResp();
}
