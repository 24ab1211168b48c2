/*
 * Shows two TaskFragment pages under a tab strip, with one page and one title for each entry in
 * tab. A MagicIndicator CommonNavigator draws the titles and a fixed-width underline. Taps on a
 * title move the pager, and ViewPagerHelper makes pager swipes move the indicator, so the two stay
 * in step. Views must be bound before onCreate uses pagePaimai or indicatorPaimai.
 */
package com.belrono.mall.module.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrono.mall.R;
import com.belrono.mall.module.base.BaseActivity;
import com.belrono.mall.module.fragment.TaskFragment;
import com.belrono.mall.utils.DensityUtils;
import com.belrono.mall.widget.FindTextSizeChangTitleView;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class ProductCollectActivity extends BaseActivity {

    @BindView(R.id.indicator_paimai)
    MagicIndicator indicatorPaimai;
    @BindView(R.id.page_paimai)
    ViewPager pagePaimai;


    /**
     * Drives both page count and title text; the two adapters read the same array, so their counts
     * cannot drift apart.
     */
    String[] tab = new String[]{   "藏品","拍品"};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_me_collect);
        ButterKnife.bind(this);
        ButterKnife.bind(this);
        // Two pages with a limit of 2 means both fragments stay attached while the user switches
        // between them.
        pagePaimai.setOffscreenPageLimit(2);
        // getItem runs only for positions the fragment manager does not already hold, so each
        // TaskFragment gets its position argument once, when first created.
        pagePaimai.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                    // Every position gets a new TaskFragment that reads its tab as "position".
                    TaskFragment fragment = new TaskFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", position);
                    fragment.setArguments(bundle);
                    return fragment;


            }

            @Override
            public int getCount() {
                return tab.length;
            }

            // Overrides PagerAdapter.getPageTitle; any position other than 0 or 1 throws
            // ArrayIndexOutOfBoundsException.
            public CharSequence getPageTitle(int position) {
                return tab[position];
            }
        });

        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode divides the indicator width among the titles instead of making them scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tab.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                FindTextSizeChangTitleView simplePagerTitleView = new FindTextSizeChangTitleView(context);
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
                simplePagerTitleView.setText(tab[index]);

                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pagePaimai.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {

                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY keeps the underline at the width set by setLineWidth, whatever the
                // title's length.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(DensityUtils.dp2px(ProductCollectActivity.this,18));
                indicator.setRoundRadius(DensityUtils.dp2px(ProductCollectActivity.this,8));
                indicator.setColors(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
                return indicator;

            }
        });
        indicatorPaimai.setNavigator(commonNavigator);
        // Sends pager scroll and selection events to the indicator so the underline and selected
        // colour follow swipes.
        ViewPagerHelper.bind(indicatorPaimai, pagePaimai);

    }
}
