/*
 * Shows one store's details and its products, using the "detailID" extra as the store id. onCreate
 * wires the product list and the location and call buttons, then starts two separate requests: the
 * detail request fills `store` and the header views, and the list request fills the adapter.
 * `store` is shared state that the click handlers read. It stays null until a detail response
 * arrives with retCode 0, and the handlers return early while it is null. Location opens a menu of
 * installed map apps and hands coordinates to the chosen one by URI, and the call button opens a
 * one-entry menu that dials after a permission check.
 */
package com.belrono.mall.belrono.activity

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.kongzue.dialog.util.DialogSettings
import com.kongzue.dialog.v3.BottomMenu
import com.zenlator.lib_location.MapUtil
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.belrono.mall.R
import com.belrono.mall.api.api.Api
import com.belrono.mall.api.api.HttpUtils
import com.belrono.mall.api.api.LuoBoSubScriber
import com.belrono.mall.api.api.SimpleSubscriber
import com.belrono.mall.config.MyConfig
import com.belrono.mall.module.base.BaseActivity
import com.belrono.mall.module.listener.PermissionListener
import com.belrono.mall.utils.ToastUtils
import com.belrono.mall.widget.GlideIndexImageLoader
import com.belrono.mall.belrono.adapter.ProductAdapter
import com.belrono.mall.belrono.model.ProductList
import com.belrono.mall.belrono.model.StoreBean
import com.belrono.mall.belrono.model.StoreDetail
import com.youth.banner.Banner
import kotlinx.android.synthetic.main.activity_hospital.*

class StoreDetailActivity : BaseActivity() {

    // Starts with an empty list, and requestListData replaces its whole list once products arrive.
    lateinit var mProductAdapter: ProductAdapter
    // Set only by requestData on a retCode of 0, then read by every click handler and passed on to
    // the product screen.
    var store: StoreBean? = null
    lateinit var storeId: String
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hospital)
        QMUIStatusBarHelper.translucent(this)

        // The same extra is read again in requestData for the detail request, while
        // requestListData uses this field.
        storeId = intent.getStringExtra("detailID")
        list_product.layoutManager = LinearLayoutManager(this)
        mProductAdapter = ProductAdapter(mutableListOf())
        list_product.adapter = mProductAdapter
        // i is the tapped position in the adapter's current data, so the product sent on is the
        // one shown at that row.
        mProductAdapter.setOnItemClickListener { adapters, view, i ->
            val mBundle = Bundle()
            mBundle.putString("detailID", mProductAdapter.data[i].id)
            mBundle.putString("storeID", storeId)
            // store can still be null if the detail request has not returned, in which case null
            // is passed.
            mBundle.putSerializable("StoreDetail", store)
            mBundle.putSerializable("ProductDetail", mProductAdapter.data[i])
            goActivity(mBundle, ProductDetailActivity::class.java)
        }

        findViewById<ConstraintLayout>(R.id.ll_location).setOnClickListener {
            // Until the detail request fills store there is nothing to navigate to, so taps are
            // ignored.
            if(store == null)
                return@setOnClickListener

            // Only installed apps are listed, with the com.baidu.BaiduMap label first and the
            // com.autonavi.minimap label second, so a menu can hold zero, one or two entries.
            val mapList: MutableList<CharSequence> = ArrayList()
            if (isAvilible(this, "com.baidu.BaiduMap")) {
                mapList.add("百度地图")
            }
            if (isAvilible(this, "com.autonavi.minimap")) {
                mapList.add("高德地图")
            }
            if (mapList.size == 0) {
                ToastUtils.show("未安装地图软件")
                return@setOnClickListener
            }
            BottomMenu.build(this).setTitle("选择地图打开").setMenuTextList(mapList)
                .setOnMenuItemClickListener { text, index ->
                    // 经纬度坐标系gcj-02 （高德坐标）通过百度lbs拾取BD-09 反解析出地址，或选取具体地点获取百度经纬度（百度坐标系）
                    // 打开百度或者高德经纬度坐标=
                    val lat: Double? = store?.latitude
                    val lng: Double? = store?.longitude
                    // The branch is picked by label text, not index, because the index shifts with
                    // what is installed: if only com.autonavi.minimap is present, its label sits
                    // at index 0.
                    if ("高德地图" == text) {
                        // The stored latitude and longitude go into this URI as they are, with no
                        // conversion.
                        val mapIntent = Intent.getIntent(
                            "androidamap://viewMap?sourceApplication=" + "示例应用" + "&poiname="
                                    + store?.storeName + "&lat=" + lat + "&lon=" + lng + "&dev=0"
                        )
                        startActivity(mapIntent)
                    } else if ("百度地图" == text) {
                        // Only this branch stops when there is no latitude.
                        if (lat == null)
                            return@setOnMenuItemClickListener

                        // The two elements returned by the conversion are written, comma-joined in
                        // array order, into the location parameter.
                        val bdLatLng: DoubleArray = MapUtil.gaoDeToBaidu(lat, lng!!)
                        val intent = Intent()
                        intent.data = Uri.parse(
                            ("baidumap://map/marker?location=" + bdLatLng[0] + "," + bdLatLng[1]
                                    + "&title=" + store?.storeName + "&content=" + store?.storeName + "&traffic=on&src=andr.baidu.openAPIdemo")
                        )
                        startActivity(intent)
                    }
                }.show()
        }
        iv_call.setOnClickListener {
            if(store == null)
                return@setOnClickListener

            // The menu holds the single contact string from the store, which is why the handler
            // only acts on index 0.
            BottomMenu.build(this).setTitle(null).setStyle(DialogSettings.STYLE.STYLE_IOS)
                .setMenuTextList(arrayOf(store?.contact)).setOnMenuItemClickListener { text, index ->
                    when (index) {
                        0 -> {
                            // The only menu entry is at index 0; the button does nothing until the
                            // detail request has filled store.
                            callPhone(store!!.contact)
                        }
                    }
                }.show()
        }

        // The loading dialog is dismissed only in the detail callback; the product list request
        // never touches it.
        showLoadDialog()
        requestData()
        requestListData()
    }

    // The call intent starts only from onPermissionClick for the CALL_PHONE listener, and the
    // number is put into the tel: URI unchanged.
    fun callPhone(phoneNum: String) {
        // 这里执行拨打电话操作
        checkMyPermission(object : PermissionListener(PermissionListener.CALL_PHONE) {
            override fun onPermissionClick() {
                // 指定ACTION_CALL(也可以使用ACTION_DIAL)
                startActivity(Intent(Intent.ACTION_CALL).setData(Uri.parse("tel:$phoneNum")))
            }
        })
    }

    fun requestData() {

        val detailID = intent.getStringExtra("detailID")
        val params = LinkedHashMap<String, Any>()
        params["storeId"] = detailID
        // A latitude of exactly 0.0 is treated as having no position, so neither coordinate is
        // sent, and both are sent together otherwise.
        if (MyConfig.Lat != 0.0) {
            params["longitude"] = MyConfig.Lon
            params["latitude"] = MyConfig.Lat
        }
        HttpUtils.getInstance().toSubscribecaibei(
            Api.getInstance().getStoreDetail(params),
            object : LuoBoSubScriber<StoreDetail>() {
                override fun onCallback(t: StoreDetail) {
                    dismissLoadDialog()
                    // The page is revealed on every callback, even when retCode is not 0 and no
                    // fields are filled.
                    parent_layout.visibility = View.VISIBLE
                    // A null retCode or any nonzero code leaves store null, so the location and
                    // call buttons stay inert.
                    if (t.retCode != null && t.retCode == 0) {
                        store = t.data
                        store?.let {

                            findViewById<Banner>(R.id.banner_product).setImageLoader(
                                GlideIndexImageLoader()
                            )
                                .setImages(it.pictureList).start()
                            txt_product_name.text = it.storeName
                            txt_address_name.text = "地址：${it.address}"
                            txt_open_address.text = "营业时间：${it.openingHours}"
                            // The score feeds both the text and the rating bar, so a score of 4.5
                            // shows "4.5分" and four and a half stars.
                            txt_product_price.text = "${it.score}分"
                            // A distance of 0F hides the label, though its text is still set. A
                            // distance of 1.2 shows "距离您1.2km".
                            txt_store_address.visibility =  if (it.distance == 0F) View.GONE else View.VISIBLE
                            txt_store_address.text = "距离您${it.distance}km"
                            rating.rating = it.score
                        }
                    }
                }
            })
    }

    // Collects every installed package name into a list and checks membership. The location tap
    // can call it twice, scanning the full list each time.
    private fun isAvilible(context: Context, packageName: String?): Boolean {
        val packageManager = context.packageManager
        val packageInfos: List<PackageInfo> = packageManager.getInstalledPackages(0)
        val packageNames: MutableList<String> = ArrayList()
        if (null != packageInfos) {
            //tian jia mei yi ge yingyong de baoming
            for (i in packageInfos.indices)
                packageNames.add(packageInfos[i].packageName)
        }
        return packageNames.contains(packageName)
    }

    fun requestListData() {
        val params = HashMap<String, Any>()
        // Only page "0" is requested, and no further pages are loaded here.
        params["pageIndex"] = "0"
        params["storeId"] = storeId
        HttpUtils.getInstance().toSubscribecaibei(
            Api.getInstance().getProductList(params),
            object : SimpleSubscriber<ProductList>() {
                override fun _onNext(data: ProductList) {
                    // A null list leaves the adapter as it was, while a non-null one replaces its
                    // contents entirely.
                    if (data.data != null) {
                        mProductAdapter.setNewInstance(data.data)
                    }
                }

                // Errors are ignored, so the list simply stays empty.
                override fun _onError(message: String) {
                }
            })
    }
}
