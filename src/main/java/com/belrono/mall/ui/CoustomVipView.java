/*
 * Shows one membership plan as a selectable card. setModel fills the title and price from a
 * ZhidingModel and replaces the name with a per-day price. setSelect swaps the card background
 * between a selected and an unselected drawable.
 */
package com.belrono.mall.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrono.mall.R;
import com.belrono.mall.module.model.ZhidingModel;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class CoustomVipView extends LinearLayout {

    TextView t1;
    TextView t2;
    TextView t3;
    TextView txt_title;

    boolean isSelect;

    LinearLayout ll_vip;


    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
        if (isSelect) {
            selectedStyle();
        } else {
            unSelectedStyle();
        }
    }

    ZhidingModel model;

    public CoustomVipView(Context context) {
        super(context);
    }

    public CoustomVipView(Context context, AttributeSet attrs) {
        super(context, attrs);


        // Because the layout is attached to this view, the returned view is this one, so the
        // lookups below search the inflated children.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_vip, this, true);
        t1 = view.findViewById(R.id.txt_t1);
        t2 = view.findViewById(R.id.txt_t2);
        t3 = view.findViewById(R.id.txt_t3);
        txt_title = view.findViewById(R.id.txt_title);
        ll_vip = view.findViewById(R.id.ll_vip);

    }


    public void selectedStyle() {
        ll_vip.setBackgroundResource(R.drawable.shape_vip);
    }


    public void unSelectedStyle() {
        ll_vip.setBackgroundResource(R.drawable.shape_vip_unselect);
    }

    public void setModel(ZhidingModel model, int position) {
        this.model = model;
        t2.setText(model.name);
        t3.setText(model.price);
        txt_title.setText(model.day + "天特价会员");

        // Throws NumberFormatException if price or day is not numeric. For example, price "30" and
        // day "7" give 4.2857..., which is shown as 4.3.
        double perDay = Double.parseDouble(model.price) / Double.parseDouble(model.day);

        // The BigDecimal holds the exact binary value of the double, so 0.15, which is stored
        // slightly below 0.15, rounds to 0.1 and not 0.2.
        BigDecimal perDayDecimal = new BigDecimal(perDay);
        double perDayRounded = perDayDecimal.setScale(1, RoundingMode.HALF_UP).doubleValue();

        // Replaces the name set above, so t2 ends up showing the per-day price.
        t2.setText("仅" + perDayRounded + "元/天");


    }
}
