/*
 * Hosts the main screen: a frame that switches between four tab fragments, a bottom bar of four
 * icon-and-label tabs, a location listener and an update check. onCreate puts IndexFragment in the
 * frame, registers the tab clicks and the EventBus subscriber, requests the location permission
 * and fetches the app config. onClick hides every fragment created so far through initTab, then
 * adds or shows the chosen one in a single transaction, so each fragment is created at most once
 * and keeps its state while hidden. When the config reports a newer version, a dialog offers an
 * update. The update is either downloaded by DownloadApkThread, which reports back through
 * updateHandler, or opened as a link.
 */
package com.belrono.mall.module.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.zenlator.lib_location.LocationUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.belrono.mall.R;
import com.belrono.mall.api.api.Api;
import com.belrono.mall.api.api.HttpUtils;
import com.belrono.mall.api.api.SimpleSubscriber;
import com.belrono.mall.api.model.HttpResult;
import com.belrono.mall.config.MyConfig;
import com.belrono.mall.luobo.model.UnLogin;
import com.belrono.mall.module.base.BaseActivity;
import com.belrono.mall.module.fragment.MeSettingFragment;
import com.belrono.mall.module.listener.PermissionListener;
import com.belrono.mall.module.model.AppConfigModel;
import com.belrono.mall.module.model.LoginEvent;
import com.belrono.mall.utils.DensityUtils;
import com.belrono.mall.utils.DeviceHelper;
import com.belrono.mall.utils.DialogHelper;
import com.belrono.mall.utils.DownloadApkThread;
import com.belrono.mall.utils.EventBusUtils;
import com.belrono.mall.utils.LogUtils;
import com.belrono.mall.utils.ToastUtils;
import com.belrono.mall.widget.ArrowDownloadButton;
import com.belrono.mall.belrono.fragment.IndexFragment;
import com.belrono.mall.belrono.fragment.SecondFragment;
import com.belrono.mall.belrono.fragment.ThirdFragment;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeActivity extends BaseActivity implements View.OnClickListener {

    ImageView ivTab1;
    ImageView ivTab2;
    ImageView ivTab4;
    ImageView ivTab3;

    TextView txtTab1;
    TextView txtTab2;
    TextView txtTab3;
    TextView txtTab4;

    FragmentManager fragmentManager;
    Fragment settingFragment;
    IndexFragment indexFragment;
    SecondFragment secondFragment;
    FragmentTransaction fragmentTransaction;

    /**
     * Window in milliseconds within which a second back press closes the activity.
     */
    public static final long TWO_SECOND = 2000;
    /**
     * Time of the last back press that showed the exit toast; it is 0 until the first press.
     */
    private long mExitTime;
    ThirdFragment thirdFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QMUIStatusBarHelper.translucent(this);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_home);
        // Registration here is paired with unregister in onDestroy; it lets the UnLogin and
        // LoginEvent handlers receive posts on the main thread.
        EventBusUtils.register(this);
        ButterKnife.bind(this);
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        indexFragment = new IndexFragment();
        // replace puts IndexFragment in the frame at start; later tab switches use add, hide and
        // show on the same container.
        transaction.replace(R.id.frame_home, indexFragment);
        transaction.commit();
        findViewById(R.id.ll_home).setOnClickListener(this);
        findViewById(R.id.ll_setting).setOnClickListener(this);
        findViewById(R.id.ll_message).setOnClickListener(this);
        findViewById(R.id.ll_index).setOnClickListener(this);

        //底部tab
        txtTab1 = findViewById(R.id.txt_tab1);
        txtTab2 = findViewById(R.id.txt_tab2);
        txtTab3 = findViewById(R.id.txt_tab3);
        txtTab4 = findViewById(R.id.txt_tab4);
        ivTab1 = findViewById(R.id.iv_tab1);
        ivTab2 = findViewById(R.id.iv_tab2);
        ivTab3 = findViewById(R.id.iv_tab3);
        ivTab4 = findViewById(R.id.iv_tab4);

        // initLocation runs only from the permission listener's callback, so locationUtils stays
        // null if that callback never fires; onDestroy checks for this.
        checkMyPermission(new PermissionListener(PermissionListener.Location) {
            @Override
            public void onPermissionClick() {
                initLocation();
            }
        });
        getAppConfig();
    }

    /**
     * Created only by initLocation and released in onDestroy when present.
     */
    LocationUtils locationUtils;

    void initLocation(){
        locationUtils=new LocationUtils(this);
        locationUtils.startLocation();
        locationUtils.setLocationListener(new LocationUtils.OnLocationListener() {
            @Override
            public void onLocationListener(double lat, double lon) {
                LogUtils.d("lat :" + lat + " lon :" + lon);
                // A latitude of exactly 0 is taken as no fix, so in that case the global MyConfig
                // coordinates keep their previous values.
                if (lat != 0) {
                    MyConfig.Lat = lat;
                    MyConfig.Lon = lon;
                }
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UnLogin unLogin) {
        // Any UnLogin event posted while this activity is registered opens the password login
        // screen.
        goActivity(null, LoginPassActivity.class);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
        if (locationUtils != null) {
            locationUtils.destroyLocation();
        }
    }


    @SuppressLint("CheckResult")
    private void getAppConfig() {
        HttpUtils.getInstance().toSubscribe(Api.getInstance().getAppConfig(), new SimpleSubscriber<HttpResult<AppConfigModel>>() {
            @Override
            protected void _onNext(HttpResult<AppConfigModel> fmHttpResult) {
                final AppConfigModel data = fmHttpResult.getData();
                // The dialog appears only when DeviceHelper.verSionCompare returns true for the
                // installed version and the server's version; otherwise nothing is shown.
                if (DeviceHelper.verSionCompare(DeviceHelper.installVersion(), data.version)) {
                    View view = LayoutInflater.from(HomeActivity.this).inflate(R.layout.item_updata, null);
                    TextView txtUpdate = view.findViewById(R.id.txt_update);
                    TextView txtContent = view.findViewById(R.id.txt_content);
                    txtContent.setText(data.tipContent);
                    final Dialog shareDialog = DialogHelper.getCommonDialog(HomeActivity.this, view, Gravity.CENTER, R.style.popupTranAnimation);
                    // A forced update cannot be dismissed by touching outside the dialog; an
                    // optional one can.
                    shareDialog.setCanceledOnTouchOutside(!data.force);
                    shareDialog.show();
                    txtUpdate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            shareDialog.dismiss();
                            // A non-empty URL containing "apk" is downloaded inside the app with a
                            // progress dialog; any other URL is handed to a viewer through
                            // ACTION_VIEW.
                            if (!TextUtils.isEmpty(data.url) && data.url.contains("apk")) {
                                updateDialog(data.url, data.version);
                            } else {
                                Intent intent = new Intent();
                                intent.setAction("android.intent.action.VIEW");
                                Uri content_url = Uri.parse(data.url);
                                intent.setData(content_url);
                                startActivity(intent);
                            }
                        }
                    });
                }

            }

            @Override
            protected void _onError(String message) {

            }
        });
    }

    /**
     * The dialog and its progress button are kept in fields so updateHandler can update and close
     * them; both are null until updateDialog runs.
     */
    AlertDialog updateDialog;
    ArrowDownloadButton updateBtnProgress;

    private void updateDialog(String url, String version) {
        // The dialog is shown first and its window content replaced afterwards, so the AlertDialog
        // layout built during show does not overwrite the update layout that findViewById then
        // searches.
        updateDialog = new AlertDialog.Builder(this).create();
        updateDialog.show();
        Window window = updateDialog.getWindow();
        window.setContentView(R.layout.layout_update);
        WindowManager.LayoutParams params = window.getAttributes();
        // The dialog width is set to 200 dp, converted to pixels for this screen by DensityUtils.
        params.width = DensityUtils.dp2px(this, 200);
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        updateBtnProgress = updateDialog.findViewById(R.id.btn_update);
        updateBtnProgress.startAnimating();
        // The download runs on its own thread and reports progress, completion and failure through
        // updateHandler.
        DownloadApkThread workThread = new DownloadApkThread(updateHandler, url, version);
        workThread.start();
    }

    /**
     * Created on the main thread while the activity is constructed, so messages from the download
     * thread are handled on the main thread, where views may be touched. Codes in what: 0 means
     * finished, with the file path in obj; 1 means progress, in arg1; 2 means failure.
     */
    private Handler updateHandler = new Handler() {
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case 0:
                    String path = (String) message.obj;
                    // Installation is launched first, then the button is reset and the dialog
                    // dismissed.
                    installApk(path);
                    if (updateBtnProgress != null) {
                        updateBtnProgress.reset();
                    }
                    if (updateDialog != null) {
                        updateDialog.dismiss();
                    }
                    break;
                case 1:
                    // The progress value in arg1 is passed to the button unchanged.
                    if (updateBtnProgress != null) {
                        updateBtnProgress.setProgress(message.arg1);
                    }
                    break;
                case 2:
                    if (updateBtnProgress != null) {
                        updateBtnProgress.reset();
                    }
                    if (updateDialog != null) {
                        updateDialog.dismiss();
                    }
                    ToastUtils.show("下载出现错误...");
                    break;
            }

        }

        ;
    };

    /**
     * 安装apk文件
     */
    private void installApk(String path) {
        File file = new File(path);
        // If the downloaded file does not exist, no install screen is launched.
        if (!file.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //判读版本是否在7.0以上
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".FileProvider", file);
            // The package-archive MIME type routes the intent to the system package installer.
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        startActivity(intent);
    }


    @Override
    public void onClick(View v) {
        // Each click gets a new transaction: initTab resets every tab and hides each created
        // fragment, then the switch highlights one tab and adds or shows its fragment.
        fragmentTransaction = fragmentManager.beginTransaction();
        initTab(fragmentTransaction);
        switch (v.getId()) {
            // Tab ids and views do not line up by number: ll_home drives ivTab1 and
            // SecondFragment, ll_message drives ivTab2 and ThirdFragment, ll_setting drives ivTab3
            // and MeSettingFragment, and ll_index drives ivTab4 and IndexFragment.
            case R.id.ll_home:
                ivTab1.setImageResource(R.drawable.tab2_select);
                txtTab1.setTextColor(ContextCompat.getColor(HomeActivity.this, R.color.colorHomeTabSelect));
                // A fragment is added the first time its tab is chosen and only shown afterwards;
                // adding it again would put a second copy in the frame.
                if (secondFragment == null) {
                    secondFragment = new SecondFragment();
                    fragmentTransaction.add(R.id.frame_home, secondFragment);
                } else {
                    fragmentTransaction.show(secondFragment);
                }
                break;
            case R.id.ll_setting:
                ivTab3.setImageResource(R.drawable.tab4_select);
                txtTab3.setTextColor(ContextCompat.getColor(HomeActivity.this, R.color.colorHomeTabSelect));
                if (settingFragment == null) {
                    settingFragment = new MeSettingFragment();
                    fragmentTransaction.add(R.id.frame_home, settingFragment);
                } else {
                    fragmentTransaction.show(settingFragment);
                }
                break;
            case R.id.ll_message:
                ivTab2.setImageResource(R.drawable.tab3_select);
                txtTab2.setTextColor(ContextCompat.getColor(HomeActivity.this, R.color.colorHomeTabSelect));
                if (thirdFragment == null) {
                    thirdFragment = new ThirdFragment();
                    fragmentTransaction.add(R.id.frame_home, thirdFragment);
                } else {
                    fragmentTransaction.show(thirdFragment);
                }
                break;
            case R.id.ll_index:
                ivTab4.setImageResource(R.drawable.tab1_select);
                txtTab4.setTextColor(ContextCompat.getColor(HomeActivity.this, R.color.colorHomeTabSelect));
                // indexFragment is set in onCreate and never cleared, so this tab shows the
                // existing fragment.
                if (indexFragment == null) {
                    indexFragment = new IndexFragment();
                    fragmentTransaction.add(R.id.frame_home, indexFragment);
                } else {
                    fragmentTransaction.show(indexFragment);
                }
                break;
        }
        // commitAllowingStateLoss lets the switch go through even after the activity state has
        // been saved; the switch is then lost if that state is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Sets all four icons to their unselected drawables and all labels to the default color, and
     * hides each fragment created so far. It only adds hide steps to the caller's transaction,
     * which the caller commits.
     */
    private void initTab(FragmentTransaction transaction) {
        ivTab1.setImageResource(R.drawable.tab2_unselect);
        ivTab2.setImageResource(R.drawable.tab3_unselect);
        ivTab3.setImageResource(R.drawable.tab4_unselect);
        ivTab4.setImageResource(R.drawable.tab1_unselect);

        txtTab1.setTextColor(ContextCompat.getColor(HomeActivity.this, R.color.colorHomeTab));
        txtTab2.setTextColor(ContextCompat.getColor(HomeActivity.this, R.color.colorHomeTab));
        txtTab3.setTextColor(ContextCompat.getColor(HomeActivity.this, R.color.colorHomeTab));
        txtTab4.setTextColor(ContextCompat.getColor(HomeActivity.this, R.color.colorHomeTab));

        if (secondFragment != null) {
            transaction.hide(secondFragment);
        }
        if (settingFragment != null) {
            transaction.hide(settingFragment);
        }
        if (indexFragment != null) {
            transaction.hide(indexFragment);
        }
        if (thirdFragment != null) {
            transaction.hide(thirdFragment);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: with mExitTime 0, a press at 10000 ms differs by more than 2000, so the
            // toast shows and mExitTime becomes 10000; a second press at 11500 differs by 1500 and
            // finishes the activity.
            if ((System.currentTimeMillis() - mExitTime) > TWO_SECOND) {
                ToastUtils.showToast(HomeActivity.this, "再按一次退出程序");
                mExitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            // Returning true consumes every back press, so the default back handling never runs
            // for that key.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent loginEvent) {
    }

}
