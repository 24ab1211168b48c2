// Stand-in for PictureSelector 2.x com.luck.picture.lib.entity.LocalMedia (gallery host): one picked image.
// No cropping or compression happens here, so the cut and compressed paths name the picked file itself.
package com.luck.picture.lib.entity;

import java.io.Serializable;

public class LocalMedia implements Serializable {
    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public String getCutPath() {
        return path;
    }

    public String getCompressPath() {
        return path;
    }
}
