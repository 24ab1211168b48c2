/*
 * Base activity for the app's screens. The layout-id setContentView locks the screen to portrait,
 * binds views with ButterKnife, picks the status-bar font colour from getSetFontBlack, registers
 * the activity with ActivityUtils and wraps the subclass's chosen view in a LoadingLayout. The
 * show* methods then switch that layout between loading, empty, error and content states.
 * Lifecycle hooks log each step and report resume and pause to MobclickAgent. checkMyPermission
 * keeps its listener in mPermissionListener and requests missing permissions under code 1001;
 * onRequestPermissionsResult later calls the same listener or offers the settings screen.
 */
package com.belrono.mall.module.base;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.aitangba.swipeback.SwipeBackHelper;
import com.kongzue.dialog.v3.WaitDialog;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.umeng.analytics.MobclickAgent;
import com.wang.avi.AVLoadingIndicatorView;
import com.belrono.mall.R;
import com.belrono.mall.module.listener.PermissionListener;
import com.belrono.mall.utils.ActivityUtils;
import com.belrono.mall.utils.DensityUtils;
import com.belrono.mall.utils.LogUtils;
import com.belrono.mall.utils.NetworkUtil;
import com.belrono.mall.widget.LoadingLayout;

import java.util.ArrayList;

/**
 * Activity基类
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * Uses the runtime class, so log lines from a subclass carry the subclass's name.
     */
    public final String TAG = this.getClass().getSimpleName();

    /**
     * Stays null unless setLoadingWrapView returns a view; each show* method checks for null, so
     * on such screens they do nothing.
     */
    protected LoadingLayout loadingWrap;

    /**
     * 可以指定子类布局得加载view
     */
    protected View mLoadingWrapView;
    /**
     * Built on first use by getLoadDialog and reused after that.
     */
    Dialog prodialog;
    AVLoadingIndicatorView indicatorView;
    /**
     * Carries the listener from checkMyPermission to onRequestPermissionsResult; a second check
     * before the first result arrives replaces it.
     */
    PermissionListener mPermissionListener;
    private SwipeBackHelper mSwipeBackHelper;

    /**----打气泡弹弹出框----*/
    public PopupWindow popupWindow;

    @Override
    public void setContentView(int layoutResID) {
        // Orientation is fixed before the layout is inflated.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.setContentView(layoutResID);
        // Binding must follow super.setContentView, because the views do not exist until the
        // layout is inflated.
        ButterKnife.bind(this);

        //设置状态栏白色字体//黑色字体
        if (getSetFontBlack()) {
            QMUIStatusBarHelper.setStatusBarLightMode(this);
        } else {
            QMUIStatusBarHelper.setStatusBarDarkMode(this);
        }

        // Only this overload registers with ActivityUtils, but onDestroy calls finishActivity for
        // both overloads.
        ActivityUtils.addActivity(this);
        // Runs last, so a setLoadingWrapView override can return a view that ButterKnife has
        // already bound.
        initView();
    }

    String loadingMsg = "正在加载..";

    public void showLoadDialog() {
        WaitDialog.show(this, "加载中...");
    }

    public void dismissLoadDialog() {
        WaitDialog.dismiss();
    }



    /**
     * 用于获取设置状态栏字体颜色
     */
    public boolean getSetFontBlack() {
        // Returning true selects light mode, which gives dark status-bar text; subclasses return
        // false to get white text.
        return true;
    }

    /**
     * 初始化View
     */
    private void initView() {
        mLoadingWrapView = setLoadingWrapView();
        if (mLoadingWrapView != null) {
            loadingWrap = LoadingLayout.wrap(mLoadingWrapView);
            // With no network at creation the wrapped view starts in the error state; otherwise
            // LoadingLayout keeps its default state.
            if (!NetworkUtil.isNetworkAvailable(this)) {
                loadingWrap.showError();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityUtils.finishActivity(this);
    }

    /**
     * App防止手机字体修改导致版本适配失败
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Calling getResources here runs the font-scale reset in the override below before super
        // handles the new configuration.
        if (newConfig.fontScale != 1)//非默认值
            getResources();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {//禁止app字体大小跟随系统字体大小调节
        Resources resources = super.getResources();
        // For example, a system font scale of 1.3 is replaced by the default 1.0 through
        // updateConfiguration, so sp sizes render as if the user never changed the font size; when
        // the scale is already 1 nothing is updated.
        if (resources.getConfiguration().fontScale != 1) {//非默认值
            Configuration configuration = new Configuration();
            configuration.setToDefaults();//设置默认
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    /**
     * Unlike the layout-id overload, this one does not lock orientation, set the status-bar mode
     * or register with ActivityUtils.
     */
    public void setContentView(View view) {
        super.setContentView(view);
        ButterKnife.bind(this);
        initView();
    }


    /**
     * 打气泡弹弹出框
     */
    public PopupWindow getPopupWindow(View contentView, View.OnClickListener close,
                                      boolean showGru, boolean newPop) {
        // Passes a fixed 0.6f as grabity.
        return getPopupWindow(contentView, close, showGru, 0.6f, newPop);
    }

    public PopupWindow getPopupWindow(View contentView, View.OnClickListener close,
                                      boolean showGru, float grabity, final boolean newPop) {

        if (getParent() != null) {
            getParent();
        }

        // When newPop is false and a window already exists, the cached one is returned unchanged,
        // and the new contentView, close and showGru arguments are ignored.
        if (newPop || popupWindow == null) {
            // Full width; the height wraps the content.
            popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                    .WRAP_CONTENT);
            popupWindow.setContentView(contentView);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            // showGru gives the window a translucent backdrop from R.color.transparent_5.
            if (showGru) {
                Drawable drawable = getResources().getDrawable(R.color.transparent_5);
                popupWindow.setBackgroundDrawable(drawable);
            }

            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // close is called with a null View, so its handler must not use its argument.
                    if (close != null) {
                        close.onClick(null);
                    }
                }
            });
        }

        return popupWindow;
    }

    /**
     * 加载中
     */
    public void showLoad() {
        if (loadingWrap != null) {
            loadingWrap.showLoading();
        }
    }

    public void getLoadDialogAndDismiss() {
        WaitDialog.dismiss();
    }

    /**
     * 空数据
     */
    public void showEmpty(int id, String content) {
        if (loadingWrap != null) {
            loadingWrap.showEmpty(id, content);
        }
    }


    /**
     * 加载错误
     */
    public void showError() {
        if (loadingWrap != null) {
            loadingWrap.showError();
        }
    }

    /**
     * Shows the same error state as showError.
     */
    public void showNetLinkError() {
        if (loadingWrap != null) {
            loadingWrap.showError();
        }
    }


    /**
     * 完成
     */
    public void showContent() {
        if (loadingWrap != null) {
            loadingWrap.showContent();
        }
    }

    public void getLoadDialogAndShow() {
    }

    @Override
    public void finish() {
        // Ends any swipe-back gesture at once and drops the helper, so a repeated finish skips
        // this step.
        if(mSwipeBackHelper != null) {
            mSwipeBackHelper.finishSwipeImmediately();
            mSwipeBackHelper = null;
        }

        // Forces the status bar to show while the window closes.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        super.finish();

    }

    /**
     * 指定具体得加载view
     */
    protected View setLoadingWrapView() {
        // Subclasses override this to choose the view that LoadingLayout wraps; the default null
        // means no wrap.
        return null;
    }


    @Override
    protected void onStart() {
        super.onStart();
        LogUtils.d(TAG + "--->>> onStart :");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtils.d(TAG + "--->>> onRestart :");
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.d(TAG + "--->>> onResume :");

        //将Activity延伸到状态栏
        smoothSwitchScreen();

        // MobclickAgent needs onResume and onPause in pairs to time each session.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.d(TAG + "--->>> onPause :");

        MobclickAgent.onPause(this);

    }

    /**
     * 低于 Android 5.0 时让内容避开状态栏并铺满屏幕
     */
    private void smoothSwitchScreen() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            ViewGroup winContent = findViewById(android.R.id.content);
            // 状态栏高度
            int res = getResources().getIdentifier("status_bar_height", "dimen", "android");
            winContent.setPadding(0, getResources().getDimensionPixelSize(res), 0, 0);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.d(TAG + "--->>> onStop :");
    }

    /**
     * Its (View) signature fits an android:onClick handler in a layout.
     */
    public void onBack(View v) {
        finish();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        LogUtils.d(TAG + "--->>> onLowMemory :");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        LogUtils.d(TAG + "--->>> onBackPressed :");
    }

    /**
     * 全屏弹出框，居中显示
     */
    public PopupWindow showPopWindow(View mMoreView, View parentView) {

        DensityUtils.getWindowHeight(this);
        DensityUtils.getWindowWidth(this);

        // Each call builds a new full-screen window that is not stored in a field, so the caller
        // must keep the returned reference to dismiss it.
        PopupWindow mMoreWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.MATCH_PARENT);
        mMoreWindow.setContentView(mMoreView);

        mMoreWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mMoreWindow.setOutsideTouchable(true);
        mMoreWindow.setClippingEnabled(true);
        mMoreWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {

            }
        });
        mMoreWindow.showAtLocation(parentView, Gravity.CENTER, 0, 0);


        return mMoreWindow;
    }

    /**
     * Builds the _loading_dialog layout once, starts its indicator and caches it; this method
     * never shows the dialog.
     */
    public Dialog getLoadDialog() {
        if (prodialog == null) {
            prodialog = new Dialog(this, R.style.load_animate_dialog);
            View dialogView = getLayoutInflater().inflate(R.layout._loading_dialog, null);
            indicatorView = dialogView.findViewById(R.id.loading);
            indicatorView.show();
            prodialog.setContentView(dialogView);
        }
        return prodialog;
    }


    /**
     * 此方法普通跳转
     */
    public void goActivity(String key, String value, Class<?> cls) {
        Intent intent = new Intent(this, cls);
        Bundle bundle = new Bundle();
        // Sends exactly one string extra under the given key.
        bundle.putString(key, value);
        intent.putExtras(bundle);
        this.startActivity(intent);
    }

    /**
     * 带值跳转
     */
    public void goActivity(Bundle bundle, Class<?> cls) {
        Intent intent = new Intent(this, cls);
        // The extras are copied into a fresh bundle, so a null bundle still produces an intent
        // with empty extras.
        Bundle bd = new Bundle();
        if (bundle != null) {
            bd.putAll(bundle);
        }
        intent.putExtras(bd);
        this.startActivity(intent);
    }

    public void checkMyPermission(PermissionListener listener) {
        checkMyPermission(listener, false);
    }

    /**
     * 检查权限
     *
     * @param listener
     * @param hasShould 是否判断shouldShowRequestPermissionRationale
     */
    public void checkMyPermission(PermissionListener listener, boolean hasShould) {
        // A null listener is ignored without a callback.
        if (listener == null)
            return;
        int sdk = android.os.Build.VERSION.SDK_INT;

        // Below Android 6.0, permissions are granted at install, so the listener fires at once.
        if (sdk < Build.VERSION_CODES.M) {
            listener.onClick(null);
            return;
        }

        if (hasShould) {
            // Only the first entry of getPers is checked, so it must not be empty. When a
            // rationale should be shown, the method returns without requesting anything and
            // without calling the listener.
            boolean isRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, listener.getPers()[0]);
            if (isRationale) {
                return;
            }
        }

        mPermissionListener = listener;


        // A null result means every permission is already granted.
        String[] perNot = checkSelfPermission(this, mPermissionListener.getPers());

        if (perNot != null) {
            // Request code 1001 is the one onRequestPermissionsResult accepts.
            ActivityCompat.requestPermissions(this,
                    perNot,
                    1001);
        } else {
            mPermissionListener.onClick(null);
        }
    }

    /**
     * Collects only the denied permissions and returns null instead of an empty array. For
     * example, if CAMERA is granted and READ_EXTERNAL_STORAGE is not, the result is
     * {READ_EXTERNAL_STORAGE}.
     */
    public static String[] checkSelfPermission(Context context, String[] pers) {
        ArrayList<String> perNot = new ArrayList<>();
        for (String per : pers) {
            if (ContextCompat.checkSelfPermission(context,
                    per) == PackageManager.PERMISSION_DENIED) {
                perNot.add(per);
            }
        }

        if (perNot.size() > 0) {
            return perNot.toArray(new String[perNot.size()]);
        } else {
            return null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        if (requestCode == 1001) {
            // An empty result, as from an interrupted request, neither calls the listener nor
            // prompts the user.
            if (grantResults.length > 0) {

                //if has not grant
                boolean res = true;
                // One denial is enough to mark the whole batch as failed.
                for (int i : grantResults) {
                    if (i == PackageManager.PERMISSION_DENIED) {
                        res = false;
                        break;
                    }
                }

                if (res) {
                    if (mPermissionListener != null)
                        mPermissionListener.onClick(null);
                } else {

                    // isNeedHas decides whether a denial leads to the settings dialog, and
                    // getPerName supplies the feature name shown in it.
                    if (mPermissionListener != null && mPermissionListener.isNeedHas()) {
                        onOpenPermission(mPermissionListener.getPerName());
                    }
                }

            }
        }
    }

    public void onOpenPermission(String pers) {
        new AlertDialog.Builder(this)
                .setMessage("请到 “应用信息 -> 权限”" + " 中授予，不然无法使用'" + pers + "'功能")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //启动Manage App
                        Intent intent = new Intent();
                        // The package: URI opens this app's own info page. The flags put it in a
                        // new task and keep it out of history and the recents list.
                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        startActivity(intent);
                    }
                }).create().show();
    }

}
