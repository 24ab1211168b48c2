/*
 * Ad holder in which url, name and picture are private with getters only, while appType, paramId
 * and thumbUrl are public fields written directly.
 */
package com.belrono.mall.model;

/**
 * 广告位；url不为空时打开网页，否则按appType跳转到paramId
 */
public class BannerAdModel {

    private String url;
    private String name;
    private String picture;
    public String appType;
    public String paramId;
    public String thumbUrl;

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public String getPicture() {
        return picture;
    }
}
