/*
 * Groups one album folder's name, cover image and image count; the constructor sets all three, and
 * they stay publicly writable.
 */
package com.belrono.mall.model;

/**
 * 相册文件夹：名称、封面和图片数
 */
public class ImageInfoExtra {

    public String folderName;
    public ImageInfo cover;
    public int count;

    public ImageInfoExtra(String folderName, ImageInfo cover, int count) {
        this.folderName = folderName;
        this.cover = cover;
        this.count = count;
    }
}
