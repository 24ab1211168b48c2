// Stand-in for Mob SecVerify's com.mob.secverify.exception.VerifyException (one-key login host SDK).
package com.mob.secverify.exception;

public class VerifyException extends Exception {
    public VerifyException(VerifyErr err, Throwable cause) {
        super(err.name(), cause);
    }

    public VerifyException(VerifyErr err) {
        super(err.name());
    }

    public VerifyException(int code, String message) {
        super(code + ": " + message);
    }
}
