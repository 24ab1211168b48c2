/*
 * Binds ProductModel entries to rows showing the goods title, a count line, the author name with
 * an author tag, and a thumbnail loaded through ImageUtils.
 */
package com.belrono.mall.module.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belrono.mall.R;
import com.belrono.mall.model.ProductModel;
import com.belrono.mall.utils.ImageUtils;

import java.util.List;

public class UserZuliAdapter extends BaseQuickAdapter<ProductModel,BaseViewHolder> {
    Context mContext;
    public UserZuliAdapter(Context context,@LayoutRes int layoutResId, @Nullable List<ProductModel> data) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductModel item) {
        // txt_num reads "助力了N次" ("helped N times"), so helpNumer 3 gives "助力了3次". txt_desc appends
        // "【作者】" ("[author]") to getAuthorName().
        helper.setText(R.id.txt_title,item.goodsTitle)
                .setText(R.id.txt_num,"助力了"+item.helpNumer+"次")
                .setText(R.id.txt_desc,item.getAuthorName()+"【作者】");
        ImageView iv_thumb = helper.getView(R.id.iv_thumb);
        ImageUtils.loadImage(mContext,item.thumbPicture,iv_thumb);
    }
}
