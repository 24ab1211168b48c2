/*
 * Shows one auction item: it loads the item's detail, fills an inflated header with its pictures,
 * attributes, author and prices, and lists its bid records below the header. The item is fetched
 * by the detailID extra, or by the orderSn extra when detailID is empty. requestData is the shared
 * refresh path. It runs on create, from the refresh icon, after a successful bid, when the
 * pre-start countdown ends and on repeated payment events, and each run rewrites mIDProduct,
 * mGoodsModel and the status-driven layout. The join button leads either to the bid dialog
 * (popPrice, then onSetPrice) or to the deposit dialog (popBaozhenPrice, then onBaozhenPay and
 * onBuyWx), depending on idDepositPay. EventBus registration in onCreate is paired with
 * unregistration in onDestroy.
 */
package com.belrono.mall.module.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.belrono.mall.R;
import com.belrono.mall.api.api.Api;
import com.belrono.mall.api.api.HttpUtils;
import com.belrono.mall.api.api.SimpleSubscriber;
import com.belrono.mall.luobo.activity.MarketDetailActivity;
import com.belrono.mall.model.AuctionModel;
import com.belrono.mall.model.BaseModel;
import com.belrono.mall.model.PaimaiPriceModel;
import com.belrono.mall.model.PayModel;
import com.belrono.mall.model.PaySuccModel;
import com.belrono.mall.model.UserInfoManager;
import com.belrono.mall.module.adapter.PaimaiPriceAdapter;
import com.belrono.mall.module.adapter.ProductAttrAdapter;
import com.belrono.mall.module.adapter.ProductPicAdapter;
import com.belrono.mall.module.adapter.ProductRecommendAdapter;
import com.belrono.mall.module.base.BaseActivity;
import com.belrono.mall.module.model.ProductDetailModel;
import com.belrono.mall.ui.CircleImageView;
import com.belrono.mall.ui.pulltorefresh.PulltoRefreshRecyclerView;
import com.belrono.mall.utils.ArithUtils;
import com.belrono.mall.utils.DensityUtils;
import com.belrono.mall.utils.DialogHelper;
import com.belrono.mall.utils.EventBusUtils;
import com.belrono.mall.utils.ImageUtils;
import com.belrono.mall.utils.LogUtils;
import com.belrono.mall.utils.ToastUtils;
import com.belrono.mall.widget.RushBuyCountDownTimerView;

import io.reactivex.Observable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.limuyang2.basepaylibrary.PayResource;
import top.limuyang2.wechatpaylibrary.FastWxPay;
import top.limuyang2.wechatpaylibrary.WxPayObserver;

/**
 * ButterKnife binds the annotated fields from the activity layout. The unannotated views live in
 * the inflated header and are assigned only by initViewHeader.
 */
public class ProductPaimaiActivity extends BaseActivity {

    @BindView(R.id.rl_nav)
    RelativeLayout rlNav;
    @BindView(R.id.iv_product_home)
    ImageView ivProductHome;
    @BindView(R.id.iv_product_refresh)
    ImageView ivProductRefresh;
    @BindView(R.id.list_paiming_price)
    PulltoRefreshRecyclerView listPaimaiPrice;
    @BindView(R.id.rl_bottom_paimai)
    RelativeLayout rlBottomPaimai;
    /**
     * Not bound by ButterKnife. initViewHeader assigns it from the header layout, so onCreate must
     * call initViewHeader before it sets up these lists.
     */
    RecyclerView listProductPic;
    RecyclerView listProductDesc;
    @BindView(R.id.txt__detail_product_title)
    TextView txtTitle;
    TextView txtItemPrice, txtQipaiPrice, txtBaozhenPrice, txtBaoliuPrice;
    TextView txtProductAuthor, txtProductDesc;
    TextView txtStatusTip, txtTimeYuyue;
    @BindView(R.id.txt_product_join)
    TextView txtProductJoin;
    CircleImageView ivProductAvator;
    LinearLayout rlBanner, llYuyue;
    RushBuyCountDownTimerView timeDownCount, timePaimai;
    View layoutPaimaiRuning;
    @BindView(R.id.rl_paimai_banner)
    RelativeLayout rlPaiMai;
    Animation rotateAnimRefresh;
    /**
     * Holds the model from the last successful requestData and is null until then, which is why
     * onClick and requestAuthorDetail check it before use.
     */
    ProductDetailModel.DataBean mGoodsModel;
    /**
     * requestData overwrites mIDProduct with the server's id, so later requests use it even when
     * the screen was opened with only orderSn.
     */
    String mIDProduct, mSignID; // 商品ID,报名ID
    PaimaiPriceAdapter priceAdapter;
    /**
     * The bid amount being edited in the popPrice dialog, kept as a decimal string. It is reset to
     * the model's currentPrice each time the dialog opens and stepped with ArithUtils.
     */
    String currentPrice;
    /**
     * Lets only one favorite request run at a time: onCollect clears it before sending and sets it
     * back on both success and error.
     */
    boolean isCanClick = true;

    /**
     * priceAdapter is built over this same list object, so requestData clears and refills it in
     * place and then notifies the adapter, rather than handing over a new list.
     */
    List<PaimaiPriceModel> list = new ArrayList<>(); // 竞拍出价记录
    ProductPicAdapter productPicAdapter;
    ProductAttrAdapter productAttrAdapter;
    ProductRecommendAdapter recommendAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_paimai2);
        ButterKnife.bind(this);

        // Registration lets eventPaySucc receive PaySuccModel events and must stay paired with the
        // unregister call in onDestroy.
        EventBusUtils.register(this);
        // Either extra may be missing; requestData picks the orderSn-based endpoint when
        // mIDProduct is empty.
        mIDProduct = getIntent().getStringExtra("detailID");
        mSignID = getIntent().getStringExtra("orderSn");

        // This second layout becomes the list header, so the item details scroll above the bid
        // records. initViewHeader has to run first because the lines below use views it assigns.
        View headerView = LayoutInflater.from(this).inflate(R.layout.activity_product_paimai, null);
        initViewHeader(headerView);
        priceAdapter = new PaimaiPriceAdapter(R.layout.item_paimai_price, list);
        priceAdapter.addHeaderView(headerView);
        listPaimaiPrice.setAdapter(priceAdapter);
        // Keeps the header visible even when there are no bid records.
        priceAdapter.setHeaderWithEmptyEnable(true);

        LogUtils.d("id :" + mIDProduct);
        // Pull-to-refresh is off; refreshing goes through the refresh icon in onClick instead.
        listPaimaiPrice.setEnableRefresh(false);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        listPaimaiPrice.setLayoutManager(layoutManager);

        RecyclerView.LayoutManager layoutManager_desc = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        listProductDesc.setLayoutManager(layoutManager_desc);

        DensityUtils.dp2px(this, 8);

        productPicAdapter = new ProductPicAdapter(this, R.layout.item_pic_product, new ArrayList<>());
        // Pictures show in a 3-column grid. A tap passes the whole picture list and the tapped
        // index to ImageActivity, so that screen can open at the chosen image.
        listProductPic.setLayoutManager(new GridLayoutManager(this, 3));
        listProductPic.setAdapter(productPicAdapter);
        productPicAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("url", (Serializable) productPicAdapter.getData());
                bundle.putInt("position", position);
                goActivity(bundle, ImageActivity.class);
            }
        });

        // Both requests start together. onScanProduct uses mIDProduct as it stands now, before
        // requestData's response can overwrite it.
        requestData(mIDProduct);
        onScanProduct();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    /**
     * Wires the header's two click areas. The author link calls requestAuthorDetail; llYuyue sends
     * a logged-out user to LoginPassActivity and otherwise calls onYuyue.
     */
    private void initViewHeader(View headerView) {
        //艺术家详情
        headerView.findViewById(R.id.txt_author_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestAuthorDetail();
            }
        });
        txtStatusTip = headerView.findViewById(R.id.txt_yuyue_status);
        llYuyue = headerView.findViewById(R.id.ll_yuyue);
        llYuyue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!UserInfoManager.getInstance().isUserLogin()) {
                    goActivity(null, LoginPassActivity.class);
                } else {
                    onYuyue();
                }
            }
        });
        timePaimai = headerView.findViewById(R.id.time_paimai);
        layoutPaimaiRuning = headerView.findViewById(R.id.ll_auction_runing);

        listProductPic = headerView.findViewById(R.id.list_product_pic);
        listProductDesc = headerView.findViewById(R.id.list_product_desc);
        ivProductAvator = headerView.findViewById(R.id.iv_product_avator);
        txtProductAuthor = headerView.findViewById(R.id.txt_product_author);
        txtProductDesc = headerView.findViewById(R.id.txt_product_desc);
        txtProductDesc = headerView.findViewById(R.id.txt_product_desc);
        rlBanner = headerView.findViewById(R.id.rl_banner);
        txtQipaiPrice = headerView.findViewById(R.id.txt_qipai_price);
        txtItemPrice = headerView.findViewById(R.id.txt_item_price);
        txtBaozhenPrice = headerView.findViewById(R.id.txt_baozhen_price);
        txtBaoliuPrice = headerView.findViewById(R.id.txt_baoliu_price);
        timeDownCount = headerView.findViewById(R.id.down_time);
    }

    /**
     * The id parameter is used only for the detailID endpoint, while the branch tests the field
     * mIDProduct. Once any response has set that field, the orderSn endpoint is no longer chosen.
     */
    void requestData(final String id) {
        Observable<ProductDetailModel> observable;
        if (TextUtils.isEmpty(mIDProduct)) {
            observable = Api.getInstance().getProductPaimaiSignDetail(mSignID);
        } else {
            observable = Api.getInstance().getProductPaimaiDetail(id);
        }
        HttpUtils.getInstance().toSubscribecaibei(observable, new SimpleSubscriber<ProductDetailModel>() {
            @Override
            protected void _onNext(ProductDetailModel r) {
                // A null data body leaves the screen unchanged. _onError is empty, so a failed
                // load changes nothing either.
                ProductDetailModel.DataBean model = r.getData();
                if (model != null) {
                    mIDProduct = model.id;
                    // rotateAnimRefresh exists only after the refresh icon was tapped. Its spin is
                    // cancelled 500 ms after the response arrives, through a one-shot
                    // java.util.Timer.
                    if (rotateAnimRefresh != null) {
                        Timer timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                rotateAnimRefresh.cancel();
                            }
                        }, 500);
                    }
                    mGoodsModel = model;
                    txtProductAuthor.setText(model.authorName);
                    txtProductDesc.setText(model.authorIntro);
                    ImageUtils.loadImage(ProductPaimaiActivity.this, model.authorAvatar, ivProductAvator);

                    // A new attribute adapter is created and attached on every load instead of
                    // updating the previous one.
                    productAttrAdapter = new ProductAttrAdapter(R.layout.item_product_attr, model.goodsAttributeValueList);
                    listProductDesc.setAdapter(productAttrAdapter);

                    txtTitle.setText(model.goodsTitle);
                    List<String> banners = model.pictureList;
                    productPicAdapter.setNewData(banners);

                    // Prices are the model's raw strings behind a currency sign; a startingPrice
                    // of 100 shows as ¥100.
                    txtQipaiPrice.setText("¥" + model.startingPrice);
                    txtItemPrice.setText("¥" + model.addPriceRange);
                    txtBaozhenPrice.setText("¥" + model.cashPrice);

                    //待上架
                    llYuyue.setVisibility("WAIT_AUCTIONING".equals(model.status) ? View.VISIBLE : View.GONE);
                    // In WAIT_AUCTIONING only llYuyue is shown. Every other status, including the
                    // finished ones, shows the running section and the bottom bar instead.
                    layoutPaimaiRuning.setVisibility("WAIT_AUCTIONING".equals(model.status) ? View.GONE : View.VISIBLE);
                    rlBottomPaimai.setVisibility("WAIT_AUCTIONING".equals(model.status) ? View.GONE : View.VISIBLE);

                    // Seeds the local favorite flag from the server so onCollect can flip it after
                    // a confirmed request.
                    favorites = model.isFavorites;
                    ivProductHome.setImageResource(model.isFavorites ? R.drawable.icon_collect_collectd : R.drawable.icon_product_collect);
                    txtStatusTip.setText(model.isTip ? "已经\n预约" : "开拍\n预约");
                    txtStatusTip.setBackgroundResource(model.isTip ? R.drawable.shape_paiming_countdown : R.drawable.shape_paiming_uncountdown);
                    // The list is cleared before the null check, so a model without auctionLogList
                    // shows an empty record list.
                    list.clear();
                    listPaimaiPrice.loadMoreComplete();
                    listPaimaiPrice.refreshComplete();
                    if (model.auctionLogList != null) {
                        list.addAll(model.auctionLogList);
                        priceAdapter.notifyDataSetChanged();
                        // Fewer than 20 records ends load-more: 12 records ends it, while 20 or
                        // more leaves it open.
                        if (model.auctionLogList.size() < 20) {
                            listPaimaiPrice.loadMoreEnd();
                        }
                    } else {
                        listPaimaiPrice.loadMoreEnd();
                    }

                    // The status string picks the join button text and which countdown runs. A
                    // status not matched here keeps whatever text the button already had.
                    if ("AUCTIONING".equals(model.status)) {//拍卖中
                        txtProductJoin.setText("出个价");
                        // Remaining time is model.deadline minus System.currentTimeMillis(), so
                        // both must use the same millisecond scale; a deadline 90,000 ms ahead
                        // gives 90,000.
                        timePaimai.setTime(0, model.deadline - System.currentTimeMillis());
                        timePaimai.setCountDownListener(new RushBuyCountDownTimerView.CountDownListener() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onNotStarted() {
                            }

                            @Override
                            public void onEnd() {
                            }
                        });
                        timePaimai.start();
                    } else if ("AUCTION_WITHOUT".equals(model.status)) {//流拍
                        txtProductJoin.setText("已流拍");
                    } else if ("AUCTION_TERMINATED".equals(model.status)) {//已终止
                        txtProductJoin.setText("已终止");
                    } else if ("WAIT_AUCTIONING".equals(model.status)) {//待上架
                        txtProductJoin.setText("待拍卖");
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) listPaimaiPrice.getLayoutParams();
                        layoutParams.bottomMargin = 0;
                        // The same subtraction against auctionTime drives the pre-start countdown
                        // in the header.
                        timeDownCount.setTime(0, model.auctionTime - System.currentTimeMillis());
                        timeDownCount.setCountDownListener(new RushBuyCountDownTimerView.CountDownListener() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onNotStarted() {
                            }

                            @Override
                            public void onEnd() {
                                // When the pre-start countdown reaches zero, the detail is
                                // reloaded so the screen picks up whatever status the server now
                                // reports.
                                requestData(mIDProduct);
                            }
                        });
                        timeDownCount.start();
                    } else if ("DEAL".equals(model.status)) {//已成交
                        txtProductJoin.setText("已成交");
                    }
                    // rlPaiMai becomes visible only after a model with data has loaded.
                    rlPaiMai.setVisibility(View.VISIBLE);
                }
            }

            @Override
            protected void _onError(String message) {

            }
        });
    }

    /**
     * Shows the model's cashPrice in a bottom dialog. The pay button dismisses the dialog first
     * and then starts onBaozhenPay; the text is left unset while no model is loaded.
     */
    public void popBaozhenPrice() {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_make_price, null);
        TextView txtBaozhenMoney = view.findViewById(R.id.txt_baozhen_money);
        if (mGoodsModel != null) {
            txtBaozhenMoney.setText("¥" + mGoodsModel.cashPrice);
        }
        Dialog shareDialog = DialogHelper.getCommonDialog(this, view, Gravity.BOTTOM, R.style.popupTranAnimation);
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
            }
        });
        view.findViewById(R.id.btn_baozhen_money).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
                onBaozhenPay();
            }
        });
        shareDialog.show();
    }

    /**
     * Opens the bid dialog at the current leading price and saves that price in currentPrice2 as
     * the floor for the minus button. Plus and minus move currentPrice by addPriceRange, and
     * submit sends currentPrice to onSetPrice.
     */
    public void popPrice() {
        currentPrice = mGoodsModel.currentPrice;
        mGoodsModel.currentPrice2 = mGoodsModel.currentPrice;
        String addPriceRange = mGoodsModel.addPriceRange;
        View view = LayoutInflater.from(this).inflate(R.layout.pop_make_price2, null);
        TextView txtCurrentPrice = view.findViewById(R.id.txt_current_price);
        final TextView txtCurPrcie2 = view.findViewById(R.id.txt_cur_price2);
        final TextView txtAdd = view.findViewById(R.id.txt_add);
        final TextView txtReduce = view.findViewById(R.id.txt_reduce);
        txtCurrentPrice.setText("当前领先价：¥" + mGoodsModel.currentPrice);
        txtCurPrcie2.setText(mGoodsModel.currentPrice);

        txtAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtReduce.setBackgroundColor(Color.parseColor("#574399"));
                // Adds one step on the string values; a price of 500 with a range of 50 becomes
                // 550. The minus button gets its #574399 background back.
                currentPrice = ArithUtils.add(currentPrice + "", addPriceRange + "");
                txtCurPrcie2.setText(String.valueOf(currentPrice));
            }
        });
        txtReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.d("mGoodsModel.currentPrice2  :" + mGoodsModel.currentPrice2);
                double curPrice = Double.parseDouble(currentPrice);
                double addRange = Double.parseDouble(addPriceRange);
                double startPrice = Double.parseDouble(mGoodsModel.currentPrice2);
                LogUtils.d("curPrice :" + curPrice + ", startPrice :" + startPrice);
                // A step that would go below the floor is refused. With a floor of 500, a range of
                // 50 and a current price of 520, 520 - 50 = 470 is below 500, so the price stays
                // and minus gets the #ABA0CB background.
                if ((curPrice - addRange) < startPrice) {
                    txtReduce.setBackgroundColor(Color.parseColor("#ABA0CB"));
                } else {
                    currentPrice = ArithUtils.subtract(currentPrice, addPriceRange);
                    txtCurPrcie2.setText(String.valueOf(currentPrice));
                    txtReduce.setBackgroundColor(Color.parseColor("#574399"));
                    // Stepping exactly back to the floor, such as 550 - 50 = 500, also sets
                    // #ABA0CB. The test compares strings, so it matches only when both strings are
                    // equal.
                    if (currentPrice != null && currentPrice.equals(mGoodsModel.currentPrice2)) {
                        txtReduce.setBackgroundColor(Color.parseColor("#ABA0CB"));
                    }
                }
            }
        });

        final Dialog shareDialog = DialogHelper.getCommonDialog(this, view, Gravity.BOTTOM, R.style.popupTranAnimation);
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
            }
        });
        view.findViewById(R.id.txt_sumit_price).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submitting does not close the dialog; onSetPrice dismisses it only when the bid
                // succeeds.
                onSetPrice(currentPrice, shareDialog);
            }
        });
        shareDialog.show();
    }

    @OnClick({R.id.iv_product_home, R.id.iv_product_refresh, R.id.txt_product_join})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_product_home://收藏
                if (UserInfoManager.getInstance().isUserLogin()) {
                    onCollect();
                } else {
                    goActivity(null, LoginPassActivity.class);
                }
                break;
            case R.id.iv_product_refresh:
                // A new rotate animation is loaded on each tap and kept in rotateAnimRefresh so
                // requestData's response can stop it.
                rotateAnimRefresh = AnimationUtils.loadAnimation(this, R.anim.rotate_anim);
                LinearInterpolator linearInterpolator = new LinearInterpolator();
                rotateAnimRefresh.setInterpolator(linearInterpolator);
                ivProductRefresh.startAnimation(rotateAnimRefresh);
                requestData(mIDProduct);
                break;
            case R.id.txt_product_join:
                // Bidding is offered only while AUCTIONING and only to a logged-in user.
                // idDepositPay then chooses between the bid dialog and the deposit dialog.
                if (mGoodsModel != null && "AUCTIONING".equals(mGoodsModel.status)) {
                    if (UserInfoManager.getInstance().isUserLogin()) {
                        if (mGoodsModel.idDepositPay) {
                            popPrice();
                        } else {
                            popBaozhenPrice();
                        }
                    } else {
                        goActivity(null, LoginPassActivity.class);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Local favorite state, set from model.isFavorites by requestData and flipped by onCollect on
     * success.
     */
    boolean favorites;

    /**
     * Runs on the main thread. When idDepositPay is still false, it only sets the flag locally, so
     * the next join tap opens popPrice; when it is already true, it reloads the detail.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventPaySucc(PaySuccModel model) {
        if (!mGoodsModel.idDepositPay) {
            mGoodsModel.idDepositPay = true;
        } else {
            requestData(mIDProduct);
        }
    }

    /**
     * 预约
     */
    private void onYuyue() {
        // Nothing is sent until an id is known. The id must also be numeric text, because it is
        // parsed with Integer.parseInt below.
        if (mIDProduct == null) {
            return;
        }
        HttpUtils.getInstance().toSubscribecaibei(Api.getInstance().getPaimaiYuyue(Integer.parseInt(mIDProduct)), new SimpleSubscriber<BaseModel>() {
            @Override
            protected void _onNext(BaseModel r) {
                // Only retCode 0 updates the label. Other codes and network errors leave it as it
                // was.
                if (r.getRetCode() == 0) {
                    txtStatusTip.setText("已经\n预约");
                    txtStatusTip.setBackgroundResource(R.drawable.shape_paiming_countdown);
                }
            }

            @Override
            protected void _onError(String message) {

            }
        });
    }

    /**
     * 访问统计
     */
    public void onScanProduct() {
        // A visit count whose result is ignored: both callbacks are empty.
        HttpUtils.getInstance().toSubscribecaibei(Api.getInstance().onScanAuction(mIDProduct), new SimpleSubscriber<BaseModel>() {
            @Override
            protected void _onNext(BaseModel r) {

            }

            @Override
            protected void _onError(String message) {

            }
        });
    }

    /**
     * 收藏拍卖商品
     */
    private void onCollect() {
        if (!isCanClick) {
            return;
        }
        isCanClick = false;
        HttpUtils.getInstance().toSubscribecaibei(Api.getInstance().onPaimaiCollectProduct(mIDProduct), new SimpleSubscriber<BaseModel>() {
            @Override
            protected void _onNext(BaseModel r) {
                isCanClick = true;
                // favorites flips only on retCode 0, so the icon changes only after the server
                // accepts the toggle.
                if (r.getRetCode() == 0) {
                    favorites = !favorites;
                    ivProductHome.setImageResource(favorites ? R.drawable.icon_collect_collectd : R.drawable.icon_product_collect);
                }
            }

            @Override
            protected void _onError(String message) {
                isCanClick = true;
            }
        });
    }

    /**
     * 出价
     */
    private void onSetPrice(String amount, final Dialog shareDialog) {
        // On retCode 0 the toast shows the highest price the server returns, the dialog closes and
        // the detail reloads to show the new record. Otherwise the server's errorMsg is shown and
        // the dialog stays open for another try.
        HttpUtils.getInstance().toSubscribecaibei(Api.getInstance().onAuctionBid(mIDProduct, amount), new SimpleSubscriber<AuctionModel>() {
            @Override
            protected void _onNext(AuctionModel r) {
                if (r.getRetCode() == 0) {
                    ToastUtils.show("出价成功,当前最高价" + r.data + "元");
                    shareDialog.dismiss();
                    requestData(mIDProduct);
                } else {
                    ToastUtils.show(r.errorMsg);
                }
            }

            @Override
            protected void _onError(String message) {

            }
        });
    }

    /**
     * 保证金支付
     */
    private void onBaozhenPay() {
        // Requests a deposit payment order for the item with the channel value app. A retCode 0
        // passes the order to onBuyWx; otherwise errorMsg is shown.
        HttpUtils.getInstance().toSubscribecaibei(Api.getInstance().onPayBond(mIDProduct, "app"), new SimpleSubscriber<PayModel>() {
            @Override
            protected void _onNext(PayModel r) {
                if (r.getRetCode() == 0) {
                    PayModel.PayOrderBean data = r.data;
                    onBuyWx(data);
                } else {
                    ToastUtils.show(r.errorMsg);
                }
            }

            @Override
            protected void _onError(String message) {

            }
        });
    }

    /**
     * 微信支付
     */
    private void onBuyWx(PayModel.PayOrderBean payOrderBean) {
        // Every PayReq field except packageValue is copied from the server's order, including the
        // signature, so the app signs nothing itself.
        PayReq req = new PayReq();
        req.appId = payOrderBean.payModel.appid;
        req.partnerId = payOrderBean.payModel.partnerid;    //微信支付分配的商户号
        req.prepayId = payOrderBean.payModel.prepayid;      //预支付订单号，APP服务器调用“统一下单”接口获取
        req.packageValue = "Sign=WXPay";                    //暂填写固定值Sign=WXPay
        req.nonceStr = payOrderBean.payModel.noncestr;      //随机字符串，不长于32位，推荐随机数生成算法
        req.timeStamp = payOrderBean.payModel.timestamp;    //时间戳，请见接口规则-参数规定
        req.sign = payOrderBean.payModel.sign;              //签名，见安卓签名生成算法
        // Only onSuccess acts, by calling UserInfoManager.onRequestInfo. Change, cancel and
        // failure are just logged, so the screen keeps its state.
        new FastWxPay(payOrderBean.payModel.appid, this)
                .pay(req, new WxPayObserver() {
                    @Override
                    public void onChanged(PayResource payResource) {
                        LogUtils.d("onChanged :");
                    }

                    @Override
                    public void onCancel() {
                        LogUtils.d("onCancel :");
                    }

                    @Override
                    public void onFailed(String message) {
                        LogUtils.d("onFailed :" + message);
                    }

                    @Override
                    public void onSuccess() {
                        LogUtils.d("onSuccss :");
                        UserInfoManager.onRequestInfo();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * 艺术家详情
     */
    private void requestAuthorDetail() {
        // Needs a loaded model for authorId. On retCode 0 it opens MarketDetailActivity with the
        // author's name and detail url, the author id as detailID, and from set to detail.
        if (mGoodsModel == null) return;
        int artiseId = mGoodsModel.authorId;
        HttpUtils.getInstance().toSubscribecaibei(Api.getInstance().getAuthorDetail(artiseId), new SimpleSubscriber<BaseModel>() {
            @Override
            protected void _onNext(BaseModel r) {
                if (r.getRetCode() == 0) {
                    Intent mIntent = new Intent(ProductPaimaiActivity.this, MarketDetailActivity.class);
                    mIntent.putExtra("title", r.data.name);
                    mIntent.putExtra("url", r.data.detail);
                    mIntent.putExtra("detailID", artiseId);
                    mIntent.putExtra("from", "detail");
                    startActivity(mIntent);
                }
            }

            @Override
            protected void _onError(String message) {

            }
        });
    }
}
