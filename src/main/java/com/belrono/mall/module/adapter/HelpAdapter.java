/*
 * Builds an expandable help list. Each top-level row holds a title, an arrow and a container that
 * is filled with one inflated child row per article. Tapping the header flips the isOpen flag on
 * the model and shows or hides the container in place. Tapping a child calls onDetail, which asks
 * the API for the article and opens it in BaseWebViewActivity.
 */
package com.belrono.mall.module.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belrono.mall.R;
import com.belrono.mall.api.api.Api;
import com.belrono.mall.api.api.HttpUtils;
import com.belrono.mall.api.api.SimpleSubscriber;
import com.belrono.mall.model.HelpModel;
import com.belrono.mall.module.base.BaseWebViewActivity;
import com.belrono.mall.utils.ToastUtils;

import java.util.List;

public class HelpAdapter  extends BaseQuickAdapter<HelpModel.HelpBean, BaseViewHolder> implements LoadMoreModule {
    /**
     * Used to inflate child rows and to start the detail activity, so it must be an
     * Activity-capable context.
     */
    Context mContext;

    public HelpAdapter(Context context, int layoutResId, List<HelpModel.HelpBean> data) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final HelpModel.HelpBean item) {
        helper.setText(R.id.tv_title,item.name);
        // The arrow points down when the row is closed and up when it is open.
        helper.setImageResource(R.id.iv_next,!item.isOpen ? R.drawable.icon_down_next : R.drawable.icon_up_next);
        LinearLayout lin = helper.getView(R.id.ll_son);
        // Recycled rows still hold the children of their previous item, so they are cleared before
        // this item's articles are added.
        lin.removeAllViews();
        helper.setGone(R.id.ll_son,!item.isOpen);
        // The open state is kept on the model rather than in the view, so a recycled row shows the
        // right state on its next bind. The click updates the views directly instead of asking the
        // adapter to rebind.
        helper.getView(R.id.rl_parent).setOnClickListener(v -> {
            item.isOpen = !item.isOpen;
            helper.setGone(R.id.ll_son,!item.isOpen);
            helper.setImageResource(R.id.iv_next,!item.isOpen ? R.drawable.icon_down_next : R.drawable.icon_up_next);
        });
        List<HelpModel.HelpBean> articleList = item.articleList;
        if(articleList != null){
            for (int i=0;i<articleList.size();i++){
                // Inflated with a null parent, so the child row's root layout params from XML are
                // not applied before addView.
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_son,null);
                ((TextView) view.findViewById(R.id.tv_title)).setText(articleList.get(i).name);
                // A copy of i is needed because the lambda can only capture an effectively final
                // value.
                int position = i;
                view.setOnClickListener(v->{
                    // The numeric id is turned into a String by concatenating it with an empty
                    // string.
                    onDetail(""+articleList.get(position).id);
                });
                lin.addView(view);
            }
        }
    }

    /**
     * Only a retCode of 0 opens the page; the name becomes the title and the content is passed as
     * the url. An error shows its message.
     */
    public void onDetail(String id){
        // The id goes to getHelpDetail, and the response is parsed as HelpDetailModel, so data
        // holds one HelpBean.
        HttpUtils.getInstance().toSubscribecaibei(Api.getInstance().getHelpDetail(id), new SimpleSubscriber<HelpDetailModel>() {
            @Override
            protected void _onNext(HelpDetailModel model) {
                if (model.getRetCode() == 0) {
                    Intent intent = new Intent(mContext, BaseWebViewActivity.class);
                    intent.putExtra("title",model.data.name);
                    intent.putExtra("url",model.data.content);
                    // The "from" extra marks the page as a help detail for BaseWebViewActivity.
                    intent.putExtra("from","detail");
                    mContext.startActivity(intent);
                }
            }

            @Override
            protected void _onError(String message) {
                ToastUtils.show(message);
            }
        });
    }
}
