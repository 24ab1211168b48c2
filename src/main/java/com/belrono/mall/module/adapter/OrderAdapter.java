/*
 * Renders one order row and wires its actions. Button visibility follows item.state: pay and
 * cancel show only for "unpaid", and confirm-receipt shows only for "delivered". Logistics,
 * auction-view and consign buttons open their activities with the order number. Cancel and
 * confirm-receipt first ask for confirmation in an AlertDialog, then call the API. On a ret code
 * of 0 they post OrderRefresh through EventBusUtils, so listeners reload. The adapter's list is
 * not changed here.
 */
package com.belrono.mall.module.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belrono.mall.R;
import com.belrono.mall.api.api.Api;
import com.belrono.mall.api.api.HttpUtils;
import com.belrono.mall.api.api.SimpleSubscriber;
import com.belrono.mall.luobo.activity.OrderWuliuActivity;
import com.belrono.mall.model.BaseModel;
import com.belrono.mall.model.OrderModel;
import com.belrono.mall.module.activity.ProductJimaiOpActivity;
import com.belrono.mall.module.activity.ProductPaimaiActivity;
import com.belrono.mall.module.model.OrderRefresh;
import com.belrono.mall.utils.EventBusUtils;

import java.util.List;
import java.util.Map;

public class OrderAdapter extends BaseQuickAdapter<OrderModel, BaseViewHolder> {
    public OrderAdapter(Context context,int layoutResId, List<OrderModel> data) {
        // item_order is always inflated; the context and layout arguments are not kept.
        super(R.layout.item_order,data);
    }


    @Override
    protected void convert(BaseViewHolder holder, final OrderModel item) {
        holder.setText(R.id.txt_order_id,"订单编号：" + item.orderSn).setText(R.id.txt_order_status,item.orderState).setText(R.id.txt_order_price,"¥" + item.totalPrice);
        ImageView imageView = holder.getView(R.id.iv_order_cover);
        // setVisible leaves the layout space in place, so hidden buttons keep their slot in the
        // row.
        holder.setVisible(R.id.txt_order_pay,"unpaid".equals(item.state));
        holder.setVisible(R.id.txt_order_cancel,"unpaid".equals(item.state));
        holder.setVisible(R.id.txt_order_shouhuo,"delivered".equals(item.state));
        // Listeners are set again on each bind, replacing the previous item's handlers on a
        // recycled row, so each click acts on the bound item.
        holder.getView(R.id.txt_order_wuliu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), OrderWuliuActivity.class);
                intent.putExtra("orderSn",item.orderSn);
                getContext().startActivity(intent);
            }
        });
        holder.getView(R.id.txt_order_scanjimai).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent detailIntent = new Intent(getContext(), ProductPaimaiActivity.class);
                // The auction page is opened with the order number, not a product id.
                detailIntent.putExtra("orderSn",item.orderSn);
                getContext().startActivity(detailIntent);
            }
        });
        holder.getView(R.id.txt_order_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling needs explicit confirmation; only the positive button sends the
                // request.
                new AlertDialog.Builder(getContext())
                        .setMessage("是否取消订单？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                onCancelOrder(item);
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        }).show();
            }
        });

        holder.getView(R.id.txt_order_shouhuo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Receipt is confirmed through the same two-step flow as cancelling.
                new AlertDialog.Builder(getContext())
                        .setMessage("是否确认收货？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                onShouHuoOrder(item);
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        }).show();

            }
        });


        holder.getView(R.id.txt_order_jimai).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent activityIntent =  new Intent(getContext(), ProductJimaiOpActivity.class);
                // The consign screen gets the order number under the key "dataMode".
                activityIntent.putExtra("dataMode",item.orderSn);
                getContext().startActivity(activityIntent);
            }
        });

    }

    /**
     * Returns the first non-null list in the map's iteration order. It returns null for an empty
     * map or when every value is null, so callers must handle null.
     */
    private static List<OrderModel.OrderBean> getFirstOrNull(Map<String, List<OrderModel.OrderBean>> map) {
        List<OrderModel.OrderBean>  ret = null;
        for (Map.Entry<String, List<OrderModel.OrderBean>> entry : map.entrySet()) {
            ret = entry.getValue();
            if (ret != null) {
                return ret;
            }
        }
        return ret;
    }

    /**
     * This returns the superclass count unchanged, including any header, footer or load-more rows
     * the base adapter adds.
     */
    @Override
    public int getItemCount() {
        return super.getItemCount();

    }

    /**
     * Sends the receipt confirmation for this order number. Success is signalled only by the
     * OrderRefresh event, not by changing this adapter's data.
     */
    public void onShouHuoOrder(OrderModel model){
        HttpUtils.getInstance().toSubscribecaibei(Api.getInstance().onOrderShouhuo(model.orderSn), new SimpleSubscriber<BaseModel>() {
            @Override
            protected void _onNext(BaseModel model) {
                if (model.getRetCode() == 0) {
                    // Subscribers to OrderRefresh are expected to reload the order list, which
                    // brings in the new state.
                    EventBusUtils.post(new OrderRefresh());
                }
            }

            @Override
            protected void _onError(String message) {

            }
        });
    }

    /**
     * Sends the cancel request. Like receipt confirmation, it reports success only by posting
     * OrderRefresh when the ret code is 0.
     */
    public void onCancelOrder(OrderModel model){
        HttpUtils.getInstance().toSubscribecaibei(Api.getInstance().onOrderCancel(model.orderSn), new SimpleSubscriber<BaseModel>() {
            @Override
            protected void _onNext(BaseModel model) {
                if (model.getRetCode() == 0) {
                    EventBusUtils.post(new OrderRefresh());
                }
            }

            @Override
            protected void _onError(String message) {

            }
        });
    }
}
