/*
 * Shows a two-page order list under a tab strip. One ViewPager adapter creates an
 * OrderListFragment per page, and a MagicIndicator navigator draws a title for each entry of tab.
 * ViewPagerHelper ties the two together, so swipes move the indicator and taps on a title move the
 * pager.
 */
package com.belrono.mall.belrono.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belrono.mall.R;
import com.belrono.mall.module.base.BaseActivity;
import com.belrono.mall.belrono.fragment.OrderListFragment;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * 我的预约：第0页为已预约，第1页为全部
 */
public class OrderActivity extends BaseActivity {

    /**
     * Its length sets the page count of both adapters, which keeps them in step when a title is
     * added.
     */
    String[] tab = new String[]{"已预约", "全部"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        ViewPager viewPager = findViewById(R.id.list_order);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int i) {
                // FragmentPagerAdapter calls getItem only when the fragment for a position does
                // not yet exist; the page index goes in as "position", 0 or 1.
                OrderListFragment fragment = new OrderListFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("position", i);
                fragment.setArguments(bundle);
                return fragment;
            }

            @Override
            public int getCount() {
                return tab.length;
            }
        });

        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the titles across the full width instead of letting them scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tab.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                // The title fades between black and the accent color as the pager scrolls.
                ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setNormalColor(ContextCompat.getColor(context, R.color.black));
                titleView.setSelectedColor(ContextCompat.getColor(context, R.color.colorAccent));
                titleView.setText(tab[index]);
                // index is the captured page number, so tapping the second title shows page 1.
                titleView.setOnClickListener(view -> viewPager.setCurrentItem(index));
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(ContextCompat.getColor(context, R.color.colorAccent));
                return indicator;
            }
        });
        MagicIndicator indicator = findViewById(R.id.tab_layout_task);
        indicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and page-change callbacks to the indicator.
        ViewPagerHelper.bind(indicator, viewPager);
    }
}
