/*
 * Plain public-field app configuration; kefuid starts as "1" and isNeedVerified as 1 unless
 * overwritten.
 */
package com.belrono.mall.module.model;

public class AppConfigModel {

    public String version;

    public String url;

    public String desc;

    public boolean force;

    public String tipContent;

    public String kefuid = "1";

    public int chat_times_limit;

    public int isNeedVerified =1;
    public String shareStr;
}
