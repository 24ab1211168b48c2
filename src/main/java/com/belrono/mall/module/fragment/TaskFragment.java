/*
 * Shows one tab of a paged feed chosen by the "position" argument: 0 loads "recommend" with a
 * scrolling pay-info banner header, 1 loads "hot", and 2 loads the followed-feed endpoint.
 * onCreateView sets up the adapter, header and refresh callbacks and registers with EventBus.
 * request() selects the endpoint and pages on listHome.mCurPager, replacing data on page 0 and
 * appending after. Two EventBus handlers run on the main thread: one reloads from page 0 on a
 * refresh event, the other copies like and follow state from a posted FindModel into matching list
 * items.
 */
package com.belrono.mall.module.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.belrono.mall.R;
import com.belrono.mall.api.api.Api;
import com.belrono.mall.api.api.HttpUtils;
import com.belrono.mall.api.api.SimpleSubscriber;
import com.belrono.mall.module.activity.FindDetailActivity;
import com.belrono.mall.module.adapter.FindAdapter;
import com.belrono.mall.module.base.BaseFragment;
import com.belrono.mall.module.model.EventFindRefresh;
import com.belrono.mall.module.model.FindListModel;
import com.belrono.mall.module.model.FindModel;
import com.belrono.mall.module.model.PayinfoList;
import com.belrono.mall.ui.pulltorefresh.PulltoRefreshRecyclerView;
import com.belrono.mall.utils.DateUtils;
import com.belrono.mall.utils.DensityUtils;
import com.belrono.mall.utils.ToastUtils;
import com.belrono.mall.widget.TextSwitchView;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TaskFragment extends BaseFragment {

    PulltoRefreshRecyclerView listHome;
    TextSwitchView tvBanner;
    int position;
    boolean isNeedHeader;
    FindAdapter homeAdapter;
    /**
     * Feed type sent to getFindList; "recommend" stays unless position is 1; position 2 does not
     * use it.
     */
    String typeFind = "recommend";

    List<FindModel> modelList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_home_index, null);

        listHome = view.findViewById(R.id.list_home);

        // Registered here and unregistered in onDestroyView, so each new view registers once.
        EventBus.getDefault().register(this);

        homeAdapter = new FindAdapter(getActivity(), R.layout.item_find, modelList);

        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_shouyi, null);
        homeAdapter.setEmptyView(emptyView);

        homeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent it = new Intent(getActivity(), FindDetailActivity.class);
                it.putExtra("detailID", homeAdapter.getData().get(position).id);
                startActivity(it);
            }
        });

        Bundle bundle = getArguments();
        listHome.setAdapter(homeAdapter);
        // The arguments Bundle must be present; "position" defaults to 0 and picks both the header
        // layout and the endpoint.
        position = bundle.getInt("position", 0);
        if (position == 1) {
            typeFind = "hot";
        }
        if (position == 0) {
            // Only position 0 gets the banner header and the pay-info request, so tvBanner stays
            // null on other tabs.
            View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_find, null);
            QMUILinearLayout llBanner = headerView.findViewById(R.id.ll_banner);

            // radius 6dp and shadow 1dp, both scaled from a single 1dp unit
            int unit = DensityUtils.dp2px(getActivity(), 1);
            // With unit = 1dp in pixels, e.g. 3px at density 3.0, the radius is 18px and the
            // shadow 3px, with shadow alpha 0.6.
            llBanner.setRadiusAndShadow(unit * 6, unit * 1, 0.6f);

            homeAdapter.addHeaderView(headerView);
            tvBanner = headerView.findViewById(R.id.txt_banner);
            getPayInfo();
        } else {
            View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_find2, null);
            // Every tab except 0 gets header_find2 and no pay-info request.
            homeAdapter.addHeaderView(headerView);
        }

        // Refresh and load-more both call request(), which reads listHome.mCurPager to decide
        // between replacing and appending.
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

        request();

        return view;
    }

    /**
     * Fetches recent pay records and turns each into one banner line: a colored time prefix
     * followed by the nickname, a fixed label and the content. The lines go to the TextSwitchView
     * in list order, and errors are ignored silently.
     */
    public void getPayInfo() {
        HttpUtils.getInstance().toSubscribecaibei(Api.getInstance().getPayInfo(), new SimpleSubscriber<PayinfoList>() {

            @Override
            protected void _onNext(PayinfoList payInfo) {
                getLoadDialogAndDismiss();
                if (payInfo != null && payInfo.data != null) {
                    List<PayinfoList.PayInfo> payInfos = payInfo.data;
                    // tvBanner is only assigned on the position-0 tab, so the check skips building
                    // lines when no banner exists.
                    if (tvBanner != null) {
                        List<SpannableStringBuilder> luckLists = new ArrayList<>();

                        for (int i = 0; i < payInfos.size(); i++) {
                            PayinfoList.PayInfo transaLog = payInfos.get(i);

                            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

                            String timePrefix = DateUtils.cangbeiTimeHour(transaLog.time) + " ";
                            SpannableString spannableString = new SpannableString(timePrefix);
                            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#584096"));
                            // The color span covers exactly the time prefix and its trailing
                            // space, so the nickname and content keep the default color.
                            spannableString.setSpan(colorSpan, 0, timePrefix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannableStringBuilder.append(spannableString);
                            spannableStringBuilder.append(new SpannableString(transaLog.nickname + "用户："));
                            spannableStringBuilder.append(new SpannableString(transaLog.content));


                            luckLists.add(spannableStringBuilder);
                        }

                        tvBanner.setResources(luckLists);
                        tvBanner.setTextStillTime(5000);
                    }
                }
            }

            @Override
            protected void _onError(String message) {
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Position 2 uses the followed-feed endpoint without a type; every other position uses
     * getFindList with typeFind.
     */
    void request() {
        Observable<FindListModel> observable;

        if (position == 2) {
            observable = Api.getInstance().getGuanzhuFindList(listHome.mCurPager);
        } else {
            observable = Api.getInstance().getFindList(listHome.mCurPager, typeFind);
        }
        HttpUtils.getInstance().toSubscribecaibei(observable, new SimpleSubscriber<FindListModel>() {

            @Override
            protected void _onNext(FindListModel model) {
                getLoadDialogAndDismiss();
                // A null model or null data leaves the list and both indicators as they are.
                if (model != null && model.data != null) {

                    // Page 0 replaces the feed and any later page appends; refreshComplete runs
                    // for every page here, not just page 0.
                    if (listHome.mCurPager == 0) {
                        homeAdapter.setNewData(model.data);
                    } else {
                        homeAdapter.addData(model.data);
                    }
                    listHome.refreshComplete();

                    listHome.loadMoreComplete();
                    // A page of under 20 items ends load-more, e.g. 12 items on page 3 are
                    // appended and paging stops.
                    if (model.data.size() < 20) {
                        listHome.loadMoreEnd();
                    }
                }
            }

            @Override
            protected void _onError(String message) {
                // On failure the loading dialog is dismissed and both indicators stopped before
                // the toast.
                getLoadDialogAndDismiss();
                listHome.refreshComplete();
                listHome.loadMoreComplete();
                ToastUtils.show(message);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventRefresh(EventFindRefresh eventFindRefresh) {
        // Setting mCurPager to 0 before request() makes the reload replace the whole feed instead
        // of appending.
        if (eventFindRefresh.isRefresh) {
            listHome.mCurPager = 0;
            request();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventRefresh(FindModel findModel) {
        List<FindModel> findModelList = homeAdapter.getData();
        for (int i = 0; i < findModelList.size(); i++) {
            FindModel item = findModelList.get(i);
            if (item != null) {
                if (item.id.equals(findModel.id)) {
                    item.likeNum = findModel.likeNum;
                    item.isLike = findModel.isLike;
                    item.isAttention = findModel.isAttention;
                }
            }
        }
        homeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
