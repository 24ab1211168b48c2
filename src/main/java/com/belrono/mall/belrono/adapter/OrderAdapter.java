/*
 * Renders booking orders as list rows and handles their cancellation. convert fills each row from
 * an OrderBean and wires its button to onCancelOrder(String), which shows a bottom menu of
 * reasons. The chosen reason goes to onCancelOrder(String, String), which sends the cancel request
 * and, on success, posts OrderRefresh over EventBus so that listening screens reload.
 */
package com.belrono.mall.belrono.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.v3.BottomMenu;
import com.belrono.mall.R;
import com.belrono.mall.api.api.Api;
import com.belrono.mall.api.api.HttpUtils;
import com.belrono.mall.api.api.SimpleSubscriber;
import com.belrono.mall.luobo.model.BaseBean;
import com.belrono.mall.model.BaseModel;
import com.belrono.mall.model.OrderModel;
import com.belrono.mall.module.model.OrderRefresh;
import com.belrono.mall.utils.DateUtils;
import com.belrono.mall.utils.EventBusUtils;
import com.belrono.mall.utils.ImageUtils;
import com.belrono.mall.utils.ToastUtils;
import com.belrono.mall.belrono.model.OrderBean;

import java.util.List;
import java.util.Map;

public class OrderAdapter extends BaseQuickAdapter<OrderBean, BaseViewHolder> implements LoadMoreModule {
    /**
     * Must be an AppCompatActivity, because onCancelOrder(String) casts it to one to host the
     * menu; any other Context fails there with ClassCastException.
     */
    Context context;

    public OrderAdapter(Context context, int layoutResId, List<OrderBean> data) {
        // Rows always inflate item_order_jinpai.
        super(R.layout.item_order_jinpai, data);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, OrderBean item) {
        ImageView imgIcon = helper.getView(R.id.img_seller_icon);
        TextView txtCancel = helper.getView(R.id.tv_cancel);

        ImageUtils.loadImage(getContext(), item.getServiceThumb(), imgIcon);
        helper.setText(R.id.tv_coupon_name, item.getServiceName())
                .setText(R.id.tv_coupon_desc, item.getServiceSubtitle())
                .setText(R.id.tv_choose_store_name, "已选门店：" + item.getStoreName())
                .setText(R.id.tv_coupon_last_time, "到店时间：" + DateUtils.cangbeiTime(item.getBookingTime()));

        // Both branches set the text, color and background because holders are recycled, and a row
        // that once showed the reserved style would otherwise keep it. Only the "reserved" state
        // gets the filled cancel button; any other state, including null, shows its state
        // description as plain accent-colored text, with background resource 0 clearing the old
        // shape.
        if ("reserved".equals(item.getState())) {
            txtCancel.setText("取消预约");
            txtCancel.setTextColor(Color.WHITE);
            txtCancel.setBackgroundResource(R.drawable.shape_order_btn);
        } else {
            txtCancel.setBackgroundResource(0);
            txtCancel.setText(item.getStateDes());
            txtCancel.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
        }

        // The listener is replaced on every bind, so a recycled holder always acts on the orderSn
        // it currently shows.
        helper.getView(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancelOrder(item.getOrderSn());
            }
        });

    }


    /**
     * First step of a cancel: shows the reasons from the marry_info_text string array, and passes
     * the tapped entry's text, not its index, as the remark.
     */
    public void onCancelOrder(String orderSn) {
        //选择取消订单的原因
        String[] menuStr = context.getResources().getStringArray(R.array.marry_info_text);
        com.kongzue.dialog.v3.BottomMenu.build(((AppCompatActivity) context))
                .setTitle("请选择取消订单的原因")
                .setMenuTextList(menuStr)
                .setOnMenuItemClickListener(new OnMenuItemClickListener() {
                    @Override
                    public void onClick(String text, int index) {
                        onCancelOrder(orderSn, text);
                    }
                }).show();

    }

    public void onCancelOrder(String orderSn, String remark) {

        HttpUtils.getInstance().toSubscribecaibei(Api.getInstance().onOrderCancel(orderSn, remark),
                new SimpleSubscriber<BaseBean>() {
                    @Override
                    protected void _onNext(BaseBean model) {
                        // A retCode of 0 counts as success, and OrderRefresh is posted so that
                        // subscribers reload instead of this adapter editing its own rows. Any
                        // other code shows the server's error message.
                        if (model.getRetCode() == 0) {
                            EventBusUtils.post(new OrderRefresh());
                        } else {
                            ToastUtils.show(model.getErrorMsg());
                        }
                    }

                    @Override
                    protected void _onError(String message) {

                    }
                });
    }

    /**
     * Cancels without a remark and sends only orderSn; the BaseModel reply is handled the same way
     * as in the two-argument overload.
     */
    public void onCancelOrder(OrderModel mOrder) {
        HttpUtils.getInstance().toSubscribecaibei(Api.getInstance().onOrderCancel(mOrder.orderSn),
                new SimpleSubscriber<BaseModel>() {
                    @Override
                    protected void _onNext(BaseModel model) {
                        if (model.getRetCode() == 0) {
                            EventBusUtils.post(new OrderRefresh());
                        } else {
                            ToastUtils.show(model.getErrorMsg());
                        }
                    }

                    @Override
                    protected void _onError(String message) {

                    }
                });
    }


    /**
     * Returns the first non-null list in the map's iteration order. An empty map gives null, and
     * so does a map whose values are all null, because value still holds the last null when the
     * loop ends.
     */
    private static List<OrderModel.OrderBean> getFirstOrNull(Map<String, List<OrderModel.OrderBean>> map) {
        List<OrderModel.OrderBean> value = null;
        for (Map.Entry<String, List<OrderModel.OrderBean>> entry : map.entrySet()) {
            value = entry.getValue();
            if (value != null) break;
        }
        return value;
    }


}
