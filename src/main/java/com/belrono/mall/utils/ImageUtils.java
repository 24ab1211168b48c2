/*
 * Shows remote images with Glide, either plain, with rounded corners, or as an avatar with a
 * default picture. It also downloads an image URL to a stream and saves that stream under a
 * time-based JPEG name. Those last two do blocking network and file I/O, and Android rejects
 * network access on the main thread.
 */
package com.belrono.mall.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.belrono.mall.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class ImageUtils {

    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    //corner 为圆角 dp
    public static void loadImage(Context context, String url, final ImageView imageView, final int corner) {
        // asBitmap makes the target receive a Bitmap. centerCrop fills the view before the corners
        // are rounded, so the rounding follows the view's outline.
        Glide.with(context).load(url).asBitmap().centerCrop().into(new BitmapImageViewTarget(imageView) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(imageView.getResources(), resource);
                // corner is given in dp: 8 dp at density 3 becomes a 24 px radius.
                drawable.setCornerRadius(DensityUtils.dp2px(imageView.getContext(), corner));
                imageView.setImageDrawable(drawable);
            }
        });
    }

    public static void loadImageAvator(Context context, String url, ImageView imageView) {
        // The same default person drawable is shown while loading and when loading fails.
        Glide.with(context).load(url).placeholder(R.drawable.icon_defult_person).error(R.drawable.icon_defult_person).into(imageView);
    }

    //下载失败返回 null
    public static InputStream GetImageInputStream(String imageUrl) {
        try {
            // The caller owns the returned stream; SavaImage closes it.
            return new URL(imageUrl).openStream();
        } catch (IOException e) {
            return null;
        }
    }

    //保存到 dirPath 下，以时间命名
    public static boolean SavaImage(InputStream in, String dirPath) {
        if (in == null) {
            return false;
        }
        File dir = new File(dirPath);
        // The result of mkdirs is ignored. If the folder is missing, FileOutputStream fails and
        // the method returns false.
        dir.mkdirs();
        // Naming in as a resource closes the caller's stream on every path, including failures.
        try (InputStream input = in; OutputStream out = new FileOutputStream(new File(dir, System.currentTimeMillis() + ".jpg"))) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = input.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
