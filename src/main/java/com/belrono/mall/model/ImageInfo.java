package com.belrono.mall.model;

import android.net.Uri;

import java.io.File;
import java.io.Serializable;
import java.util.List;

public class ImageInfo implements Serializable {

    public String path;
    public List<String> images;


    private static final String prefix = "file://";

    public ImageInfo(String path) {
        // Both constructors normalise their paths through pathAddPreFix, so a null path throws
        // NullPointerException.
        this.path = pathAddPreFix(path);
    }

    public ImageInfo(String path, String thumbPath) {
        this.path = pathAddPreFix(path);
        this.thumbPath = pathAddPreFix(thumbPath);
    }

    public String thumbPath;

    public long photoId;

    public int width; //选取的图片宽度

    public int height; //选取的图片高度

    public static String pathAddPreFix(String path) {
        return path.startsWith(prefix) ?
                path : prefix + path;
    }

    public static boolean isLocalFile(String path) {
        return path.startsWith(prefix);
    }

    public static File getLocalFile(String path) {
        if (isLocalFile(path)) {
            path = path.substring(prefix.length(), path.length());
        }
        return new File(path);
    }

    public String mVideoPath;//记录加载选择的地址路径

    public Uri mUri;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing classes, not instanceof, means an instance of a subclass never equals a plain
        // ImageInfo.
        if (o == null || getClass() != o.getClass()) return false;

        ImageInfo imageInfo = (ImageInfo) o;

        if (photoId != imageInfo.photoId) return false;
        if (width != imageInfo.width) return false;
        if (height != imageInfo.height) return false;
        return path != null ? path.equals(imageInfo.path) : imageInfo.path == null;

    }

    @Override
    public int hashCode() {
        int result = path != null ? path.hashCode() : 0;
        // Folds the 64-bit id into an int by XOR-ing its high and low halves, using the same
        // fields as equals so equal objects hash alike.
        result = 31 * result + (int) (photoId ^ (photoId >>> 32));
        result = 31 * result + width;
        result = 31 * result + height;
        return result;
    }

    @Override
    public String toString() {
        return "ImageInfo{" +
                "path='" + path + '\'' +
                ", photoId=" + photoId +
                ", width=" + width +
                ", height=" + height +
                ", mVideoPath='" + mVideoPath + '\'' +
                '}';
    }
}
