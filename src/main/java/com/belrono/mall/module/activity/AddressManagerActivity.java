/*
 * Lists the user's shipping addresses and routes a tap by the "from" extra: return the address to
 * the caller, assign it to an order, or open the edit screen. requestData fills the shared
 * adapter, replacing its rows when the list view's mCurPager is 0 and appending otherwise, so
 * pull-to-refresh and returns from the edit screen set mCurPager to 0 before reloading. Assigning
 * an address to an order posts OrderRefresh on the event bus before the screen closes.
 */
package com.belrono.mall.module.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.belrono.mall.R;
import com.belrono.mall.api.api.Api;
import com.belrono.mall.api.api.HttpUtils;
import com.belrono.mall.api.api.SimpleSubscriber;
import com.belrono.mall.model.BaseModel;
import com.belrono.mall.module.adapter.AddressManagerAdpter;
import com.belrono.mall.module.base.BaseActivity;
import com.belrono.mall.module.model.AddressListModel;
import com.belrono.mall.module.model.AddressModel;
import com.belrono.mall.module.model.OrderRefresh;
import com.belrono.mall.ui.pulltorefresh.PulltoRefreshRecyclerView;
import com.belrono.mall.utils.EventBusUtils;
import com.belrono.mall.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

//收货地址管理
public class AddressManagerActivity extends BaseActivity {


    @BindView(R.id.list_friend)
    PulltoRefreshRecyclerView listFriend;
    @BindView(R.id.txt_add_address)
    TextView txtAddAddress;
    @BindView(R.id.empty_address)
    View emptyAddress;

    /**
     * Backing list handed to the adapter at construction; later loads go through setNewData or
     * addData on the adapter.
     */
    List<AddressModel> list = new ArrayList<>();

    AddressManagerAdpter homeAdapter;

    String mFromTag;//上级页面
    /**
     * Order number from the intent extra, sent with the chosen address when the caller is
     * "orderlist"; null when the extra is absent.
     */
    String orderSn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_manager);
        ButterKnife.bind(this);
        homeAdapter = new AddressManagerAdpter(R.layout.item_address_manager, list);

        listFriend.setAdapter(homeAdapter);

        mFromTag = getIntent().getStringExtra("from");
        orderSn = getIntent().getStringExtra("orderSn");
        getLoadDialogAndShow();
        requestData();

        homeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The cast requires AddressModel to implement Serializable, or it throws
                // ClassCastException at the tap. The same bundle goes back to the caller or on to
                // the edit screen under "dataMode".
                bundle.putSerializable("dataMode", (Serializable) homeAdapter.getData().get(position));
                // The caller picks an address for itself, so it gets RESULT_OK with the bundle and
                // this screen closes.
                if ("order".equals(mFromTag)) {
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                    return;
                }
                // The caller is an existing order: the row's numeric id is turned into a string
                // and sent with orderSn, and the screen stays open until the server answers with
                // retCode 0.
                if ("orderlist".equals(mFromTag)) {
                    onSelectAddress(homeAdapter.getData().get(position).id + "", orderSn);
                    return;
                }
                // Any other caller, including none, edits the tapped address; request code 0 leads
                // back to onActivityResult.
                Intent intent = new Intent(AddressManagerActivity.this, AddressAddActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, 0);
            }
        });

        listFriend.setPullRefreshListener(new PulltoRefreshRecyclerView.RecyPtrHandler() {
            @Override
            public void onLoadMore() {
                requestData();
            }

            @Override
            public void onRefresh() {
                // Pull-to-refresh starts from page 0 so the next result replaces the rows instead
                // of appending.
                listFriend.mCurPager = 0;
                requestData();
            }
        });

        requestData();
    }


    /**
     * Sets address addressId on order orderSn; only a retCode of 0 posts OrderRefresh and closes the
     * screen, other codes leave it open without a message, errors show theirs.
     */
    public void onSelectAddress(String addressId,String orderSn) {

        HttpUtils.getInstance().toSubscribecaibei(Api.getInstance().getSelectAddress(addressId,orderSn), new SimpleSubscriber<BaseModel>() {
            @Override
            protected void _onNext(BaseModel model) {
                if (model.getRetCode() == 0) {
                    EventBusUtils.post(new OrderRefresh());
                    finish();
                }

            }

            @Override
            protected void _onError(String message) {
                ToastUtils.show(message);
            }
        });

    }

    @Override
    protected View setLoadingWrapView() {
        return findViewById(R.id.list_friend);
    }

    public void requestData() {
        // The request carries no page number; mCurPager only decides whether the answer replaces
        // or extends the rows.
        HttpUtils.getInstance().toSubscribecaibei(Api.getInstance().getAddressList(), new SimpleSubscriber<AddressListModel>() {
            @Override
            protected void _onNext(AddressListModel model) {
                getLoadDialogAndDismiss();
                showContent();
                List<AddressModel> list = model.data;
                // A null data list leaves the rows, the empty view and the pull indicators as they
                // were.
                if (list != null) {
                    if (listFriend.mCurPager == 0) {
                        homeAdapter.setNewData(list);
                        listFriend.refreshComplete();
                    } else {
                        homeAdapter.addData(list);
                    }
                    listFriend.loadMoreComplete();
                    // A batch under 20 is treated as the last: for example 12 addresses end
                    // load-more, while exactly 20 leaves it on.
                    if (list.size() < 20) {
                        listFriend.loadMoreEnd();
                    }
                    // The empty view follows the adapter's total, not this batch, so an empty
                    // later page keeps earlier rows visible.
                    if (homeAdapter.getData() != null && homeAdapter.getData().size() != 0) {
                        emptyAddress.setVisibility(View.GONE);
                    } else {
                        emptyAddress.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            protected void _onError(String message) {
                getLoadDialogAndDismiss();
                listFriend.refreshComplete();
                listFriend.loadMoreComplete();
                ToastUtils.show(message);
            }
        });
    }

    @OnClick(R.id.txt_add_address)
    public void onClick(View view) {
        if (view.getId() == R.id.txt_add_address) {
            startActivityForResult(new Intent(AddressManagerActivity.this, AddressAddActivity.class), 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result, whatever the request code, reloads from page 0 so added or edited
        // addresses show up.
        if (resultCode == Activity.RESULT_OK) {
            listFriend.mCurPager = 0;
            requestData();
        }
    }
}
