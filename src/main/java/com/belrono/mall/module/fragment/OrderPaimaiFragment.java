/*
 * Lists the user's auction orders for one tab, paged the same way as OrderFragment but through
 * getPaimaiOrderList and OrderPaimaiAdapter; tapping an order opens OrderPaimaiDetailActivity. It
 * also holds orderState, the mapping from tab position to state string that both fragments send.
 * onBuyWx turns a server-supplied pay order into a WeChat PayReq and hands it to FastWxPay.
 */
package com.belrono.mall.module.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.belrono.mall.R;
import com.belrono.mall.api.api.Api;
import com.belrono.mall.api.api.HttpUtils;
import com.belrono.mall.api.api.SimpleSubscriber;
import com.belrono.mall.model.OrderListModel;
import com.belrono.mall.model.OrderModel;
import com.belrono.mall.model.PayModel;
import com.belrono.mall.module.activity.OrderPaimaiDetailActivity;
import com.belrono.mall.module.adapter.OrderPaimaiAdapter;
import com.belrono.mall.module.base.BaseFragment;
import com.belrono.mall.module.model.OrderRefresh;
import com.belrono.mall.ui.pulltorefresh.PulltoRefreshRecyclerView;
import com.belrono.mall.utils.EventBusUtils;
import com.belrono.mall.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.limuyang2.basepaylibrary.PayResource;
import top.limuyang2.wechatpaylibrary.FastWxPay;
import top.limuyang2.wechatpaylibrary.WxPayObserver;

public class OrderPaimaiFragment extends BaseFragment {

    PulltoRefreshRecyclerView listHome;

    OrderPaimaiAdapter homeAdapter;
    List<OrderModel> modelList = new ArrayList<>();

    int position;

    boolean isHot;
    boolean isNeedHeader;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frg_home_index, null);
        listHome = v.findViewById(R.id.list_home);
        homeAdapter = new OrderPaimaiAdapter(getActivity(), 0, modelList);
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_shouyi, null);
        homeAdapter.setEmptyView(emptyView);
        homeAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent itte = new Intent(getActivity(), OrderPaimaiDetailActivity.class);
            itte.putExtra("orderSn", homeAdapter.getData().get(position).orderSn);
            startActivity(itte);
        });
        Bundle bundleUpdata = getArguments();
        // bundleUpdata is read directly, so the fragment must be created with arguments.
        position = bundleUpdata.getInt("position", 0);
        isNeedHeader = bundleUpdata.getBoolean("isNeedHeader", true);
        listHome.setAdapter(homeAdapter);

        if (bundleUpdata != null) {
            isHot = getArguments().getBoolean("isHot", false);
        }
        listHome.setPullRefreshListener(new PulltoRefreshRecyclerView.RecyPtrHandler() {
            @Override
            public void onLoadMore() {
                request();
            }

            @Override
            public void onRefresh() {
                request();
            }
        });
        // Registered on each view creation but unregistered only in onDestroy.
        EventBusUtils.register(this);
        request();
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(OrderRefresh message) {
        // Back to page 0 so the reply replaces the list rather than appending to it.
        listHome.mCurPager = 0;
        request();
    }

    /**
     * Copies the pay fields one to one from payModel; only packageValue is a fixed constant. The
     * signature comes with the other fields from the server, so they are passed on unchanged.
     */
    private void onBuyWx(PayModel.PayOrderBean payOrderBean) {
        PayReq request = new PayReq();
        request.appId = payOrderBean.payModel.appid;
        request.partnerId = payOrderBean.payModel.partnerid;
        request.prepayId = payOrderBean.payModel.prepayid;
        request.packageValue = "Sign=WXPay";
        request.nonceStr = payOrderBean.payModel.noncestr;
        request.timeStamp = payOrderBean.payModel.timestamp;
        request.sign = payOrderBean.payModel.sign;
        // The app id from the same payload is the one FastWxPay is set up with.
        FastWxPay fastWxPay = new FastWxPay(payOrderBean.payModel.appid, getActivity());
        // Payment results are only logged; the order list is not reloaded from here.
        fastWxPay.pay(request, new WxPayObserver() {
            @Override
            public void onChanged(PayResource t) {
                LogUtils.d("onChanged :");
            }

            @Override
            public void onFailed(String s) {
                LogUtils.d("onFailed :" + s);
            }

            @Override
            public void onSuccess() {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onCancel() {
                LogUtils.d("onCancel :");
            }
        });
    }

    private void request() {
        // Reads the position argument again instead of the field; both hold the same value.
        String state = orderState(getArguments().getInt("position"));
        HttpUtils.getInstance().toSubscribecaibei(Api.getInstance().getPaimaiOrderList(state, listHome.mCurPager), new SimpleSubscriber<OrderListModel>() {
            @Override
            protected void _onNext(OrderListModel orderModelDataModel) {
                if (orderModelDataModel != null) {
                    List<OrderModel> dataList = orderModelDataModel.data;
                    if (dataList != null) {
                        if (listHome.mCurPager == 0) {
                            homeAdapter.setNewData(orderModelDataModel.data);
                            listHome.refreshComplete();
                        } else {
                            homeAdapter.addData(orderModelDataModel.data);
                        }
                        // Example: a page of 20 auction orders leaves load-more on, and a page of
                        // 5 ends it.
                        listHome.loadMoreComplete();
                        int pageSize = 20;
                        if (orderModelDataModel.data.size() < pageSize) {
                            listHome.loadMoreEnd();
                        }
                    }
                }
            }

            @Override
            protected void _onError(String message) {

            }
        });
    }

    /**
     * The order state that the tab at this position lists (全部/代付款/寄卖中/代发货/待收货).
     */
    static String orderState(int type) {
        String state = "";
        // Example: position 2 sends "consignForSale" and position 3 sends "paid".
        switch (type) {
            // Tab 0 and any unknown position fall to the default, an empty status.
            case 1:
                state = "unpaid";
                break;
            case 2:
                state = "consignForSale";
                break;
            case 3:
                state = "paid";
                break;
            case 4:
                state = "delivered";
                break;
            default:
                state = "";
                break;
        }
        return state;
    }
}
