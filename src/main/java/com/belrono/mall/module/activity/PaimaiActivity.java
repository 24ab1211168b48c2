/*
 * Shows two fragment pages under a tab strip: a ViewPager holds one fragment per entry in tab, and
 * a MagicIndicator CommonNavigator draws one title per entry plus a sliding underline. onCreate
 * must set the layout and call ButterKnife.bind before it uses pagePaimai or indicatorPaimai,
 * because those fields stay null until binding fills them. Swipes on the pager and taps on the
 * titles each drive the other widget, so the pager and the tab strip stay in step both ways.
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
import com.belrono.mall.module.fragment.PaimaiFragment;
import com.belrono.mall.module.fragment.PaimaiJimoFragment;
import com.belrono.mall.utils.DensityUtils;
import com.belrono.mall.widget.FindTextSizeChangTitleView;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class PaimaiActivity extends BaseActivity {

    @BindView(R.id.indicator_paimai)
    MagicIndicator indicatorPaimai;
    @BindView(R.id.page_paimai)
    ViewPager pagePaimai;


    /**
     * Both adapters read tab.length for their counts and tab[index] for their labels, so adding or
     * removing an entry changes the number of pages and titles together; getItem treats every
     * position above 0 as a PaimaiFragment.
     */
    String[] tab = new String[]{   "静默拍","预拍卖"};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_paimai);
        ButterKnife.bind(this);
        // With only two pages, a limit of 2 keeps both fragments attached, so switching tabs does
        // not destroy and rebuild either page.
        pagePaimai.setOffscreenPageLimit(2);
        // FragmentPagerAdapter calls getItem only when the fragment manager holds no fragment for
        // that position yet, so the arguments set below apply when a page is first created, not on
        // each visit.
        pagePaimai.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 gets a PaimaiJimoFragment and every other position, here only 1, gets
                // a PaimaiFragment; both branches pass the same keys, position and isHot, with
                // isHot always true.
                if(position==0){
                    PaimaiJimoFragment fragment = new PaimaiJimoFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", position);
                    bundle.putBoolean("isHot", true);
                    fragment.setArguments(bundle);
                    return fragment;
                }
                else {
                    PaimaiFragment fragment = new PaimaiFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", position);
                    bundle.putBoolean("isHot", true);
                    fragment.setArguments(bundle);
                    return fragment;
                }
            }

            @Override
            public int getCount() {
                return tab.length;
            }

            // Overrides PagerAdapter.getPageTitle; a position outside 0..1 would throw
            // ArrayIndexOutOfBoundsException.
            public CharSequence getPageTitle(int position) {
                return tab[position];
            }
        });

        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the titles across the indicator's width instead of letting them
        // scroll.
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
                // MODE_EXACTLY draws the underline at the fixed width from setLineWidth instead of
                // the title's text width; width and corner radius come from DensityUtils.dp2px
                // applied to 18 and 8.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(DensityUtils.dp2px(PaimaiActivity.this,18));
                indicator.setRoundRadius(DensityUtils.dp2px(PaimaiActivity.this,8));
                indicator.setColors(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
                return indicator;

            }
        });
        indicatorPaimai.setNavigator(commonNavigator);
        // Forwards pagePaimai's scroll and selection events to indicatorPaimai, so a swipe moves
        // the underline and the selected title colour; the title click listeners handle the
        // opposite direction.
        ViewPagerHelper.bind(indicatorPaimai, pagePaimai);

    }
}
