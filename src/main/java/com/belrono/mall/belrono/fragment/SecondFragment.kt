/*
 * Shows the storage screen: a three-tab pager of FoundFragment pages under a MagicIndicator tab
 * strip, two summary counters, and an action button whose label and target depend on the selected
 * tab. onCreateView inflates the layout, wires the pager, the indicator and the click handlers,
 * registers with EventBus and calls requestHeader, which fills the counters from the
 * getStorageMain response. An EventRefresh re-runs that request and an EventAppExit resets both
 * counters to "0". Each click handler first checks UserInfoManager and sends logged-out users to
 * LoginPassActivity.
 */
package com.belrono.mall.belrono.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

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
import com.belrono.mall.utils.EventBusUtils
import com.belrono.mall.utils.DensityUtils
import com.belrono.mall.widget.FindTextSizeChangTitleView
import com.belrono.mall.belrono.activity.OrderActivity

import android.content.Context
import androidx.core.content.ContextCompat

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SecondFragment : BaseFragment() {

    lateinit var rootView : View
    lateinit var tabLayoutTask: MagicIndicator
    lateinit var viewPagers : ViewPager
    lateinit var llProduct : LinearLayout
    lateinit var llOrder : LinearLayout
    lateinit var btnStorage : View
    /**
     * This array sets both adapters' page counts and titles, and its indices match the when
     * branches in the button handlers, so reordering or adding tabs means changing those branches
     * too.
     */
    var tab = arrayOf("贸易单","回购单","采购单")

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.frag_storage, null)
        // Registration happens here and is released in onDestroy, so refresh and exit events reach
        // this fragment while it exists.
        EventBusUtils.register(this)
        tabLayoutTask = rootView.findViewById(R.id.indicator_order)
        viewPagers = rootView.findViewById(R.id.viewpager)
        llProduct = rootView.findViewById(R.id.ll_products)
        llOrder = rootView.findViewById(R.id.ll_orders)
        btnStorage = rootView.findViewById(R.id.btn_storage)
        // There are only three pages, so a limit of 4 keeps every page alive once created and
        // switching tabs never rebuilds a FoundFragment.
        viewPagers.offscreenPageLimit = 4
        viewPagers.adapter = object : FragmentPagerAdapter(childFragmentManager){
            // FragmentPagerAdapter calls getItem only when childFragmentManager has no fragment
            // for that index yet. Each page receives its index under "position" so one
            // FoundFragment class can serve every tab, e.g. the third tab gets position 2.
            override fun getItem(position: Int): Fragment {
                val foundFragment = FoundFragment()
                val bundle = Bundle()
                bundle.putInt("position",position)
                foundFragment.arguments = bundle
                return foundFragment
            }

            override fun getCount(): Int {
                return tab.size
            }

            override fun getPageTitle(position: Int): CharSequence? {
                return tab[position]
            }
        }
        /*设置顶部导航栏*/
        val commonNavigator = CommonNavigator(context)
        // Without adjust mode, titles keep their natural width and the strip can scroll instead of
        // dividing the width evenly.
        commonNavigator.isAdjustMode = false
        // The horizontal padding on each side is 12 times MyApp.dptopx1.
        commonNavigator.leftPadding = 12 * MyApp.dptopx1
        commonNavigator.rightPadding = 12 * MyApp.dptopx1
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return tab.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val colorTransitionPagerTitleView =
                    FindTextSizeChangTitleView(context)
                // context!! throws if the fragment is no longer attached when the navigator builds
                // its title views.
                colorTransitionPagerTitleView.normalColor = ContextCompat.getColor(this@SecondFragment.context!!, R.color.color333)
                colorTransitionPagerTitleView.selectedColor = ContextCompat.getColor(this@SecondFragment.context!!, R.color.colorAccent)
                colorTransitionPagerTitleView.text = tab[index]
                // A tap on a title only moves the pager, and the indicator follows through the
                // binding made after the adapter is set.
                colorTransitionPagerTitleView.setOnClickListener { viewPagers.currentItem = index }
                return colorTransitionPagerTitleView
            }

            /*滑块样式*/
            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // The line height of 1f is in raw pixels, while the width and corner radius below
                // are converted from dp.
                indicator.mode = LinePagerIndicator.MODE_WRAP_CONTENT
                //线条的高
                indicator.lineHeight = 1f
                //线条的宽
                indicator.lineWidth = DensityUtils.dp2px(this@SecondFragment.context, 18f).toFloat()
                //线条的圆角
                indicator.roundRadius = DensityUtils.dp2px(this@SecondFragment.context, 8f).toFloat()
                indicator.setColors(ContextCompat.getColor(this@SecondFragment.context!!, R.color.white))
                return indicator
            }
        }
        tabLayoutTask.navigator = commonNavigator
        // This forwards the pager's scrolling and selection to the indicator, so the highlighted
        // title tracks swipes as well as taps.
        ViewPagerHelper.bind(tabLayoutTask, viewPagers)
        llProduct.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                 // Like the other two handlers, this opens the login screen instead of the target
                 // whenever no user is logged in.
                 if (UserInfoManager.getInstance().isUserLogin()){
                     goActivity(ProductActivity::class.java)
                 }else{
                     goActivity(LoginPassActivity::class.java)
                 }
            }

        })
        llOrder.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                if (UserInfoManager.getInstance().isUserLogin()){
                    goActivity(OrderActivity::class.java)
                }else{
                    goActivity(LoginPassActivity::class.java)
                }
            }

        })
        btnStorage.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                if (UserInfoManager.getInstance().isUserLogin()){
                    // Only pages 0 and 1 have a target. On page 2 onPageSelected hides the button,
                    // and no branch matches, so nothing opens.
                    when(viewPagers.currentItem){
                        0 ->{
                            goActivity(TradeAddActivity::class.java)
                        }
                        1 ->{
                            goActivity(HuiGouSelectActivity::class.java)
                        }
                    }
                }else{
                    goActivity(LoginPassActivity::class.java)
                }
            }

        })
        viewPagers.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                 // ViewPager does not call onPageSelected for the page shown at start. The
                 // button's look on page 0 at first display therefore comes from the layout, and
                 // these branches take effect only after a page change.
                 when(position){
                     0 ->{
                         requireView().findViewById<TextView>(R.id.btn_storage).visibility = View.VISIBLE
                         requireView().findViewById<TextView>(R.id.btn_storage).text = "我要贸易"
                     }
                     1 ->{
                         requireView().findViewById<TextView>(R.id.btn_storage).visibility = View.VISIBLE
                         requireView().findViewById<TextView>(R.id.btn_storage).text = "我要回购"
                     }
                     2 ->{
                         // GONE also removes the button's space from the layout, not just its
                         // drawing.
                         requireView().findViewById<TextView>(R.id.btn_storage).visibility = View.GONE
                     }
                 }
            }

        })
      requestHeader()
      return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        // This pairs with the register call in onCreateView. Events posted after this point are no
        // longer delivered here.
        EventBusUtils.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLogin(refresh: EventRefresh) {
        // Every EventRefresh reloads the counters, whatever it was posted for.
        requestHeader()
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAppExit(eventAppExit: EventAppExit) {
        // The counters are cleared locally without any request, and they stay at "0" until the
        // next EventRefresh or a new view.
        rootView.findViewById<TextView>(R.id.txt_product_num).text = "0"
        rootView.findViewById<TextView>(R.id.txt_order_num).text = "0"
    }
    fun requestHeader() {
        // The request's result arrives in onCallback. The server's goodsAmount fills the product
        // counter and orderAmount fills the order counter, both written straight into rootView.
        HttpUtils.getInstance().toSubscribecaibei(Api.getInstance().getStorageMain(),object :
            LuoBoSubScriber<StorageHeader>() {
            override fun onCallback(t: StorageHeader) {
                rootView.findViewById<TextView>(R.id.txt_product_num).text = t.data.goodsAmount
                rootView.findViewById<TextView>(R.id.txt_order_num).text = t.data.orderAmount
            }
        })
    }
}
