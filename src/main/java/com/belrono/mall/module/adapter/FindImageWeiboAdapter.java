/*
 * Feeds a picture-picking grid of at most nine cells. While fewer than nine images are chosen, one
 * extra cell at the end shows the add icon. Each cell is a square a third of a computed width. A
 * tap reports only the cell's position, so the listener must compare it with the list size to tell
 * the add cell from an image.
 */
package com.belrono.mall.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.belrono.mall.R;
import com.belrono.mall.model.ImageModel;
import com.belrono.mall.utils.DensityUtils;

import java.util.List;

/**
 * 图片选择列表，不足9张时末尾显示添加按钮
 */

public class FindImageWeiboAdapter extends RecyclerView.Adapter {
    List<ImageModel> listData;
    Context mContext;
    OnItemClickListener onItemClickListener;


    public FindImageWeiboAdapter(Context context, List<ImageModel> list) {
        super();
        mContext = context;
        this.listData = list;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageViewHolder imageHolder = new ImageViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_find_img, null));
        return imageHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ImageViewHolder imageHolder = (ImageViewHolder) holder;
        // The same computed width is used for both sides, so every cell is square. For example,
        // 999 px gives 333 × 333.
        int screenWidth = DensityUtils.dp2px(mContext, DensityUtils.getWindowWidth(mContext)) - DensityUtils.dp2px(mContext, 50);
        imageHolder.image.getLayoutParams().height = screenWidth / 3;
        imageHolder.image.getLayoutParams().width = screenWidth / 3;
        if (listData.size() < 9) {
            // With three images, getItemCount is four, so position 3 equals the list size and
            // shows the add icon. FIT_XY stretches that icon to fill the cell.
            if (position == listData.size()) {
                imageHolder.image.setScaleType(ImageView.ScaleType.FIT_XY);
                imageHolder.image.setImageResource(R.drawable.icon_find_add);
            } else {
                ImageModel imageModel = listData.get(position);
                imageHolder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(mContext).load(imageModel.imgPath).into(imageHolder.image);
            }
        }else{
            // With nine or more images there is no add cell, and only positions 0 to 8 are shown.
            ImageModel imageModel = listData.get(position);
            imageHolder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(mContext).load(imageModel.imgPath).into(imageHolder.image);
        }


        imageHolder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null){
                    // The position captured at bind time is reported. It is the image index, or
                    // the list size for the add cell.
                    onItemClickListener.onItemClick(position);
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener{
        void onItemClick(int position);
    }

    @Override
    public int getItemCount() {
        // Caps the grid at nine cells. For example, 4 images give 5 cells, 9 images give 9, and 12
        // images also give 9.
        return listData.size() < 9 ? listData.size() + 1 : 9;
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public ImageViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_find_img);
        }
    }
}
