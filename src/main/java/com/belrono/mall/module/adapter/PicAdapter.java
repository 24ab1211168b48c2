/*
 * Backs a grid of picked images that ends with an add tile. getCount is the list size plus one.
 * The last position is the add tile, and each earlier position loads list.get(position).url with a
 * delete badge. setList must be called before the grid asks for the count, because getCount reads
 * list.size(). Deleting removes the entry from the same list object the caller passed in, so the
 * caller's list shrinks too.
 */
package com.belrono.mall.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belrono.mall.R;
import com.belrono.mall.model.ImageModel;
import com.belrono.mall.utils.DensityUtils;
import com.belrono.mall.utils.ImageUtils;
import com.belrono.mall.utils.LogUtils;
import com.belrono.mall.utils.UtilHelper;

import java.util.List;

public class PicAdapter  extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    List<ImageModel> list;

    public PicAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setList(List<ImageModel> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size()+1;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = new ViewHolder();
        view = inflater.inflate(R.layout.item_image_forum, null);
        holder.image = view.findViewById(R.id.make_img);
        holder.delete_img = view.findViewById(R.id.delete_img);

        view.setTag(holder);

        // The last position is the add tile and never shows the delete badge.
        if (position == getCount() - 1) {
            holder.delete_img.setVisibility(View.GONE);

            // A count of 7 means six images are in the list, so the add tile is hidden once six
            // are shown.
            if (getCount() == 7) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
                holder.image.setBackgroundResource(R.drawable.find_image_add);
                // The tile side is (window width − dp2px(48)) / 4, which fits four per row. For
                // example, a width of 1080 with dp2px(48) = 144 gives 936 / 4 = 234.
                holder.image.getLayoutParams().height = (UtilHelper.getWindowWidth(context) - DensityUtils.dp2px(context, 48)) / 4;

                holder.image.setImageResource(R.drawable.find_image_add);
                holder.uri = "";
            }
        } else {
            holder.delete_img.setVisibility(View.VISIBLE);
            holder.image.setVisibility(View.VISIBLE);
            String uri = list.get(position).url;
            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) holder.image.getLayoutParams();

            // Image tiles set both height and width, and only when layout params exist; the add
            // tile sets only the height.
            if (param != null) {
                param.height = (UtilHelper.getWindowWidth(context) - DensityUtils.dp2px(context, 48)) / 4;
                LogUtils.d("param.height :" + param.height);
                param.width = (UtilHelper.getWindowWidth(context) - DensityUtils.dp2px(context, 48)) / 4;
            }

            ImageUtils.loadImage(context, uri, holder.image);
            holder.delete_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This removes by object, using the position captured at bind time.
                    // notifyDataSetChanged then rebuilds every view, so the positions and the add
                    // tile are worked out again.
                    list.remove(list.get(position));
                    notifyDataSetChanged();
                }
            });
        }
        return view;
    }


    class ViewHolder {

        ImageView image, delete_img;
        String uri="";
    }
}
