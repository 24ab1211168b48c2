/*
 * Shows two tabbed pages of products, each a ProductFragment told its tab index through a
 * "position" argument. The pager and a MagicIndicator tab strip both take their page count and
 * titles from the tab array, so the two stay in step. Tapping a title sets the pager's current
 * page, and ViewPagerHelper.bind moves the indicator as the pager swipes. Both adapters are
 * attached in onCreate before the indicator is bound to the pager.
 */
package com.belrono.mall.luobo.activity

import android.content.Context
import android.os.Bundle

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.belrono.mall.R
import com.belrono.mall.config.MyApp
import com.belrono.mall.luobo.fragment.ProductFragment
import com.belrono.mall.module.base.BaseActivity
import com.belrono.mall.widget.FindTextSizeChangTitleView

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

class ProductActivity : BaseActivity() {
    /**
     * Index 0 and index 1 are the page positions; reordering this array changes which position
     * each title maps to.
     */
    var tab = arrayOf("入库商品", "出库商品")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_product2)

        findViewById<ViewPager>(R.id.viewpager).adapter = object :
            FragmentPagerAdapter(supportFragmentManager) {
            // The pager asks for a page only when no fragment exists yet for that position, so
            // each ProductFragment receives its index once through its arguments.
            override fun getItem(position: Int): Fragment {
                val fragment = ProductFragment()
                val mBundle = Bundle()
                // ProductFragment reads this key to know which tab it serves, 0 for the first
                // title and 1 for the second.
                mBundle.putInt("position", position)
                fragment.arguments = mBundle
                return fragment
            }

            override fun getPageTitle(position: Int): CharSequence {
                return this@ProductActivity.tab[position]
            }

            override fun getCount(): Int {
                // One page per title, so the pager and the indicator agree.
                return tab.size
            }
        }

        val commonNavigator =
            CommonNavigator(this)
        // With adjust mode off, each title keeps its natural width instead of sharing the strip
        // width evenly.
        commonNavigator.isAdjustMode = false
        // 12dp of space before the first title and after the last, converted to pixels through
        // MyApp.dptopx1.
        commonNavigator.leftPadding = 12 * MyApp.dptopx1
        commonNavigator.rightPadding = 12 * MyApp.dptopx1
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                // The indicator count follows tab.size (2), as the pager count does.
                return tab.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                // Gets the normal colour when unselected and the accent colour once its page is
                // selected.
                val simplePagerTitleView =
                    FindTextSizeChangTitleView(context)
                simplePagerTitleView.setNormalColor(
                    ContextCompat.getColor(
                        this@ProductActivity,
                        R.color.color333
                    )
                )
                simplePagerTitleView.setSelectedColor(
                    ContextCompat.getColor(
                        this@ProductActivity,
                        R.color.colorAccent
                    )
                )
                simplePagerTitleView.text = tab[index]

                // A tap jumps the pager to this title's page; the indicator then follows through
                // the binding below.
                simplePagerTitleView.setOnClickListener {
                    findViewById<ViewPager>(R.id.viewpager).currentItem = index
                }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator =
                    LinePagerIndicator(context)

                // In wrap-content mode the underline takes its width from the title's text.
                indicator.mode = LinePagerIndicator.MODE_WRAP_CONTENT
                // Given in raw pixels, unlike the other sizes here, which are scaled by
                // MyApp.dptopx1.
                indicator.lineHeight = 1.0f
                indicator.lineWidth = 18f * MyApp.dptopx1
                indicator.roundRadius = 8f * MyApp.dptopx1
                indicator.setColors(ContextCompat.getColor(this@ProductActivity, R.color.white))
                return indicator
            }
        }
        findViewById<MagicIndicator>(R.id.indicator_order).navigator = commonNavigator
        // Forwards the pager's scroll and selection events to the indicator, so swiping moves the
        // underline and updates the title colours.
        ViewPagerHelper.bind(
            findViewById<MagicIndicator>(R.id.indicator_order),
            findViewById<ViewPager>(R.id.viewpager)
        )

    }
}
