/*
 * Plugs Glide into the banner library: the banner passes each page's image path and ImageView
 * here, and Glide loads the image into it, keeping both source and resized images in its disk
 * cache.
 */
package com.belrono.mall.widget;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.youth.banner.loader.ImageLoader;

public class GlideIndexImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        //使用Glide加载图片
        Glide.with(context)
                .load(path)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .crossFade()
                .into(imageView);
    }

}
