/*
 * Lists city names and narrows them to names that contain a typed query. setList points both the
 * source list and the shown list at the given list. The filter collects matches from the source
 * off the UI thread, and publishResults swaps the shown list on the UI thread. Tapping a row
 * reports that row's city from the shown list to the listener.
 */
package com.belrono.mall.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrono.mall.R;
import com.belrono.mall.model.CityModel;

import java.util.ArrayList;
import java.util.List;

public class CityAdapter extends RecyclerView.Adapter<CityAdapter.TitleHolder> implements Filterable {
    private Context mContext;
    private List<CityModel> mSourceList = new ArrayList<>();
    private List<CityModel> mFilterList = new ArrayList<>();
    OnItemClick onItemClick;

    public CityAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Observers are not notified here, so a caller that sets the list after layout has to refresh
     * the view itself.
     */
    public void setList(List<CityModel> cityList) {
        mSourceList = cityList;
        mFilterList = mSourceList;
    }


    @Override
    public TitleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TitleHolder(LayoutInflater.from(mContext).inflate(R.layout.item_textview_view, parent, false));
    }

    @Override
    public void onBindViewHolder(TitleHolder holder, final int position) {
        holder.tv.setText(mFilterList.get(position).chinese_name);
        holder.tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is fixed at bind time, and the city is read from whichever list is
                // shown when the tap happens.
                onItemClick.onItemClick(mFilterList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mFilterList.size();
    }


    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String charString = constraint.toString();
                List<CityModel> resultList;
                // An empty query yields the source list itself, not a copy.
                if (charString.isEmpty()) {
                    // The shown list is left alone on this worker thread; publishResults swaps it
                    // on the UI thread.
                    resultList = mSourceList;
                } else {
                    List<CityModel> filteredList = new ArrayList<>();
                    for (CityModel row : mSourceList) {
                        // The match is a case-sensitive substring test: the query "an" keeps a
                        // name containing "an" anywhere, but not one containing only "An".
                        if (row.chinese_name.contains(charString)) {
                            filteredList.add(row);
                        }
                    }
                    resultList = filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = resultList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Replacing the list and notifying on the UI thread keeps getItemCount and
                // onBindViewHolder reading the same list.
                mFilterList = (ArrayList<CityModel>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    class TitleHolder extends RecyclerView.ViewHolder {
        TextView tv;

        public TitleHolder(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv_city);
        }
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface OnItemClick {
        public void onItemClick(CityModel mDatas);
    }

}
