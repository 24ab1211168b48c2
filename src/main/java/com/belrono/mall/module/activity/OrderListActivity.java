/*
 * Connects a ViewPager of order pages to a MagicIndicator title bar, which follows the pager's
 * scrolling and selection through ViewPagerHelper. onCreate builds the pager adapter first, then
 * the navigator, binds the two together, and only then picks the starting page from the int extra
 * "detailID".
 */
package com.belrono.mall.module.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrono.mall.R;
import com.belrono.mall.module.base.BaseActivity;
import com.belrono.mall.module.fragment.OrderFragment;
import com.belrono.mall.module.fragment.OrderPaimaiFragment;
import com.belrono.mall.utils.DensityUtils;
import com.belrono.mall.widget.FindTextSizeChangTitleView;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * Order list with one OrderFragment page per tab title (OrderPaimaiFragment, auction orders, when the
 * boolean extra "paimai" is set); the tab array fixes both the page count and the titles.
 */
public class OrderListActivity extends BaseActivity {

    @BindView(R.id.tab_layout_task)
    MagicIndicator tabLayoutTask;
    @BindView(R.id.list_order)
    ViewPager viewPager;
    /**
     * Index i in this array is the position argument that page i receives, and also the title and
     * indicator entry shown for that page.
     */
    String[] tab = new String[]{"全部", "代付款", "寄卖中", "代发货", "待收货"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        ButterKnife.bind(this);

        // Defaults to 0 when the extra is absent.
        int tabIndex= getIntent().getIntExtra("detailID",0);


        // With five tabs, a limit of 4 covers every other page, so each page stays attached once
        // it has been created while the user switches tabs.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int i) {
                // Each page gets a new fragment. The "paimai" extra picks the same fragment class
                // for all pages, the page index travels as "position", and "isHot" is always true.
                Fragment fragment = getIntent().getBooleanExtra("paimai", false)
                        ? new OrderPaimaiFragment() : new OrderFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("position",i);
                bundle.putBoolean("isHot", true);
                fragment.setArguments(bundle);
                return fragment;
            }

            @Override
            public int getCount() {
                return tab.length;
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return tab[position];
            }
        });

        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the five titles evenly across the bar's width instead of letting
        // them scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tab.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                FindTextSizeChangTitleView titleView = new FindTextSizeChangTitleView(context);
                titleView.setTextSize(14);
                titleView.setNormalColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
                titleView.setSelectedColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
                titleView.setText(tab[index]);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // index is the navigator position, which equals the pager position because
                        // both adapters are built from tab.
                        viewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 18dp width under the selected title
                // instead of matching the title's width.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setLineWidth(DensityUtils.dp2px(OrderListActivity.this, 18));
                linePagerIndicator.setRoundRadius(DensityUtils.dp2px(OrderListActivity.this, 8));
                linePagerIndicator.setColors(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
                return linePagerIndicator;
            }
        });
        tabLayoutTask.setNavigator(commonNavigator);
        ViewPagerHelper.bind(tabLayoutTask, viewPager);
        // The extra is shifted by one page. For example, 0 (also the default) opens page 1, 3
        // opens page 4, and 4 leaves the pager on page 0.
        if(tabIndex!=4){
           viewPager.setCurrentItem(tabIndex+1);
        }

    }
}
