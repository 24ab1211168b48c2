// Stand-in for Mob SecVerify's com.mob.secverify.core.InternalCallback (one-key login host SDK).
package com.mob.secverify.core;

import com.mob.secverify.exception.VerifyException;

public interface InternalCallback<T> {
    void onSuccess(T result);

    void onFailure(VerifyException e);
}
