/*
 * Shows product cards in a load-more list. Every cover image gets one shared height, worked out
 * once from the screen width. That height is applied to each cover before the thumbnail is loaded.
 */
package com.belrono.mall.module.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belrono.mall.R;
import com.belrono.mall.model.ProductModel;
import com.belrono.mall.utils.DensityUtils;
import com.belrono.mall.utils.ImageUtils;
import com.belrono.mall.utils.UtilHelper;

import java.util.List;

public class IndexProductAdapter extends BaseQuickAdapter<ProductModel, BaseViewHolder> implements LoadMoreModule {
    Context mContext;
    /**
     * Cover height in pixels, computed once in the constructor and reused for every row.
     */
    int height;

    public IndexProductAdapter(Context context,int layoutResId, List<ProductModel> data) {
        // item_index_product is always inflated, whatever layoutResId is passed.
        super(R.layout.item_index_product, data);
        // RecyclerView only accepts this before observers are attached, which is why it is set in
        // the constructor.
        setHasStableIds(true);
        mContext = context;
        int width = UtilHelper.getWindowWidthPx(mContext);
        int live_item = DensityUtils.dp2px(mContext,(8 + 16 + 10));
        // The width left after subtracting the px value for 34 dp is scaled by 4/6. For example, a
        // width of 1080 and a live_item of 102 give 978 × 4 / 6 = 652.
        height = (int) ((width - live_item) * 4.0F / 6.0F);
    }

    @Override
    protected void convert(BaseViewHolder holder, ProductModel item) {
        ImageView imageView = holder.getView(R.id.iv_cover);
        ViewGroup.LayoutParams laye = imageView.getLayoutParams();
        // This changes the existing params object in place, and the image load that follows sets
        // the size before the thumbnail appears.
        laye.height = height;
        ImageUtils.loadImage(mContext, item.getThumbPicture(), imageView);
    }

}
