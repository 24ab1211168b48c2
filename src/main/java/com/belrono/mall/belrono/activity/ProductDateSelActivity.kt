/*
 * Lets the user book a service at a store by choosing a day and a time slot, entering contact
 * details and submitting the booking. onCreate sets up a horizontal day list and a four-column
 * time grid, then requestData loads the slots. Its callback selects the first available day and
 * that day's first available time. Tapping a day, or picking one in DateDialog, clears the time
 * and selects the day's first available slot. Tapping a slot changes only the time. The shared
 * selectDate and selectTime fields drive the txt_sel_time label, and onPreOrder joins them into
 * the booking time it posts.
 */
package com.belrono.mall.belrono.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.kongzue.dialog.interfaces.OnMenuItemClickListener
import com.kongzue.dialog.util.DialogSettings
import com.kongzue.dialog.v3.BottomMenu
import com.kongzue.dialog.v3.TipDialog
import com.kongzue.dialog.v3.WaitDialog
import com.zenlator.lib_location.MapUtil
import com.othershe.calendarview.utils.CalendarUtil
import com.belrono.mall.R
import com.belrono.mall.api.api.Api
import com.belrono.mall.api.api.HttpUtils
import com.belrono.mall.api.api.LuoBoSubScriber
import com.belrono.mall.api.api.SimpleSubscriber
import com.belrono.mall.luobo.model.BaseBean
import com.belrono.mall.module.base.BaseActivity
import com.belrono.mall.module.listener.PermissionListener
import com.belrono.mall.module.model.OrderRefresh
import com.belrono.mall.ui.CircleImageView
import com.belrono.mall.utils.ClickUtils
import com.belrono.mall.utils.DateUtils
import com.belrono.mall.utils.EventBusUtils
import com.belrono.mall.utils.ImageUtils
import com.belrono.mall.utils.LogUtils
import com.belrono.mall.utils.ToastUtils
import com.belrono.mall.widget.DateDialog
import com.belrono.mall.widget.rating.AndRatingBar
import com.belrono.mall.belrono.adapter.TimeDateAdapter
import com.belrono.mall.belrono.adapter.TimeSelAdapter
import com.belrono.mall.belrono.model.DateBean
import com.belrono.mall.belrono.model.DateModel
import com.belrono.mall.belrono.model.ProductBean
import com.belrono.mall.belrono.model.StoreBean

import java.util.ArrayList
import java.util.HashMap

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 预约time选择
 */
class ProductDateSelActivity : BaseActivity(){
    /**
     * Day list view. It is filled by ButterKnife.bind in onCreate and is null before that, so it
     * must not be used before binding.
     */
    @JvmField
    @BindView(R.id.list_date)
    var listDate: RecyclerView? = null

    /**
     * Holds the day rows. positionSel is the highlighted day; the day click handler, requestData
     * and selectDate() all set it.
     */
    lateinit var dateAdapter: TimeDateAdapter

    /**
     * Holds the time slots of the highlighted day. A positionSel of -1 means no slot is
     * highlighted; every day change sets it to -1 before picking a new slot.
     */
    lateinit var timeSelAdapter: TimeSelAdapter

    /**
     * Selected day as text. It comes from DateUtils.cangbeiTimeYYMMDD when a row is tapped or
     * loaded, and is built as "y-m-d" when chosen in DateDialog.
     */
    var selectDate: String? = null

    /**
     * Selected slot time. It is set to null whenever the day changes and stays null until an
     * available slot is found or tapped.
     */
    var selectTime: String? = null

    private val cDate: IntArray = CalendarUtil.getCurrentDate()

    /**
     * The last non-null day list from requestData. selectDate() does nothing while this is null.
     */
    var dataSel: MutableList<DateBean>? = null

    var mDetilID: String? = null

    /**
     * Kept as a field so selectDate() can scroll the day list to the row chosen in the dialog.
     */
    var dateLinea : LinearLayoutManager ?= null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_time_select)
        // Binding has to come before listDate is used below, because the view is null until then.
        ButterKnife.bind(this)
        // Registration is paired with the unregister call in onDestroy, so OrderRefresh events
        // reach onRefresh only while the screen exists.
        EventBusUtils.register(this)
        mDetilID = intent.getStringExtra("detailID")

        dateAdapter = TimeDateAdapter(ArrayList())

        dateLinea = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)

        listDate!!.layoutManager = dateLinea
        listDate!!.adapter = dateAdapter

        //list_date_select  GridLayoutManager
        var listDateSelect = findViewById<RecyclerView>(R.id.list_date_select)

        // Time slots are laid out four per row.
        listDateSelect.setLayoutManager(GridLayoutManager(this, 4))

        timeSelAdapter = TimeSelAdapter(ArrayList())

        listDateSelect.adapter = timeSelAdapter


        dateAdapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                if ("available" == dateAdapter!!.data[position].state) {
                    dateAdapter!!.positionSel=position
                    selectDate = DateUtils.cangbeiTimeYYMMDD(dateAdapter!!.data[position].date)
                    selectTime = null
                    timeSelAdapter!!.positionSel = -1
                    findViewById<TextView>(R.id.txt_sel_time).text = selectDate
                    // Replaces the grid's slots with those of the tapped day; the old slots and
                    // their selection are dropped.
                    timeSelAdapter!!.setNewInstance(dateAdapter!!.data[position].times)
                    dateAdapter.notifyDataSetChanged()
                    // The return inside this forEach leaves onItemClick itself. If the day has no
                    // available time, no time stays selected and the label shows the day alone.
                    dateAdapter!!.data[position].times!!.forEachIndexed { index, timeBean ->
                        if(timeBean.state == "available"){
                            timeSelAdapter!!.positionSel=index
                            selectTime = timeBean.dateTime
                            findViewById<TextView>(R.id.txt_sel_time).text = "$selectDate $selectTime"
                            timeSelAdapter!!.notifyDataSetChanged()
                            return
                        }
                    }
                }
            }
        })

        // Only "available" slots can be chosen. The selected day stays as it is, so the label
        // shows the current day plus the new time.
        timeSelAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                if ("available" == timeSelAdapter!!.data[position].state) {
                    timeSelAdapter!!.positionSel=position
                    selectTime = timeSelAdapter!!.data[position].dateTime
                    findViewById<TextView>(R.id.txt_sel_time).text = "$selectDate $selectTime"
                    timeSelAdapter!!.notifyDataSetChanged()
                }
            }
        })

        // Runs after both adapters and their listeners exist, because the callback writes
        // positionSel on both adapters.
        requestData()

        findViewById<LinearLayout>(R.id.ll_sex).setOnClickListener(){
            val items = resources.getStringArray(R.array.sex_strs)
            // The chosen text is written into txt_sex. onPreOrder sends "male" only when that text
            // is "男" and "female" for anything else.
            BottomMenu.build(this@ProductDateSelActivity).setTitle("请选择性别").setMenuTextList(items)
                .setOnMenuItemClickListener(object : OnMenuItemClickListener {
                    override fun onClick(text: String?, index: Int) {
                        findViewById<TextView>(R.id.txt_sex).text = text
                    }
                }).show()
        }

        findViewById<TextView>(R.id.txt_product_join).setOnClickListener(){
            onPreOrder()
        }

        // Both extras are optional. The store and product header views are filled only when the
        // matching extra is present.
        val storeBean: StoreBean? = intent.getSerializableExtra("StoreDetail") as StoreBean?
        val productBean: ProductBean? = intent.getSerializableExtra("ProductDetail") as ProductBean?

        if(storeBean != null){
            findViewById<TextView>(R.id.txt_product_name).text = storeBean!!.storeName
            findViewById<TextView>(R.id.txt_address_name).text = "地址：${storeBean!!.address}"
            findViewById<TextView>(R.id.txt_open_address).text = "营业时间：${storeBean!!.openingHours}"
            // The store score is shown twice: as a number with the "分" suffix and as the rating
            // bar value.
            findViewById<TextView>(R.id.txt_product_price).text = storeBean!!.score.toString()+"分"
            // A distance of exactly 0 hides the label, but its text is still set on the next line.
            findViewById<TextView>(R.id.txt_store_address).visibility = if(storeBean.distance != 0F) View.VISIBLE else View.GONE
            findViewById<TextView>(R.id.txt_store_address).text = "距离您${storeBean.distance}km"
            findViewById<AndRatingBar>(R.id.rating).rating = storeBean.score.toFloat()
        }

        if(productBean != null){
            ImageUtils.loadImage(this, productBean.thumb, findViewById<CircleImageView>(R.id.iv_product))
            findViewById<TextView>(R.id.txt_product).text = productBean.subtitle
            findViewById<TextView>(R.id.txt_product2).text = productBean.subtitle
        }

        findViewById<RelativeLayout>(R.id.rl_date).setOnClickListener(){
            selectDate()
        }

        // With no store extra there are no coordinates, so the tap does nothing.
        findViewById<ConstraintLayout>(R.id.ll_location).setOnClickListener(){
            if(storeBean == null){
                return@setOnClickListener
            }
            val mapList: MutableList<CharSequence> = mutableListOf()
            // The menu lists only the map apps isAvilible finds installed. If it finds none, a
            // toast is shown instead of the menu.
            if (isAvilible(this, "com.baidu.BaiduMap")) {
                mapList?.add("百度地图")
            }
            if (isAvilible(this, "com.autonavi.minimap")) {
                mapList?.add("高德地图")
            }
            if (mapList?.size == 0) {
                ToastUtils.show("未安装地图软件")
                return@setOnClickListener
            }
            val title: CharSequence = "选择地图打开"
            BottomMenu.build(this@ProductDateSelActivity).setTitle(title).setMenuTextList(mapList)
                .setOnMenuItemClickListener(object : OnMenuItemClickListener {
                    override fun onClick(text: String?, index: Int) {
                        val lat = storeBean!!.latitude
                        val lon = storeBean!!.longitude

                        // The menu text decides which app is launched, so these literals must
                        // match the ones added to mapList above.
                        if ("高德地图" == text) {
                            // Amap receives the store's latitude and longitude exactly as they are
                            // stored, with no conversion.
                            val intentMap = Intent.getIntent("androidamap://viewMap?sourceApplication=" + "SampleApp" + "&poiname=" + storeBean!!.storeName +
                                    "&lat=" + lat + "&lon=" + lon + "&dev=0")
                            startActivity(intentMap)
                        } else if ("百度地图" == text) {
                            // Baidu Maps expects BD09 coordinates
                            val intent = Intent()
                            val gcj02ToBD09 = MapUtil.gaoDeToBaidu(lat, lon)
                            intent.data = Uri.parse("baidumap://map/marker?location=" + gcj02ToBD09[0] + "," + gcj02ToBD09[1] +
                                    "&title=" + storeBean!!.storeName + "&content=" + storeBean!!.storeName + "&traffic=on&src=andr.baidu.openAPIdemo")
                            startActivity(intent)
                        }
                    }
                }).show()
        }

        findViewById<ImageView>(R.id.iv_call).setOnClickListener(){
            // The menu has a single entry, the store contact, so only index 0 can occur and it
            // dials that number.
            BottomMenu.build(this@ProductDateSelActivity).setTitle(null)
                .setStyle(DialogSettings.STYLE.STYLE_IOS)
                .setMenuTextList(arrayOf(storeBean?.contact))
                .setOnMenuItemClickListener(object : OnMenuItemClickListener {
                    override fun onClick(text: String?, index: Int) {
                        when (index) {
                            0 -> {
                                callPhone(storeBean!!.contact)
                            }
                        }
                    }
                }).show()
        }

    }


    fun callPhone(phoneNum: String) {
        // The ACTION_CALL intent is started only from the PermissionListener callback created for
        // CALL_PHONE.
        checkMyPermission(object :
            PermissionListener(PermissionListener.CALL_PHONE) {
            override fun onPermissionClick() {
                val intent = Intent(Intent.ACTION_CALL)
                val data = Uri.parse("tel:$phoneNum")
                intent.data = data
                startActivity(intent)
            }
        })
    }


    /**
     * Runs on the main thread and reloads the slots. Because the callback reselects the first
     * available day and time, any choice the user made is replaced.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefresh(refresh: OrderRefresh) {
        requestData()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusUtils.unregister(this)
    }

    /**
     * Opens the date dialog with the current selectDate. Until requestData has delivered a list,
     * dataSel is null and nothing happens.
     */
    fun selectDate() {
        dataSel?.let { dates ->
            DateDialog.show(selectDate, this@ProductDateSelActivity, dates) {

                // Builds "y-m-d" from the dialog's solar array with no zero padding, for example
                // [2024, 3, 5] gives "2024-3-5". It only matches a row whose dateYY_m_d uses the
                // same format. The old day's time is dropped; if nothing matches, or the day has no
                // available time, no time stays selected and the label shows the new date alone.
                selectDate = it.solar[0].toString() + "-" + it.solar[1] + "-" + it.solar[2]
                selectTime = null
                timeSelAdapter!!.positionSel = -1
                findViewById<TextView>(R.id.txt_sel_time).text = selectDate

                // Every row is compared with the new date, and a match repeats the same steps as a
                // day tap. For example, if row 4 has dateYY_m_d "2024-3-5", then row 4 is
                // highlighted and scrolled into view, and its first available slot is selected.
                dataSel!!.forEachIndexed { index, bean ->
                    if (bean.dateYY_m_d == selectDate) {
                        dateAdapter!!.positionSel=index
                        // Scrolls so that a date picked in the dialog, which may be outside the
                        // visible range, can be seen in the list.
                        dateLinea?.scrollToPosition(index)
                        timeSelAdapter!!.setNewInstance(dataSel!![index].times)
                        dateAdapter.notifyDataSetChanged()
                        // select the first available time of the chosen day
                        for ((timeIndex, timeBean) in dateAdapter.data[index].times!!.withIndex()) {
                            if(timeBean.state == "available"){
                                timeSelAdapter!!.positionSel=timeIndex
                                selectTime = timeBean.dateTime
                                findViewById<TextView>(R.id.txt_sel_time).text = "$selectDate $selectTime"
                                timeSelAdapter!!.notifyDataSetChanged()
                                break
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads storeID and detailID from the launching intent each time it runs, so it can be called
     * again from onRefresh. The callback stops at the first "available" day. For example, with
     * days [full, available] and day 1 having slots [full, "10:00" available], it sets day
     * positionSel 1, slot positionSel 1, and the label "<day> 10:00".
     */
    fun requestData() {
        val serviceID = intent.getStringExtra("detailID")
        val storeID = intent.getStringExtra("storeID")
        HttpUtils.getInstance().toSubscribecaibei(
            Api.getInstance().getProductTimeList(storeID, serviceID),
            object : LuoBoSubScriber<DateModel>() {
                override fun onCallback(t: DateModel) {
                    dateAdapter?.setNewInstance(t.data)
                    // dataSel is only replaced when the response has data, so a null list leaves
                    // the previous days for selectDate().
                    if (t.data != null) {
                        dataSel = t.data
                        if (t.data.size > 0) {
                            t.data.forEachIndexed { index, dateBean ->
                                if(dateBean.state == "available"){
                                    val data = t.data[index]
                                    dateAdapter!!.positionSel=index
                                    timeSelAdapter?.setNewInstance(data.times)
                                    selectDate = DateUtils.cangbeiTimeYYMMDD(data.date)
                                    if (data.times != null) {
                                        data.times!!.forEachIndexed { index, timeBean ->
                                            if (timeBean.state == "available") {
                                                timeSelAdapter!!.positionSel=index
                                                selectTime = timeBean.dateTime
                                                findViewById<TextView>(R.id.txt_sel_time).text = "$selectDate $selectTime"
                                                timeSelAdapter!!.notifyDataSetChanged()
                                                // This return leaves onCallback itself and so ends
                                                // both loops at the first available slot.
                                                return
                                            }
                                        }
                                    }
                                    // Stops after the first available day even when none of its
                                    // slots are available. Later days are not tried, and the label
                                    // is not updated.
                                    return
                                }
                            }

                        }
                    }
                }

            })
    }


    /**
     * Checks run in this order: name, phone present, phone length. The fast-click guard comes
     * after them, so a repeated tap with bad input still shows its toast. The booking is posted
     * only once all checks pass.
     */
    private fun onPreOrder() {
        val orderName = findViewById<EditText>(R.id.et_name).text.toString()
        val orderPhone = findViewById<EditText>(R.id.et_phone).text.toString()
        val orderSex = findViewById<TextView>(R.id.txt_sex).text.toString()

        if (orderName.isNullOrBlank()) {
            ToastUtils.show("请输入联系人")
            return
        }

        if (orderPhone.isNullOrBlank()) {
            ToastUtils.show("请输入手机号")
            return
        }

        // Only the length is checked here, not whether the characters are digits.
        if (orderPhone.length != 11) {
            ToastUtils.show("请检查手机号")
            return
        }

        if(!ClickUtils.isNotFastClick()) return

        LogUtils.d("selectTime :" + selectTime)

        val serviceID = intent.getStringExtra("detailID")
        val storeID = intent.getStringExtra("storeID")

        val maps = HashMap<String, Any>()
        // The !! here throws if the activity was started without the detailID extra. The same
        // applies to storeID below.
        maps.put("serviceId", serviceID!!)
        maps.put("contactMobile", orderPhone)
        maps.put("contactName", orderName)
        maps.put("gender", if (orderSex == "男")"male" else "female")
        // The seconds are appended to the slot time. For example, a selectTime of "10:00" gives a
        // value ending in "10:00:00".
        maps.put("bookingTime", "$selectDate $selectTime:00")
        maps.put("storeId", storeID!!)
        // The wait dialog stays up until a response arrives. It is dismissed on failure and
        // replaced by the success tip on success.
        WaitDialog.show(this@ProductDateSelActivity, "预约中...")
        HttpUtils.getInstance()
            .toSubscribecaibei(Api.getInstance().postOrder(maps), object : SimpleSubscriber<BaseBean>() {
                override fun _onNext(t: BaseBean) {
                    // Only retCode 0 opens the order list and closes this screen. Any other code
                    // and _onError close the wait dialog, show the message and leave the screen open.
                    if (t.retCode != null && t.retCode == 0) {
                        TipDialog.show(this@ProductDateSelActivity, "预约成功", TipDialog.TYPE.SUCCESS)
                        goActivity(null, OrderActivity::class.java)
                        finish()
                    } else {
                        WaitDialog.dismiss()
                        ToastUtils.show(t.errorMsg)
                    }
                }

                override fun _onError(message: String) {
                    WaitDialog.dismiss()
                    ToastUtils.show(message)
                }

            })
    }


    /**
     * 检测某包名的应用是否安装
     */
    private fun isAvilible(context: Context, packageName: String?): Boolean {
        // Builds a list of the package names of all installed packages and checks whether it
        // contains the given name. A null name or a null package list gives false.
        val packageManager = context.packageManager //获取packagemanager
        val pinfo = packageManager.getInstalledPackages(0) //获取所有已安装程序的包信息
        val pName: MutableList<String> = ArrayList() //用于存储所有已安装程序的包名

        //从pinfo中将包名字逐一取出，压入pName list中
        if (pinfo != null) {
            for (i in pinfo.indices) {
                val pn = pinfo[i].packageName
                pName.add(pn)
            }
        }
        return pName.contains(packageName) //判断pName中是否有目标程序的包名，有TRUE，没有FALSE
    }




}
