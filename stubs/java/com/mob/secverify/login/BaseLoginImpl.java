// Stand-in for Mob SecVerify's com.mob.secverify.login.BaseLoginImpl (one-key login host SDK): base of an operator's login.
package com.mob.secverify.login;

import android.content.Context;

import com.mob.secverify.core.InternalCallback;
import com.mob.secverify.datatype.AccessCode;
import com.mob.secverify.datatype.LoginToken;

public abstract class BaseLoginImpl {
    protected Context context;

    public abstract void preGetAccessToken(InternalCallback<AccessCode> callback);

    public abstract void getAccessToken(InternalCallback<LoginToken> callback);
}
