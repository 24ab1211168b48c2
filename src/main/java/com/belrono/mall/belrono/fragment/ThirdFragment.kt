/*
 * Builds a three-tab screen: a ViewPager of FoundFragment pages, each told its tab index through a
 * "position" argument, kept in step with a MagicIndicator title strip. onCreateView inflates
 * frag_storage, registers through EventBusUtils, wires the pager, indicator and click handlers,
 * then calls requestHeader to fill two count labels. Page changes set the text and visibility of
 * the shared btn_storage action button, whose click handler reads the pager's current item to pick
 * a screen. EventRefresh reloads the counts and EventAppExit resets them to "0".
 */
package com.belrono.mall.belrono.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.belrono.mall.R
import com.belrono.mall.api.api.Api
import com.belrono.mall.api.api.HttpUtils
import com.belrono.mall.api.api.LuoBoSubScriber
import com.belrono.mall.config.MyApp
import com.belrono.mall.luobo.activity.HuiGouSelectActivity
import com.belrono.mall.luobo.activity.ProductActivity
import com.belrono.mall.luobo.activity.TradeAddActivity
import com.belrono.mall.luobo.fragment.FoundFragment
import com.belrono.mall.luobo.model.StorageHeader
import com.belrono.mall.model.UserInfoManager
import com.belrono.mall.module.activity.LoginPassActivity
import com.belrono.mall.module.base.BaseFragment
import com.belrono.mall.module.model.EventAppExit
import com.belrono.mall.module.model.EventRefresh
import com.belrono.mall.utils.DensityUtils
import com.belrono.mall.utils.EventBusUtils
import com.belrono.mall.widget.FindTextSizeChangTitleView
import com.belrono.mall.belrono.activity.OrderActivity

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ThirdFragment : BaseFragment() {
    /**
     * The array size sets both adapters' counts, and its index order must match the 0, 1, 2
     * branches in the button and page-change handlers, so adding or reordering a title means
     * updating those branches too.
     */
    var tab = arrayOf("贸易单", "回购单", "采购单")
    lateinit var tabLayoutTask: MagicIndicator
    lateinit var viewPagers: ViewPager
    lateinit var llProduct: LinearLayout
    lateinit var llOrder: LinearLayout
    lateinit var btnStorage: View
    /**
     * Kept so the event handlers and the request callback can reach the count labels; these
     * members are lateinit, so reading them before onCreateView has run throws.
     */
    lateinit var rootView: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated with a null parent, so layout params declared on the layout's root element are
        // not applied against any container.
        val view = inflater.inflate(R.layout.frag_storage, null)
        EventBusUtils.register(this)
        rootView = view
        tabLayoutTask = view.findViewById(R.id.indicator_order)
        viewPagers = view.findViewById(R.id.viewpager)
        llProduct = view!!.findViewById(R.id.ll_products)
        llOrder = view!!.findViewById(R.id.ll_orders)
        btnStorage = view!!.findViewById<TextView>(R.id.btn_storage)
        // A limit of 4 is more than the three pages, so once created, every page stays alive next
        // to the current one instead of being destroyed.
        viewPagers!!.setOffscreenPageLimit(4)
        viewPagers!!.adapter = object : FragmentPagerAdapter(childFragmentManager) {
            // FragmentPagerAdapter calls this only when no fragment for that position is already
            // attached in childFragmentManager; for example, position 1 yields a FoundFragment
            // whose arguments hold position=1.
            override fun getItem(position: Int): Fragment {
                val fragment: FoundFragment = FoundFragment()
                val bundle: Bundle = Bundle()
                bundle.putInt("position", position)
                fragment.arguments = bundle
                return fragment
            }

            override fun getCount(): Int {
                return tab.size
            }

            override fun getPageTitle(position: Int): CharSequence? {
                return tab[position]
            }
        }
        // With adjust mode off, titles keep their natural width and the strip can scroll instead
        // of being stretched to fill the width; each side gets 12 × MyApp.dptopx1 of padding.
        val commonNavigator: CommonNavigator = CommonNavigator(getContext())
        commonNavigator.setAdjustMode(false)
        commonNavigator.setLeftPadding(12 * MyApp.dptopx1)
        commonNavigator.setRightPadding(12 * MyApp.dptopx1)
        commonNavigator.setAdapter(object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return tab.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView? {
                val view: FindTextSizeChangTitleView = FindTextSizeChangTitleView(context)
                view.setNormalColor(ContextCompat.getColor(getContext()!!, R.color.color333))
                view.setSelectedColor(ContextCompat.getColor(getContext()!!, R.color.colorAccent))
                view.setText(tab.get(index))
                // Tapping a title only moves the pager; the indicator follows through the binding
                // made below.
                view.setOnClickListener(View.OnClickListener { viewPagers!!.setCurrentItem(index) })
                return view
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                val indicator: LinePagerIndicator = LinePagerIndicator(context)
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT)
                // Line height is passed as a raw value, while width and corner radius are
                // converted from dp through DensityUtils.dp2px.
                indicator.setLineHeight(1f)
                indicator.setLineWidth(DensityUtils.dp2px(getContext(), 18f).toFloat())
                indicator.setRoundRadius(DensityUtils.dp2px(getContext(), 8f).toFloat())
                indicator.setColors(ContextCompat.getColor(getContext()!!, R.color.white))
                return indicator
            }
        })
        tabLayoutTask!!.setNavigator(commonNavigator)
        // Binding after setNavigator lets pager scroll and selection events drive the indicator's
        // position.
        ViewPagerHelper.bind(tabLayoutTask, viewPagers)
        llProduct?.setOnClickListener(View.OnClickListener {
            // Each of the three click handlers checks login first and sends a logged-out user to
            // LoginPassActivity instead.
            if (UserInfoManager.getInstance().isUserLogin) {
                goActivity(ProductActivity::class.java)
            } else {
                goActivity(LoginPassActivity::class.java)
            }
        })
        llOrder?.setOnClickListener(View.OnClickListener {
            if (UserInfoManager.getInstance().isUserLogin) {
                goActivity(OrderActivity::class.java)
            } else {
                goActivity(LoginPassActivity::class.java)
            }
        })
        btnStorage.setOnClickListener(View.OnClickListener {
            if (UserInfoManager.getInstance().isUserLogin) {
                val curItem: Int = viewPagers.getCurrentItem()
                // Item 2 has no branch, so a click there does nothing; the page-change listener
                // also hides the button on that page.
                when (curItem) {
                    0 -> goActivity(TradeAddActivity::class.java)
                    1 -> goActivity(HuiGouSelectActivity::class.java)
                }
            } else {
                goActivity(LoginPassActivity::class.java)
            }
        })
        viewPagers.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            // onPageSelected is not fired for the starting page, so before the first swipe the
            // button's text and visibility come from the layout, not from branch 0.
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> {
                        requireView().findViewById<TextView>(R.id.btn_storage).setVisibility(View.VISIBLE)
                        requireView().findViewById<TextView>(R.id.btn_storage).setText("我要贸易")
                    }
                    1 -> {
                        requireView().findViewById<TextView>(R.id.btn_storage).setVisibility(View.VISIBLE)
                        requireView().findViewById<TextView>(R.id.btn_storage).setText("我要回购")
                    }
                    2 -> requireView().findViewById<TextView>(R.id.btn_storage).setVisibility(View.GONE)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        // First load of the two counts; later loads come from EventRefresh.
        requestHeader()
        return view
    }

    /**
     * Pairs with the register call in onCreateView so this fragment stops receiving bus events.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBusUtils.unregister(this)
    }

    /**
     * MAIN thread mode delivers on the UI thread, so requestHeader's callback path and view
     * updates start from there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLogin(refresh: EventRefresh?) {
        requestHeader()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAppExit(eventAppExit: EventAppExit?) {
        // Clears both counts locally without contacting the server.
        rootView.findViewById<TextView>(R.id.txt_product_num).setText("0")
        rootView.findViewById<TextView>(R.id.txt_order_num).setText("0")
    }

    fun requestHeader() {
        // The callback writes goodsAmount and orderAmount from the response's data into the two
        // labels through rootView, so it relies on onCreateView having set rootView first.
        HttpUtils.getInstance().toSubscribecaibei(Api.getInstance().storageMain, object : LuoBoSubScriber<StorageHeader>() {
            override fun onCallback(t: StorageHeader) {
                rootView.findViewById<TextView>(R.id.txt_product_num).setText(t.data.goodsAmount)
                rootView.findViewById<TextView>(R.id.txt_order_num).setText(t.data.orderAmount)
            }
        })
    }
}
