/*
 * Shows feed posts with avatar, author, time, counts, content, follow state, a like icon and a
 * picture area that depends on the picture count. When no user is logged in, follow and like taps
 * open the login screen. Otherwise they call the server, and on a zero result code they update the
 * post in place and redraw every row. One picture shows as a single image at a fixed width; two or
 * more show as a nested grid whose taps open ImageActivity.
 */
package com.belrono.mall.module.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belrono.mall.R;
import com.belrono.mall.api.api.Api;
import com.belrono.mall.api.api.HttpUtils;
import com.belrono.mall.api.api.SimpleSubscriber;
import com.belrono.mall.model.BaseModel;
import com.belrono.mall.model.UserInfoManager;
import com.belrono.mall.module.activity.ImageActivity;
import com.belrono.mall.module.activity.LoginPassActivity;
import com.belrono.mall.module.model.FindModel;
import com.belrono.mall.utils.DensityUtils;
import com.belrono.mall.utils.ImageUtils;
import com.belrono.mall.utils.ToastUtils;
import com.belrono.mall.utils.UtilHelper;

import java.io.Serializable;
import java.util.List;

public class FindAdapter extends BaseQuickAdapter<FindModel, BaseViewHolder> {
    Context mContext;
    int singlePicWidth;

    public FindAdapter(Context context, int layoutResId, List<FindModel> data) {
        // Rows always inflate item_find, whatever layoutResId is passed.
        super(R.layout.item_find, data);
        this.mContext = context;
        // A 180dp width in pixels, used as the single-image display width.
        singlePicWidth = DensityUtils.dip2px(mContext, 180);

    }

    @Override
    protected void convert(BaseViewHolder helper, FindModel item) {
        ImageView headImg=helper.getView(R.id.findheadImg);
        ImageUtils.loadImage(mContext, item.avatar, headImg);
        helper.setImageResource(R.id.iv_find_like, !item.isLike ? R.drawable.icon_find_like : R.drawable.icon_find_likes);

        helper.setText(R.id.findUserName, item.nickname)
                .setText(R.id.find_address, UtilHelper.format_yyyy_MM_dd_HH_mm(item.createTime))
                .setText(R.id.txt_comment_number, item.commentNum)
                .setText(R.id.txt_comment_dianzhan, item.likeNum)
                .setText(R.id.findContent, item.content)
                .setText(R.id.txt_guanzhu_status, item.isAttention ? "已关注" : "关注");

        // Listeners close over this bind's item and are replaced on every rebind, so they act on
        // the post the row currently shows.
        helper.getView(R.id.txt_guanzhu_status).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserInfoManager.getInstance().isUserLogin()) {
                    onGuanzhu(item);
                } else {
                    mContext.startActivity(new Intent(mContext, LoginPassActivity.class));
                }
            }
        });
        helper.getView(R.id.ll_find_like).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserInfoManager.getInstance().isUserLogin()) {
                    onLike(item);
                } else {
                    mContext.startActivity(new Intent(mContext, LoginPassActivity.class));
                }
            }
        });

        RecyclerView listPic = helper.getView(R.id.list_pic);
        final ImageView ivPic = helper.getView(R.id.iv_image);
        // With no pictures both picture views are hidden, so a recycled row shows none of the
        // pictures it showed last.
        if (item.pictureList == null || item.pictureList.size() == 0) {
            ivPic.setVisibility(View.GONE);
            listPic.setVisibility(View.GONE);
            return;
        }
        // One picture keeps the 180dp width and takes its height from the bitmap's aspect ratio.
        if (item.pictureList.size() == 1) {
            ivPic.setVisibility(View.VISIBLE);
            listPic.setVisibility(View.GONE);
            // A target bound to the view, so this load cancels the one an earlier bind started.
            Glide.with(mContext).load(item.pictureList.get(0)).asBitmap().skipMemoryCache(true).into(new ViewTarget<ImageView, Bitmap>(ivPic) {
                @Override
                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                    int icon_w = bitmap.getWidth();
                    int icon_h = bitmap.getHeight();
                    // Integer math: a width of 540px and an 800x600 bitmap give 540 * 600 / 800 =
                    // 405px.
                    int show_h = singlePicWidth * icon_h / icon_w;
                    ViewGroup.LayoutParams para = ivPic.getLayoutParams();
                    para.height = show_h;
                    ivPic.setImageBitmap(bitmap);
                }
            });
        } else {
            listPic.setVisibility(View.VISIBLE);
            ivPic.setVisibility(View.GONE);

            //4张时用2列
            if (item.pictureList.size() == 4) {
                // Two columns in two-thirds of w give columns as wide as the three-column case: a
                // 1080px window at density 3 gives w = 1080 - 162 = 918, so 612px in total and
                // 306px per column, the same as 918 / 3.
                listPic.setLayoutManager(new GridLayoutManager(mContext, 2));
                ViewGroup.LayoutParams para = listPic.getLayoutParams();
                int w = UtilHelper.getWindowWidthPx(mContext) - DensityUtils.dp2px(mContext, 54);
                para.width = (int) (w * 2 / 3f);
            } else {
                // Every other count of two or more uses three columns across the full width w.
                ViewGroup.LayoutParams para = listPic.getLayoutParams();
                int w = UtilHelper.getWindowWidthPx(mContext) - DensityUtils.dp2px(mContext, 54);
                para.width = w;
                listPic.setLayoutManager(new GridLayoutManager(mContext, 3));
            }

            // A new inner adapter and layout manager are set on each bind, since a recycled row
            // may have held another post's pictures.
            FindPicAdapter adapter = new FindPicAdapter(mContext, R.layout.item_pic, item.pictureList);
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Bundle bundle = new Bundle();
                    // The cast means pictureList's runtime type must be Serializable for the
                    // bundle to hold it.
                    bundle.putSerializable("url", (Serializable) item.pictureList);
                    bundle.putInt("position", position);

                    Intent intent = new Intent(mContext, ImageActivity.class);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
            listPic.setAdapter(adapter);
        }

    }

    /**
     * Toggles the like on the post's id. On a zero result code the server's flag and number become
     * the post's like state and count, and all rows are redrawn. Errors leave the post unchanged.
     */
    public void onLike(final FindModel item) {
        HttpUtils.getInstance().toSubscribecaibei(Api.getInstance()
                .onFindLike(item.id), new SimpleSubscriber<BaseModel>() {

            @Override
            protected void _onNext(BaseModel model) {
                if (model.getRetCode() == 0) {
                    item.isLike = model.data.flag;
                    item.likeNum = model.data.number;
                    ToastUtils.show(item.isLike ? "点赞成功" : "取消点赞成功");
                    notifyDataSetChanged();
                }
            }

            @Override
            protected void _onError(String error) {

            }
        });

    }

    /**
     * Toggles following of the post's author, sending userId as a string. On success only this
     * item's isAttention is set from the server's flag.
     */
    public void onGuanzhu(final FindModel item) {
        HttpUtils.getInstance().toSubscribecaibei(Api.getInstance()
                .onUserFollow(item.userId + ""), new SimpleSubscriber<BaseModel>() {

            @Override
            protected void _onNext(BaseModel model) {
                if (model.getRetCode() == 0) {
                    item.isAttention = model.data.flag;
                    ToastUtils.show(item.isAttention ? "关注成功" : "取消关注成功");
                    notifyDataSetChanged();
                }
            }

            @Override
            protected void _onError(String error) {

            }
        });

    }
}
