/*
 * Shows one entry, identified by the "detailID" intent extra: the days until its auction time,
 * that time formatted, a progress value, and a list of members. onCreate reads the id, attaches an
 * empty member adapter, then fires two independent requests whose responses fill the text views
 * and replace the adapter's data. onClick passes the same id on to ProductPaimaiActivity.
 */
package com.belrono.mall.module.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.belrono.mall.R;
import com.belrono.mall.api.api.Api;
import com.belrono.mall.api.api.HttpUtils;
import com.belrono.mall.api.api.SimpleSubscriber;
import com.belrono.mall.model.OrderDetailModel;
import com.belrono.mall.model.UserListModel;
import com.belrono.mall.module.adapter.ZuliMemberAdapter;
import com.belrono.mall.module.base.BaseActivity;
import com.belrono.mall.utils.DateUtils;
import com.belrono.mall.widget.ZuliProgress;

import java.util.ArrayList;

public class ZulidetailActivity extends BaseActivity {

    TextView txtDays;
    TextView txtTime;
    ZuliProgress progressLevel;
    RecyclerView listFriend;
    TextView btnGoPaimai;
    ZuliMemberAdapter homeAdapter;
    String mDetailID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QMUIStatusBarHelper.translucent(this);
        setContentView(R.layout.activity_zulidetail);
        ButterKnife.bind(this);

        // Passed unchanged to both requests and to onClick, even if the extra is missing and this
        // is null.
        mDetailID = getIntent().getStringExtra("detailID");

        // The adapter starts empty, so the list is in place before the member response replaces
        // its data.
        homeAdapter = new ZuliMemberAdapter(R.layout.item_zuli_member, new ArrayList<>());
        listFriend.setAdapter(homeAdapter);
        listFriend.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        rqeuestDetail();
        requestData();
    }

    public void rqeuestDetail() {
        // Shows the days left before the lot's auction, its start time and how many helped; a null
        // response would throw here.
        HttpUtils.getInstance().toSubscribecaibei(Api.getInstance().getZuliDetail(mDetailID), new SimpleSubscriber<OrderDetailModel>() {
            @Override
            protected void _onNext(OrderDetailModel model) {
                // Only a return code of 0 updates the views; any other code leaves them as they
                // are.
                if (model.getRetCode() == 0) {
                    OrderDetailModel.OrderDetailBean detail = model.data;
                    // The millisecond difference is divided by 86,400,000 and rounded up. For
                    // example, 36 hours ahead gives 1.5, which shows as "2天". A time 12 hours past
                    // gives −0.5, whose ceiling −0.0 casts to 0 and shows as "0天".
                    txtDays.setText((int) Math.ceil((detail.auctionTime - System.currentTimeMillis()) / 86400000d) + "天");
                    txtTime.setText(DateUtils.cangbeiTime(detail.auctionTime));
                    progressLevel.setProgress(detail.helpNumer);
                }
            }

            @Override
            protected void _onError(String message) {

            }
        });
    }

    public void requestData() {//获取成员
        HttpUtils.getInstance().toSubscribecaibei(Api.getInstance().getZuliListMember(mDetailID, 0), new SimpleSubscriber<UserListModel>() {
            @Override
            protected void _onNext(UserListModel listModel) {
                // The loading dialog is dismissed before the list is filled; a null result leaves
                // the current list in place.
                getLoadDialogAndDismiss();
                if (listModel != null) {
                    homeAdapter.setNewData(listModel.data);
                }
            }

            @Override
            protected void _onError(String message) {

            }
        });
    }

    /**
     * Hands the same detail id to ProductPaimaiActivity in a Bundle under "detailID".
     */
    public void onClick() {
        Bundle bundle = new Bundle();
        bundle.putString("detailID", mDetailID);
        goActivity(bundle, ProductPaimaiActivity.class);
    }

}
