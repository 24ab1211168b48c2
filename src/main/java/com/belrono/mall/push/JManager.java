/*
 * Holds the push service application key as a public constant.
 */
package com.belrono.mall.push;

public class JManager {
    public static final String APP_KEY = "YOUR_JPUSH_APP_KEY";

}
