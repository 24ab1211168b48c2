/*
 * Shows one price option as a card with a price line and a days line. When selected, the card uses
 * a filled background with white text; otherwise it uses a plain background with #f95269 text. The
 * card can be filled from a ZhidingListModel or a ZhidingModel, but only a ZhidingModel is kept in
 * the model field.
 */
package com.belrono.mall.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrono.mall.R;
import com.belrono.mall.module.model.ZhidingListModel;
import com.belrono.mall.module.model.ZhidingModel;

public class CoustomZhidingView extends LinearLayout {

    LinearLayout rlBg;
    TextView txtMoney;
    TextView txtDays;

    /**
     * Records the flag, then restyles the background and both texts to match it.
     */
    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
        if (isSelect) {
            selectedStyle();
        } else {
            unSelectedStyle();
        }
    }

    boolean isSelect;
    ZhidingModel model;

    public CoustomZhidingView(Context context) {
        super(context);
    }

    public CoustomZhidingView(Context context, AttributeSet attrs) {
        super(context, attrs);


        View view = LayoutInflater.from(context).inflate(R.layout.layout_vip_zhiding, this, true);
        rlBg = view.findViewById(R.id.rl_bg);
        txtMoney = view.findViewById(R.id.txt_money);
        txtDays = view.findViewById(R.id.txt_days);
    }


    public void selectedStyle() {
        rlBg.setBackgroundResource(R.drawable.shape_vip_zhiding_selected);
        txtMoney.setTextColor(Color.WHITE);
        txtDays.setTextColor(Color.WHITE);

    }

    public void unSelectedStyle() {

        rlBg.setBackgroundResource(R.drawable.shape_vip_zhiding);


        txtDays.setTextColor(Color.parseColor("#f95269"));
        txtMoney.setTextColor(Color.parseColor("#f95269"));



    }

    /**
     * Shows the day count with a 天 suffix, so day 7 gives "7天". The model is not stored.
     */
    public void setData(ZhidingListModel model) {

        txtMoney.setText("¥ " + model.price);
        txtDays.setText(model.day + "天");
    }



    /**
     * Unlike setData, labels the days line with the plan name instead of the day count.
     */
    public void setModel(ZhidingModel model) {
        this.model = model;
        txtMoney.setText("¥ " + model.price);
        txtDays.setText(model.name);


    }
}
