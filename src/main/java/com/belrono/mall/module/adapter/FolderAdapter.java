/*
 * Backs a list of album folders, one row per ImageInfoExtra with its name, image count and a
 * Glide-loaded cover. The adapter keeps the selected index itself: setSelect stores it and redraws
 * all rows so only that row is light gray, and getSelect turns the index back into a folder name.
 */
package com.belrono.mall.module.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrono.mall.R;
import com.belrono.mall.model.ImageInfoExtra;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 相册文件夹列表，第0项为“所有图片”；选中项高亮
 */
public class FolderAdapter extends BaseAdapter {
    private List<ImageInfoExtra> folders;
    private Context mContext;
    /**
     * Index into folders. It starts at 0, so getSelect gives the first folder's name before any
     * setSelect call. An empty list or an index out of range makes getSelect throw
     * IndexOutOfBoundsException.
     */
    private int select;

    public FolderAdapter(List<ImageInfoExtra> folders, Context context) {
        this.folders = folders;
        this.mContext = context;
    }

    public void setSelect(int position) {
        select = position;
        // The highlight is only applied in getView, so without this redraw the old row stays gray.
        notifyDataSetChanged();
    }

    public String getSelect() {
        return folders.get(select).folderName;
    }

    @Override
    public int getCount() {
        return folders.size();
    }

    @Override
    public Object getItem(int position) {
        return folders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so a reused view still carries the previous row's text, cover and
        // color. Each of these is set again below on every call.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_folder, parent, false);
        }
        ImageInfoExtra folder = folders.get(position);
        ((TextView) convertView.findViewById(R.id.txt_name)).setText(folder.folderName + "(" + folder.count + ")");
        Glide.with(mContext).load(folder.cover.path).into((ImageView) convertView.findViewById(R.id.iv_cover));
        // The white branch clears the gray on a recycled view that used to be the selected row.
        convertView.setBackgroundColor(position == select ? Color.LTGRAY : Color.WHITE);
        return convertView;
    }
}
