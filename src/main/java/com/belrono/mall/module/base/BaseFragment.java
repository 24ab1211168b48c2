/*
 * Base fragment. onCreateView wraps the view from setLoadingWrapView in a LoadingLayout, which
 * showContent and showEmpty then switch. It also builds a loading dialog on first use and offers
 * helpers that start other activities. The wrap happens only in this onCreateView.
 */
package com.belrono.mall.module.base;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.wang.avi.AVLoadingIndicatorView;
import com.belrono.mall.R;
import com.belrono.mall.module.activity.PersonHomeActivity;
import com.belrono.mall.widget.LoadingLayout;

/**
 * fragment基类
 *
 */

public class BaseFragment extends Fragment {
    LoadingLayout loadingWrap;

    /**
     * 可以指定子类布局得加载view
     */
    protected View mLoadingWrapView;

    Dialog prodialog;
    AVLoadingIndicatorView indicatorView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Subclasses override setLoadingWrapView to choose the wrapped view; a null result leaves
        // loadingWrap null, and the show methods then do nothing.
        mLoadingWrapView = setLoadingWrapView();
        if (mLoadingWrapView != null) {
            this.loadingWrap = LoadingLayout.wrap(mLoadingWrapView);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * 完成
     */
    public void showContent() {
        if (loadingWrap != null)
            loadingWrap.showContent();
    }


    /**
     * 空数据
     */
    public void showEmpty(int resId, String content) {
        if (loadingWrap != null) {
            loadingWrap.showEmpty(resId, content);
        }
    }


    /**
     * 显示加载框
     */
    public void getLoadDialogAndShow() {
        // The indicator is restarted after show because getLoadDialogAndDismiss hides it.
        getLoadDialog().show();
        if (indicatorView != null) {
            indicatorView.show();
        }
    }

    public void getLoadDialogAndDismiss() {
        // Only acts while the dialog exists and is showing; otherwise the call does nothing.
        if (prodialog != null && prodialog.isShowing()) {
            if (indicatorView != null) {
                indicatorView.hide();
            }
            getLoadDialog().dismiss();;
        }
    }

    public Dialog getLoadDialog() {
        if (prodialog == null) {
            prodialog = new Dialog(getContext(), R.style.load_animate_dialog);
            View dialogView = getLayoutInflater().inflate(R.layout._loading_dialog, null);
            indicatorView = dialogView.findViewById(R.id.loading);
            indicatorView.show();
            prodialog.setContentView(dialogView);
        }
        return prodialog;
    }

    /**
     * 不带值跳转
     */
    public void goActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    /**
     * 带值跳转
     */
    public void goActivity(Bundle bundle, Class<?> cls) {
        Intent intent = new Intent(getActivity(), cls);
        // The caller's bundle is attached directly, unlike BaseActivity, which copies it into a
        // fresh one.
        intent.putExtras(bundle);
        this.startActivity(intent);
    }

    /**
     * 进入个人主页
     */
    private void onGoHome(String id) {
        Intent intent = new Intent(getActivity(), PersonHomeActivity.class);
        // The user id is passed to PersonHomeActivity as a string extra under the key userid.
        intent.putExtra("userid", id);
        startActivity(intent);
    }

    /**
     * 指定具体得加载view
     */
    protected View setLoadingWrapView() {
        return null;
    }
}
