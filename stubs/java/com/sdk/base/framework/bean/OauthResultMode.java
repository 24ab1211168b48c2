// Stand-in for the China Unicom one-key login SDK's com.sdk.base.framework.bean.OauthResultMode (one-key login host SDK): a login answer
// (code 0 = success, 101007 = user cancelled).
package com.sdk.base.framework.bean;

public class OauthResultMode {
    private final int code;
    private final String msg;

    public OauthResultMode(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "OauthResultMode{code=" + code + ", msg=" + msg + "}";
    }
}
