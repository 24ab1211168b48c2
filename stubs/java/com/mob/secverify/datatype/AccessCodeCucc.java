// Stand-in for Mob SecVerify's com.mob.secverify.datatype.AccessCodeCucc (one-key login host SDK): China Unicom's pre-login answer
// (status code 0 = success).
package com.mob.secverify.datatype;

public class AccessCodeCucc extends AccessCode {
    private final int statusCode;
    private final String resp;

    public AccessCodeCucc(int statusCode, String resultCode, int authType, Object data, String seq) {
        this.statusCode = statusCode;
        this.resp = "status=" + statusCode + ", msg=" + resultCode + ", data=" + data + ", seq=" + seq;
    }

    public AccessCodeCucc(int statusCode, int errorCode, String msg) {
        this.statusCode = statusCode;
        this.resp = "status=" + statusCode + ", error=" + errorCode + ", msg=" + msg;
    }

    @Override
    public boolean isSuccess() {
        return statusCode == 0;
    }

    @Override
    public String getResp() {
        return resp;
    }
}
