package com.belrono.mall.module.adapter;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.orhanobut.hawk.Hawk;
import com.belrono.mall.R;
import com.belrono.mall.model.ImageInfo;
import com.belrono.mall.module.activity.CameraPhotoPickctivity;
import com.belrono.mall.utils.DensityUtils;
import com.belrono.mall.utils.UtilHelper;
import com.belrono.mall.widget.CheckView;

import java.util.ArrayList;
import java.util.List;

public class CameraGridPhotoAdapter extends CursorAdapter {

    private static final String prefix = "file://";
    private Context mContext;
    private int itemWidth;
    public List<String> allImage = new ArrayList<>();

    public CameraGridPhotoAdapter(Context context, Cursor c, boolean autoRequery) {
        super(context, c, autoRequery);
        this.mContext = context;

        // The context must be an Activity. The cell width is a third of the screen width minus
        // 3dp: a 1080px screen at density 3 gives (1080 - 9) / 3 = 357px.
        int screenWidth = UtilHelper.getWindowWidth((Activity) mContext);
        int displey = DensityUtils.dp2px(mContext, 3);

        int w = screenWidth - displey;
        itemWidth = w / 3;
        // Column 1 is read as the image path, starting from the cursor's current position and
        // ending past the last row.
        while (c.moveToNext()) {
            String path = c.getString(1);
            path = transferPath(path);
            allImage.add(path);
        }
        Hawk.put("allPhoto", allImage);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_camerapick, parent, false);
        final ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.height = itemWidth;
        lp.width = itemWidth;
        view.setLayoutParams(lp);
        PicViewHolder holder = new PicViewHolder(view);
        holder.view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        PicViewHolder holder = (PicViewHolder) view.getTag();

        // Columns 1, 5 and 6 are read as the path, the thumbnail path and the media id, so the
        // cursor's projection must keep that order.
        String the_path = cursor.getString(1);
        String path = transferPath(the_path);
        String thumbPath = cursor.getString(5);
        thumbPath = transferPath(thumbPath);
        String mediaId = cursor.getString(6);

        ImageInfo item = new ImageInfo(path, thumbPath);
        final ViewGroup.LayoutParams lp = holder.icon.getLayoutParams();
        lp.height = itemWidth;
        lp.width = itemWidth;
        holder.icon.setLayoutParams(lp);

        // The ImageInfo rides on the check view's tag, so a click listener that receives only the
        // view can reach the tapped image.
        holder.check.setTag(item);
        Uri baseUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mediaId);
        Glide.with(context).load(baseUri)

                .into(holder.icon);
        // Pick state is restored only under CameraPhotoPickctivity; in any other context a
        // recycled check view keeps its earlier state.
        if (mContext instanceof CameraPhotoPickctivity) {
            boolean checked = ((CameraPhotoPickctivity) mContext).isPicked(path);
            holder.check.setChecked(checked);

            int checkedNum = ((CameraPhotoPickctivity) mContext).checkedNumOf(path);
            holder.check.setCheckedNum(checkedNum);
        }
        holder.check.setOnClickListener(mClickItem);
    }

    private View.OnClickListener mClickItem = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // Taps are dropped while no listener is set.
            if (onItemClick != null)
                onItemClick.onItemClick(view);
        }
    };


    /**
     * 把路径转换成以file://开头的
     *
     * @param path
     * @return
     */
    public static String transferPath(String path) {
        if (!path.startsWith(prefix)) {
            StringBuilder sb = new StringBuilder();
            sb.append(prefix).append(path);
            return sb.toString();
        }
        return path;
    }

    OnItemClick onItemClick;

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface OnItemClick {
        public void onItemClick(View view);
    }

    public class PicViewHolder {

        private View view;
        private ImageView icon;
        private CheckView check;

        public PicViewHolder(View itemView) {
            view = itemView;
            icon = view.findViewById(R.id.icon);
            check = view.findViewById(R.id.check);
        }
    }
}
