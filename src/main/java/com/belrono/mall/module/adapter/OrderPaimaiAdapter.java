/*
 * Binds auction orders (OrderModel) to item_order rows and wires two buttons per row. The
 * confirm-receipt button opens a dialog asking 是否确认收货？ (confirm receipt?), and only 确定 (OK) calls
 * onShouHuoOrder. That method sends item.orderSn through HttpUtils and Api, and when retCode is 0
 * it posts OrderRefresh on the event bus so subscribers reload the list. The consign button opens
 * ProductJimaiOpActivity for the order. onCancelOrder follows the same request-then-refresh path
 * against the cancel endpoint.
 */
package com.belrono.mall.module.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belrono.mall.R;
import com.belrono.mall.api.api.Api;
import com.belrono.mall.api.api.HttpUtils;
import com.belrono.mall.api.api.SimpleSubscriber;
import com.belrono.mall.model.BaseModel;
import com.belrono.mall.model.OrderModel;
import com.belrono.mall.module.activity.ProductJimaiOpActivity;
import com.belrono.mall.module.model.OrderRefresh;
import com.belrono.mall.utils.EventBusUtils;

import java.util.List;
import java.util.Map;

public class OrderPaimaiAdapter extends BaseQuickAdapter<OrderModel,BaseViewHolder> {



    public OrderPaimaiAdapter(Context context, int res, List<OrderModel> data) {
        super(R.layout.item_order, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, OrderModel item) {
        // Listeners are reattached on every bind and capture the current item, so a recycled row's
        // buttons always act on the order bound to it now.
        holder.getView(R.id.txt_confirm_receive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Nothing is sent until the user taps 确定; 取消 (Cancel) only dismisses the dialog.
                new AlertDialog.Builder(getContext()).setMessage("是否确认收货？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                onShouHuoOrder(item);
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                }).show();

            }
        });


        holder.getView(R.id.txt_order_jimai).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity gets only the order's orderSn, under the extra key dataMode, not
                // the model object.
                Intent intent=new Intent(getContext(), ProductJimaiOpActivity.class);
                intent.putExtra("dataMode",item.orderSn);
                getContext().startActivity(intent);
            }
        });
    }

    private static List<OrderModel.OrderBean> getFirstOrNull(Map<String, List<OrderModel.OrderBean>> stringListMap) {
        List<OrderModel.OrderBean> list = null;
        for (Map.Entry<String, List<OrderModel.OrderBean>> entry : stringListMap.entrySet()) {
            list = entry.getValue();
            if (list != null) {
                break;
            }
        }
        return list;
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    /**
     * This does not edit the row list itself. A retCode of 0 posts OrderRefresh and the event bus
     * subscriber reloads the orders; any other retCode posts nothing.
     */
    public void onShouHuoOrder(OrderModel item){
        HttpUtils.getInstance().toSubscribecaibei(Api.getInstance().onOrderPaimaiShouhuo(item.orderSn), new SimpleSubscriber<BaseModel>() {
            @Override
            protected void _onNext(BaseModel baseModel) {
                if (baseModel.getRetCode()==0){
                    EventBusUtils.post(new OrderRefresh());
                }

            }

            @Override
            protected void _onError(String message) {

            }
        });
    }

    /**
     * Same flow as onShouHuoOrder but calls onOrderCancel with item.orderSn. It shows no
     * confirmation dialog of its own.
     */
    public void onCancelOrder(OrderModel item){
        HttpUtils.getInstance().toSubscribecaibei(Api.getInstance().onOrderCancel(item.orderSn), new SimpleSubscriber<BaseModel>() {
            @Override
            protected void _onNext(BaseModel baseModel) {
                if (baseModel.getRetCode()==0){
                    EventBusUtils.post(new OrderRefresh());
                }

            }

            @Override
            protected void _onError(String message) {

            }
        });
    }

}
