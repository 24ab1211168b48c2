/*
 * Builds a bottom popup for choosing how to pay, from layout_zhifu_vip, through the activity's
 * getPopupWindow helper. Two rows forward taps to an OnVipPayCallBack as onAliPay or onWxPay, and
 * each closes the popup afterwards. Call setVipPayCallBack before showAtLocation: while no
 * callback is set, every tap, including the close button, does nothing.
 */
package com.belrono.mall.widget;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.belrono.mall.R;
import com.belrono.mall.module.base.BaseActivity;

public class PopZhifuWindow {
    PopupWindow popupWindow;
    BaseActivity mContext;
    OnVipPayCallBack vipPayCallBack;

    public PopZhifuWindow(BaseActivity context){
        mContext=context;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_zhifu_vip, null);
        // The popup's own click listener is left empty, so only the three row listeners below
        // react to taps.
        popupWindow=context.getPopupWindow(view, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        },false,true);
        view.findViewById(R.id.rl_vip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(vipPayCallBack!=null){
                    vipPayCallBack.onAliPay();
                    popupWindow.dismiss();
                }
            }
        });
        view.findViewById(R.id.rl_vip_wx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(vipPayCallBack!=null){
                    vipPayCallBack.onWxPay();
                    popupWindow.dismiss();
                }
            }
        });
        // The close button also dismisses only when a callback has been set.
        view.findViewById(R.id.view_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(vipPayCallBack!=null){
                    popupWindow.dismiss();
                }
            }
        });
    }

    public void setVipPayCallBack(OnVipPayCallBack vipPayCallBack) {
        this.vipPayCallBack = vipPayCallBack;
    }

    /**
     * Anchors the popup to the bottom of the parent's window with no offset.
     */
    public void showAtLocation(View parent){
        if(popupWindow!=null){
            popupWindow.showAtLocation(parent,Gravity.BOTTOM,0,0);
        }
    }

    public interface OnVipPayCallBack{
        void onAliPay();
        void onWxPay();
    }
}
