/*
 * Lets a user pick a report category from a dropdown, attach one picture and submit a report about
 * the user whose id arrived in the launching intent. Clicks on the category row, the submit text
 * and the picture row all go through onViewClicked. The dropdown callback sets both the shown
 * category text and typeReport, which onReport later sends together with uid. A chosen picture is
 * previewed and handed to QiNiuUtils along with the activity's handler, whose incoming message
 * carries the upload results back and appends one address to the image list.
 */
package com.belrono.mall.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.belrono.mall.R;
import com.belrono.mall.api.api.Api;
import com.belrono.mall.api.api.HttpUtils;
import com.belrono.mall.api.api.SimpleSubscriber;
import com.belrono.mall.api.model.HttpResult;
import com.belrono.mall.model.ImageModel;
import com.belrono.mall.module.base.BasePictureActivity;
import com.belrono.mall.utils.NetworkUtil;
import com.belrono.mall.utils.QiNiuUtils;
import com.belrono.mall.utils.ToastUtils;
import com.belrono.mall.widget.DropdownPickerDialog;

import java.util.ArrayList;
import java.util.List;

public class ReportActivity extends BasePictureActivity {

    @BindView(R.id.txt_submit)
    TextView txtSubmit;
    @BindView(R.id.txt_info_report)
    TextView txtInfoReport;
    @BindView(R.id.rl_report)
    RelativeLayout rlReport;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.image_zhenjian)
    ImageView imageZhenjian;
    @BindView(R.id.rl_select_pic)
    RelativeLayout rlSelectPic;
    /**
     * Addresses of uploaded pictures, appended by the handler; each upload callback that carries a
     * result adds one entry.
     */
    private List<String> image = new ArrayList<>();
    /**
     * Category value sent to the server, one more than the dropdown position; stays 0 until a
     * choice is made.
     */
    private int typeReport;
    /**
     * Id of the reported user, read from the "uid" intent extra in onCreate; null if the extra is
     * missing.
     */
    String uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        ButterKnife.bind(this);
        uid = getIntent().getStringExtra("uid");
    }

    @OnClick({R.id.rl_report, R.id.txt_submit, R.id.rl_select_pic})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.rl_report:
                DropdownPickerDialog dialog = new DropdownPickerDialog(this);
                dialog.setData(getResources().getStringArray(R.array.report_text));
                dialog.setVal(1);
                dialog.show();
                dialog.setListener(new DropdownPickerDialog.OnListener() {
                    @Override
                    public void onCallBack(int position, String text) {
                        txtInfoReport.setText(text);
                        // Dropdown positions start at 0 while the sent value starts at 1, e.g.
                        // choosing the third entry (position 2) sends 3.
                        typeReport = position + 1;
                    }
                });
                break;
            case R.id.txt_submit:
                // The shown category text serves as the check that a choice was made; if it is
                // empty, a toast says the report type cannot be empty and nothing is sent.
                if (TextUtils.isEmpty(txtInfoReport.getText().toString())) {
                    ToastUtils.show("举报类型不能为空！");
                    return;
                }
                onReport();
                break;
            case R.id.rl_select_pic:
                //添加图片
                selectSingPic();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results for the picture selector's request code are handled; a cancelled
        // pick leaves the current preview and list unchanged.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // 图片选择结果回调
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList != null && selectList.size() > 0) {
                // Without a network connection the pick is dropped: no preview and no upload.
                if (NetworkUtil.isNetworkConnected(this)) {
                    // The preview loads the original path, while the upload uses the cropped path;
                    // only the first selected item is used.
                    Glide.with(this).load(selectList.get(0).getPath()).into(imageZhenjian);
                    List<ImageModel> imageData = new ArrayList<>();
                    ImageModel imageModel = new ImageModel();
                    imageModel.imgPath = selectList.get(0).getCutPath();
                    imageData.add(imageModel);
                    QiNiuUtils.getInstance().initImage(this, imageData, handler);
                }
            }
        }
    }

    private void onReport() {
        HttpUtils.getInstance().toSubscribe(Api.getInstance().onReport(typeReport, uid), new SimpleSubscriber<HttpResult<Object>>() {
            @Override
            protected void _onNext(HttpResult<Object> o) {
                // The server's message is shown whatever the outcome; the screen closes only when
                // the result reports success.
                ToastUtils.show(o.getMsg());
                if (o.isSucc()) {
                    finish();
                }
            }

            @Override
            protected void _onError(String message) {
                ToastUtils.show(message);
            }
        });
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj is cast without a check, so anything posting to this handler must send a
            // List of ImageModel or a ClassCastException follows.
            List<ImageModel> imageModels = (List<ImageModel>) msg.obj;
            if (imageModels != null && imageModels.size() > 0) {
                // Only the first model's uploadPath is kept, prefixed to form a full address.
                image.add("http://images.example/" + imageModels.get(0).uploadPath);
            }
        }
    };
}
