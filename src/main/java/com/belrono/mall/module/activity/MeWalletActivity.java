/*
 * Shows the wallet: a header with withdrawable and locked amounts above a paged list of entries
 * from getWalletList. onCreate starts two independent requests, requestData for the list and
 * requestUserData for the header, and their results can arrive in either order. Paging works
 * through the list view's mCurPager: refresh resets it to 0 and replaces the adapter data, and
 * load-more appends. The txt_tixian view opens TixianActivity through this activity's onClick.
 */
package com.belrono.mall.module.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrono.mall.R;
import com.belrono.mall.api.api.Api;
import com.belrono.mall.api.api.HttpUtils;
import com.belrono.mall.api.api.SimpleSubscriber;
import com.belrono.mall.api.model.UserMode;
import com.belrono.mall.model.MoneyDetailModel;
import com.belrono.mall.model.MoneyListModel;
import com.belrono.mall.model.UserInfoModel;
import com.belrono.mall.module.adapter.WallectDetailAdapter;
import com.belrono.mall.module.base.BaseActivity;
import com.belrono.mall.ui.pulltorefresh.PulltoRefreshRecyclerView;
import com.belrono.mall.utils.ToastUtils;
import com.belrono.mall.utils.UtilHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class MeWalletActivity extends BaseActivity implements View.OnClickListener {
    PulltoRefreshRecyclerView listFriend;
    TextView txtMoney, txtStopMoney;
    WallectDetailAdapter homeAdapter;
    List<MoneyDetailModel> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_wallet);
        ButterKnife.bind(this);

        // Registered by hand rather than through the binding, so onClick below handles it.
        findViewById(R.id.txt_tixian).setOnClickListener(this);

        // The header lives outside the activity layout, so its text views are found on the
        // inflated header, not by ButterKnife. It is attached as the adapter header and scrolls
        // with the list.
        View mHeaderView = LayoutInflater.from(this).inflate(R.layout.header_wallet, null);
        txtMoney = mHeaderView.findViewById(R.id.txt_money);
        txtStopMoney = mHeaderView.findViewById(R.id.txt_stop_money);

        homeAdapter = new WallectDetailAdapter(R.layout.item_wallect_detail, list);
        homeAdapter.setHeaderView(mHeaderView);
        listFriend.setAdapter(homeAdapter);


        listFriend.setPullRefreshListener(new PulltoRefreshRecyclerView.RecyPtrHandler() {
            @Override
            public void onRefresh() {
                listFriend.mCurPager = 0;
                requestData();
            }

            @Override
            public void onLoadMore() {
                requestData();
            }
        });


        requestData();
        requestUserData();
    }

    @Override
    protected View setLoadingWrapView() {
        return findViewById(R.id.list_friend);
    }


    private void requestUserData() {
        HttpUtils.getInstance().toSubscribecaibei(Api.getInstance().getUseInfoZw(), new SimpleSubscriber<UserInfoModel>() {
            @Override
            protected void _onNext(UserInfoModel userInfoModel) {
                if (userInfoModel.getRetCode() == 0) {
                    UserMode mUserModel = userInfoModel.data;

                    txtMoney.setText("可提现(¥" + UtilHelper.getMoney(mUserModel.balance) + ")");

                    // The locked amount is shown in BigDecimal's string form, without the currency
                    // sign used for the balance.
                    BigDecimal freezeBalance = new BigDecimal(mUserModel.freezeBalance);
                    freezeBalance.stripTrailingZeros().toPlainString();
                    txtStopMoney.setText("锁定(" + freezeBalance + ")");

                }


            }

            // Errors are ignored: the header keeps its layout text and no message shows.
            @Override
            protected void _onError(String message) {

            }
        });
    }

    public void requestData() {
        HttpUtils.getInstance().toSubscribecaibei(Api.getInstance().getWalletList(listFriend.mCurPager), new SimpleSubscriber<MoneyListModel>() {
            @Override
            protected void _onNext(MoneyListModel model) {
                // A null data list changes nothing, so the refresh and load-more states stay as
                // they are.
                List<MoneyDetailModel> mmList = model.data;
                if (null != mmList) {
                    if (listFriend.mCurPager == 0) {
                        homeAdapter.setNewData(mmList);
                        // Refresh is settled only for page 0; other pages settle only load-more.
                        listFriend.refreshComplete();
                    } else {
                        homeAdapter.addData(mmList);
                    }
                    listFriend.loadMoreComplete();
                    // Fewer than 20 entries marks the last page; for example, 5 entries stop
                    // load-more.
                    if (mmList.size() < 20) {
                        listFriend.loadMoreEnd();
                    }
                }
            }

            @Override
            protected void _onError(String message) {
                // On error both indicators settle and the entries already shown stay.
                listFriend.refreshComplete();
                listFriend.loadMoreComplete();
                ToastUtils.show(message);
            }
        });

    }

    @Override
    public void onClick(View view) {
        // Only txt_tixian is registered with this listener.
        switch (view.getId()) {
            case R.id.txt_tixian:
                goActivity(null, TixianActivity.class);
                break;
        }
    }
}
