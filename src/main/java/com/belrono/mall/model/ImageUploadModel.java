/*
 * Server result for an uploaded image: its URL and size, with width and height held as strings.
 */
package com.belrono.mall.model;

import java.io.Serializable;

/**
 * 上传成功后返回的地址
 */
public class ImageUploadModel implements Serializable {

    public String url;

    public String w;
    public String h;




}
