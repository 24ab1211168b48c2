/*
 * Shows recommended products as thumbnails whose size is computed on each bind. The image's left
 * margin is dip2px(12) at adapter position 1 and dip2px(10) elsewhere. That margin is set through
 * a FrameLayout.LayoutParams cast, so the image's parent must be a FrameLayout.
 */
package com.belrono.mall.module.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belrono.mall.R;
import com.belrono.mall.model.ProductModel;
import com.belrono.mall.utils.DensityUtils;
import com.belrono.mall.utils.ImageUtils;

import java.util.List;

public class ProductRecommendAdapter extends BaseQuickAdapter<ProductModel, BaseViewHolder> {
    Context mContext;

    public ProductRecommendAdapter(Context context, int res, List<ProductModel> data) {
        super(res, data);

        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, ProductModel item) {


        ImageView imageView = holder.getView(R.id.image);
        ImageUtils.loadImage(mContext, item.getThumbPicture(), imageView);



        ViewGroup.LayoutParams layoutParams= imageView.getLayoutParams();
        // This uses DensityUtils.getWindowWidth and passes the result through dp2px, so the 54 is
        // subtracted in that value's own units. For example, 360 gives dp2px(76.5).
        layoutParams.width= DensityUtils.dp2px(mContext,(DensityUtils.getWindowWidth(mContext)-54)/4f);
        // The height keeps a 79:106 ratio using integer arithmetic. A width of 230 gives 24380 /
        // 79 = 308, with the remainder dropped.
        layoutParams.height= layoutParams.width*106/79;

        ((FrameLayout.LayoutParams)imageView.getLayoutParams()).leftMargin=DensityUtils.dip2px(mContext,holder.getAdapterPosition()==1?12:10);
    }
}
