// Stand-in for Mob SecVerify's com.mob.secverify.exception.VerifyErr (one-key login host SDK): the errors the login reports.
package com.mob.secverify.exception;

public enum VerifyErr {
    C_ONE_KEY_OBTAIN_OPERATOR_ACCESS_CODE_ERR,
    C_ILLEGAL_PARAMS,
    C_ONE_KEY_OBTAIN_OPERATOR_ACCESS_TOKEN_ERR
}
