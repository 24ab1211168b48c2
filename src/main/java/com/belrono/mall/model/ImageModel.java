package com.belrono.mall.model;

import java.io.Serializable;

/**
 * Image record that keeps local and upload paths, a URL, a type and integer width and height.
 */
public class ImageModel implements Serializable {
    public String imgPath;
    public String uploadPath;
    public String url;
    public int type;

    public int w;
    public int h;

    @Override
    public String toString() {
        // Prints all six fields so one log line shows the whole record.
        return "ImageModel{" +
                "imgPath='" + imgPath + '\'' +
                ", uploadPath='" + uploadPath + '\'' +
                ", url='" + url + '\'' +
                ", type=" + type +
                ", w=" + w +
                ", h=" + h +
                '}';
    }
}
