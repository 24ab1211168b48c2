/*
 * Runs a merchant application screen that collects one business-license photo, two personal photos
 * and four text fields, then uploads the photos and posts the form. Tapping a photo area opens a
 * single-image picker keyed by a request code. onActivityResult stores the chosen file in an
 * ImageModel in models and shows a preview. Submit passes models to QiNiuUtils.initImage together
 * with handler. handleMessage copies each uploadPath into pic1 to pic3 and calls onUpload, which
 * sends the merchantShop request, so photos must be chosen and uploaded before the form is posted.
 */
package com.belrono.mall.luobo.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.belrono.mall.R
import com.belrono.mall.api.api.Api
import com.belrono.mall.api.api.HttpUtils
import com.belrono.mall.api.api.LuoBoSubScriber
import com.belrono.mall.luobo.model.BaseBean
import com.belrono.mall.model.ImageModel
import com.belrono.mall.module.base.BasePictureActivity
import com.belrono.mall.module.base.BaseWebViewActivity
import com.belrono.mall.module.listener.PermissionListener
import com.belrono.mall.utils.ImageUtils
import com.belrono.mall.utils.LogUtils
import com.belrono.mall.utils.NetworkUtil
import com.belrono.mall.utils.QiNiuUtils
import com.belrono.mall.utils.ToastUtils

import java.util.HashMap

class ShoperApplyActivity : BasePictureActivity(), View.OnClickListener {
    /**
     * These request codes also serve as ImageModel.type, so one number links the picker call, the
     * stored model, the preview view and the upload slot.
     */
    val REQUESCODE_COMPANY=1
    val REQUESCODE_PSERON1=2
    val REQUESCODE_PSERSON2=3
    /**
     * Holds one model per request code, because onActivityResult reuses an existing model with the
     * same type instead of adding another.
     */
    val models= mutableListOf<ImageModel>()
    /**
     * Judging by the map keys in onUpload, pic1 is the license photo, pic2 the front card image
     * and pic3 the back; only handleMessage assigns them.
     */
    var pic1:String?=null
    var pic2:String?=null
    var pic3:String?=null

    // 图片上传完成后回传结果，取得上传地址后提交申请
    var handler:Handler=object : Handler(){
        // Expects msg.obj to be the list of uploaded models. Unless it holds exactly three
        // entries, it shows a toast and posts nothing. Paths are matched by type, not position, so
        // the order of the returned list does not matter.
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
           var list= msg.obj as List<ImageModel>

            list?.let {
                if(it.size!=3){
                    ToastUtils.show("请检查图片是否上传")
                }else{
                    it.forEach {model->
                        if (model.type == REQUESCODE_COMPANY){
                            pic1=model.uploadPath
                        }
                        if (model.type == REQUESCODE_PSERON1){
                            pic2=model.uploadPath
                        }

                        if (model.type == REQUESCODE_PSERSON2){
                            pic3=model.uploadPath
                        }
                    }

                    LogUtils.d("pic1 :${list.toString()}")
                    LogUtils.d("pic1 :${pic2}")
                    LogUtils.d("pic1 :${pic3}")
                    LogUtils.d("pic1:${pic1}")
                    // onUpload is called only after this loop has run, so the pic fields it reads
                    // were filled from this upload.
                    onUpload()
                }
            }
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shoper_apply)
        findViewById<TextView>(R.id.btn_sumbit).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_person_pic1).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_person_pic2).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_company_pic).setOnClickListener(this)
        findViewById<TextView>(R.id.txt_user_protocal).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.rl_company_pic -> selectSingPic(REQUESCODE_COMPANY)
            R.id.rl_person_pic1 -> selectSingPic(REQUESCODE_PSERON1)
            R.id.rl_person_pic2 -> selectSingPic(REQUESCODE_PSERSON2)
            R.id.btn_sumbit ->{
                 // Because each slot has at most one model, fewer than three entries means some
                 // photo area has not been picked yet.
                 if(models.size<3){
                     ToastUtils.show("请检查图片是否都选择")
                     return
                 }
                 // The upload runs elsewhere and reports back through handler, so nothing is
                 // posted from here directly.
                 QiNiuUtils.instance.initImage(this,models,handler)
            }
            R.id.txt_user_protocal->{
                // Opens the agreement page in BaseWebViewActivity, passing the title and url
                // extras.
                var intent=Intent(this,BaseWebViewActivity::class.java)
                intent.putExtra("title","《示例仓储商户入驻协议》")
                intent.putExtra("url","https://www.mall-portal.example/settlement.html")
                startActivity(intent)
            }
        }
    }

    /**
     * Starts the picker only from the permission callback and passes requestCode through, so
     * onActivityResult can tell which slot the image belongs to.
     */
    fun selectSingPic(requestCode: Int) {
        checkMyPermission(object : PermissionListener(PermissionListener.PHOTO){
            override fun onPermissionClick() {
                PictureSelector.create(this@ShoperApplyActivity)
                        .openGallery(PictureMimeType.ofImage())// 图片.ofImage()
                        .theme(R.style.picture_default_style)//主题样式设置
                        .selectionMode(PictureConfig.SINGLE) // 单选
                        .previewImage(true)// 是否可预览图片 true or false
                        .isCamera(false)
                        .enableCrop(requestCode!=REQUESCODE_COMPANY)
                        .compress(true)// 是否压缩true or false
                        .compressMaxKB(2400)//压缩最大值kb
                        .compressMode(1)
                        .glideOverride(1200, 1200)		// glide 加载宽高
                        .withAspectRatio(if(requestCode==REQUESCODE_COMPANY) 1 else 158, if(requestCode==REQUESCODE_COMPANY) 1 else 100)   // 裁剪比例
                        .rotateEnabled(true) // 裁剪是否可旋转图片
                        .scaleEnabled(true)// 裁剪是否可放大缩小图片
                        .forResult(requestCode)
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick leaves models and the previews unchanged.
        if (Activity.RESULT_OK == resultCode) {
            // 图片选择结果回调
            val selectList = PictureSelector.obtainMultipleResult(data)
            if (selectList != null && selectList.size > 0) {
                // Without a network the pick is dropped with no message, so the slot stays empty
                // or keeps its earlier image.
                if (!NetworkUtil.isNetworkConnected(this)) {
                    return
                }
                // Picking the same slot again replaces the stored path instead of adding a second
                // model of that type.
                var model=models.firstOrNull { it.type==requestCode }
                if(model==null){
                    model= ImageModel()
                    model.type=requestCode
                    models.add(model)
                }
                // The uncropped license image uses compressPath, and the cropped images use
                // cutPath.
                model.imgPath=if(requestCode==REQUESCODE_COMPANY) selectList[0].compressPath else selectList[0].cutPath
                if(requestCode==REQUESCODE_COMPANY){
                    ImageUtils.loadImage(this,model.imgPath,findViewById<ImageView>(R.id.iv_company_pic))
                }else if(requestCode==REQUESCODE_PSERON1){
                    ImageUtils.loadImage(this,model.imgPath,findViewById<ImageView>(R.id.iv_person_pic1))
                }else if(requestCode==REQUESCODE_PSERSON2){
                    ImageUtils.loadImage(this,model.imgPath,findViewById<ImageView>(R.id.iv_person_pic2))
                }
            }
        }
    }

    /**
     * Shows a toast for the first empty field, checked in the order name, mobile, license number,
     * company name. Its returns only leave this method, so the caller must check the fields again.
     */
    fun onNotNull(){
        var name=findViewById<EditText>(R.id.et_name).text.toString()
        var mobile=findViewById<EditText>(R.id.et_mobile).text.toString()
        var companyId=findViewById<EditText>(R.id.et_companyId).text.toString()
        var companyName=findViewById<EditText>(R.id.et_compnayName).text.toString()
       if(name.isEmpty()){
           ToastUtils.show("姓名不能为空")
           return
       }  else if(mobile.isEmpty()){
            ToastUtils.show("电话不能为空")
            return
        } else if(companyId.isEmpty()){
            ToastUtils.show("营业执照编号不能为空")
            return
        } else if(companyName.isEmpty()){
            ToastUtils.show("企业名称不能为空")
            return
        }

    }


    /**
     * Reads the fields again after onNotNull because that call cannot stop this method. With an
     * empty field the user sees its toast and nothing is sent.
     */
    fun onUpload(){
        onNotNull()
        var name=findViewById<EditText>(R.id.et_name).text.toString()
        var mobile=findViewById<EditText>(R.id.et_mobile).text.toString()
        var companyId=findViewById<EditText>(R.id.et_companyId).text.toString()
        var companyName=findViewById<EditText>(R.id.et_compnayName).text.toString()
        if(name.isEmpty()||mobile.isEmpty()||companyId.isEmpty()||companyName.isEmpty()){
            return
        }
        // The three picture URLs come from the pic fields set in handleMessage.
        var map= HashMap<String,Any>()
        map["contactName"]=name
        map["contactMobile"]=mobile
        map["businessLicense"]=companyId
        map["companyName"]=companyName
        map["businessLicensePicture"]=pic1!!
        map["idCardPictureFront"]=pic2!!
        map["idCardPictureBack"]=pic3!!

        HttpUtils.getInstance().toSubscribecaibei(Api.getInstance().merchantShop(map),object : LuoBoSubScriber<BaseBean>() {
            override fun onCallback(t: BaseBean) {
                val code = t.retCode
                // Only retCode 0 shows success and closes the screen. Any other code leaves it
                // open, and submitting again uploads the photos again through initImage.
                if (code != null && code == 0) {
                    ToastUtils.show("提交成功")
                    finish()
                }
            }
        })

    }


}
