/*
 * Home screen: a pull-to-refresh list of stores whose header holds an ad banner, a two-column grid
 * of live rooms and a link to the full store list. onCreateView builds the header and adapters
 * once, and requestData fetches the index in a single call and fills all three sections from the
 * response. Pull-to-refresh, load-more and an EventRefresh event all run requestData again. Banner
 * taps go through goType, which opens a web page or an in-app screen chosen by the banner's
 * appType. mBannerList is shared between the response handler and the banner click listener, so a
 * click position indexes the same list that produced the images.
 */
package com.belrono.mall.belrono.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.belrono.mall.R;
import com.belrono.mall.api.api.Api;
import com.belrono.mall.api.api.HttpUtils;
import com.belrono.mall.api.api.SimpleSubscriber;
import com.belrono.mall.luobo.activity.MarketDetailActivity;
import com.belrono.mall.luobo.adapter.IndexMarketInfoAdapter;
import com.belrono.mall.model.BannerAdModel;
import com.belrono.mall.module.activity.CangbeiLiveActivity;
import com.belrono.mall.module.activity.FindDetailActivity;
import com.belrono.mall.module.activity.ProductGuanzhuActivity;
import com.belrono.mall.module.activity.ProductPaimaiActivity;
import com.belrono.mall.module.base.BaseFragment;
import com.belrono.mall.module.base.BaseWebViewActivity;
import com.belrono.mall.module.model.EventRefresh;
import com.belrono.mall.ui.pulltorefresh.PulltoRefreshRecyclerView;
import com.belrono.mall.utils.DensityUtils;
import com.belrono.mall.utils.EventBusUtils;
import com.belrono.mall.utils.ToastUtils;
import com.belrono.mall.widget.GlideIndexImageLoader;
import com.belrono.mall.widget.ProductSpaceItemDecoration;
import com.belrono.mall.belrono.activity.ProductDetailActivity;
import com.belrono.mall.belrono.activity.StoreDetailActivity;
import com.belrono.mall.belrono.activity.StoreListActivity;
import com.belrono.mall.belrono.adapter.HotProductAdapter;
import com.belrono.mall.belrono.model.HomeBean;
import com.belrono.mall.belrono.model.HomeIndexModel;
import com.belrono.mall.belrono.model.ProductBean;
import com.belrono.mall.belrono.model.StoreBean;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页
 */
public class IndexFragment extends BaseFragment {


    /**
     * Bound by ButterKnife in onCreateView through IndexFragment_ViewBinding; it is null before
     * that and after onDestroyView.
     */
    PulltoRefreshRecyclerView listProduct;
    TextView txtHotMore;
    /**
     * Inflated apart from the fragment layout and attached to storeAdapter, so the banner, the
     * live-room grid and the more link scroll as the first row of listProduct.
     */
    View headerView;
    Unbinder unbinder;

    RecyclerView hotListYuyue;
    Banner homeAdBanner;

    /**
     * Banner models from the latest response, in the same order as the images given to
     * homeAdBanner; the click listener looks up the tapped position here.
     */
    List<BannerAdModel> mBannerList;
    IndexMarketInfoAdapter storeAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_index, null);
        // Must run right after inflation, because listProduct is used just below.
        unbinder = ButterKnife.bind(this, view);
        // Lets onLogin receive EventRefresh; the matching unregister is in onDestroy.
        EventBusUtils.register(this);
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.header_index, null);
        txtHotMore = headerView.findViewById(R.id.iv_hot_more);
        hotListYuyue = headerView.findViewById(R.id.hot_product);
        homeAdBanner = headerView.findViewById(R.id.banner_ad);

        // Starts empty; requestData later replaces its data with setNewInstance.
        storeAdapter = new IndexMarketInfoAdapter(new ArrayList<StoreBean>());
        listProduct.setAdapter(storeAdapter);
        storeAdapter.addHeaderView(headerView);

        listProduct.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        hotListYuyue.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        homeAdBanner.setOnBannerListener(new OnBannerListener() {

            @Override
            public void OnBannerClick(int position) {
                BannerAdModel bannerAdModel = mBannerList.get(position);
                goType(bannerAdModel);
            }
        });
        // requestData takes no page argument, so refresh and load-more both refetch the whole
        // index. A load that returns data then calls loadMoreEnd.
        listProduct.setPullRefreshListener(new PulltoRefreshRecyclerView.RecyPtrHandler() {
            @Override
            public void onRefresh() {
                requestData();
            }

            @Override
            public void onLoadMore() {
                requestData();
            }
        });

        // 10dp is converted to pixels for the screen density. The decoration is added once here
        // rather than in requestData, because requestData runs again and again and each added
        // decoration would stack more spacing.
        int hotSpase = DensityUtils.dp2px(getActivity(), 10);
        hotListYuyue.addItemDecoration(new ProductSpaceItemDecoration(hotSpase));
        // First load of the home data; later loads come from the pull handler and from onLogin.
        requestData();
        txtHotMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goActivity(StoreListActivity.class);
            }
        });
        return view;
    }


    /**
     * Any EventRefresh posted on the bus reloads the home data, delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    public void onLogin(EventRefresh event) {
        requestData();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }


    /**
     * A non-empty url comes first and opens BaseWebViewActivity with the banner name as the title.
     * Otherwise appType picks the screen, and paramId is sent as "detailID", except for "library"
     * and "auctionList", which get an empty bundle. An unknown or null appType does nothing.
     * Example: appType "goods" with paramId "12" opens ProductDetailActivity with detailID "12".
     */
    public void goType(BannerAdModel bannerAdModel) {

        if (!TextUtils.isEmpty(bannerAdModel.getUrl())) {
            Intent intent = new Intent(getActivity(), BaseWebViewActivity.class);
            intent.putExtra("title", bannerAdModel.getName());
            intent.putExtra("url", bannerAdModel.getUrl());
            getActivity().startActivity(intent);
        } else {
            String appType = bannerAdModel.appType;
            String paramId = bannerAdModel.paramId;
            Bundle bundle = new Bundle();
            if ("goods".equals(appType)) {
                Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
                bundle.putString("detailID", paramId);
                intent.putExtras(bundle);
                startActivity(intent);
            } else if ("library".equals(appType)) {
                Intent intent = new Intent(getActivity(), ProductGuanzhuActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            } else if ("auction".equals(appType)) {
                Intent intent = new Intent(getActivity(), ProductPaimaiActivity.class);
                bundle.putString("detailID", paramId);
                intent.putExtras(bundle);
                startActivity(intent);
            } else if ("auctionList".equals(appType)) {
                Intent intent = new Intent(getActivity(), ProductPaimaiActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            } else if ("liveRoom".equals(appType)) {
                Intent intent = new Intent(getActivity(), CangbeiLiveActivity.class);

                bundle.putString("detailID", paramId);
                intent.putExtras(bundle);
                startActivity(intent);
            } else if ("author".equals(appType)) {
                Intent intent = new Intent(getActivity(), MarketDetailActivity.class);
                bundle.putString("detailID", paramId);
                intent.putExtras(bundle);
                startActivity(intent);

            } else if ("community".equals(appType)) {
                //社群
                Intent intent = new Intent(getActivity(), FindDetailActivity.class);
                bundle.putString("detailID", paramId);
                intent.putExtras(bundle);
                startActivity(intent);
            }

        }

    }

    /**
     * 请求首页数据
     */
    void requestData() {

        HttpUtils.getInstance().toSubscribecaibei(Api.getInstance().getIndex(),
                new SimpleSubscriber<HomeIndexModel>() {
                    @Override
                    protected void _onNext(HomeIndexModel model) {
                        if (model.getData() != null) {
                            // Refresh completes here only when data is present; a null data leaves
                            // the pull indicator running, an error ends it in _onError.
                            listProduct.refreshComplete();
                            HomeBean homeBean = model.getData();
                            List<String> bannerImages = new ArrayList<>();
                            // The list is stored before the images are built, so clicks and images
                            // share one order. An empty list still starts the banner but hides it;
                            // a null list hides it without setting any images.
                            mBannerList = homeBean.getBannerList();
                            if (mBannerList != null) {
                                for (int i = 0; i < homeBean.getBannerList().size(); i++) {
                                    bannerImages.add(homeBean.getBannerList().get(i).getPicture());
                                }

                                homeAdBanner.setImageLoader(new GlideIndexImageLoader());
                                homeAdBanner.setImages(bannerImages);
                                homeAdBanner.start();
                                if (mBannerList.size() == 0) {
                                    homeAdBanner.setVisibility(View.GONE);
                                } else {
                                    homeAdBanner.setVisibility(View.VISIBLE);
                                }
                            } else {
                                homeAdBanner.setVisibility(View.GONE);
                            }

                            //直播间
                            List<ProductBean> liveroomList = homeBean.getLiveroomList();
                            if (liveroomList != null) {
                                // A new adapter is built for each response and holds liveroomList
                                // itself. Its click sends the item's getStoreIds value as detailID
                                // to StoreListActivity.
                                HotProductAdapter adapter = new HotProductAdapter(liveroomList);
                                adapter.setOnItemClickListener(new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("detailID", liveroomList.get(position).getStoreIds());
                                        goActivity(bundle, StoreListActivity.class);

                                    }
                                });
                                hotListYuyue.setAdapter(adapter);
                            }

                            //门店
                            List<StoreBean> storeList = homeBean.getStoreList();
                            if (storeList != null) {
                                // Replaces the adapter's data with storeList. The listener is set
                                // again each time so that it reads ids from this latest list, and
                                // it passes the store id as detailID to StoreDetailActivity.
                                storeAdapter.setNewInstance(storeList);
                                storeAdapter.setOnItemClickListener(new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("detailID", storeList.get(position).getId());
                                        goActivity(bundle, StoreDetailActivity.class);

                                    }
                                });
                            }

                            // Ends the load-more state after a response with data; the error path
                            // calls loadMoreComplete instead.
                            listProduct.loadMoreEnd();
                        }

                    }

                    @Override
                    protected void _onError(String message) {
                        // Failure stops both the pull and the load-more indicators before showing
                        // the message.
                        listProduct.refreshComplete();
                        listProduct.loadMoreComplete();
                        ToastUtils.show(message);
                    }
                });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears listProduct through the binding made in onCreateView.
        unbinder.unbind();
    }


}
