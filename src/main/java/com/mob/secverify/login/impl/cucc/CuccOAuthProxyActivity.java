/*
 * Sits on top of the operator SDK's OauthActivity and replaces its page with OneKeyLoginLayout
 * while keeping the SDK's own controls. onCreate picks a UI config for the current orientation and
 * plays its entry animation. It then lets the SDK build its page, locks the screen orientation,
 * and looks up the SDK's buttons before hiding and swapping out that layout. The layout calls back
 * through OneKeyLoginListener, and those methods click the SDK's controls so that the SDK's
 * handlers run. A static instance lets CuccOneKeyImpl finish or rebuild the page. Page-event
 * handlers from the core are called on open, on login click and on close.
 */
package com.mob.secverify.login.impl.cucc;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.mob.secverify.OAuthPageEventCallback;
import com.mob.secverify.core.SecVerifyCore;
import com.mob.secverify.core.TokenCache;
import com.mob.secverify.datatype.LandUiSettings;
import com.mob.secverify.datatype.UiSettings;
import com.mob.secverify.log.VerifyLog;
import com.mob.secverify.login.OneKeyLoginListener;
import com.mob.secverify.login.UiConfigManager;
import com.mob.secverify.login.impl.ctcc.CtccLoginConfig;
import com.mob.secverify.ui.component.CommonProgressDialog;
import com.mob.secverify.ui.component.OneKeyLoginLayout;
import com.mob.secverify.util.ResourceUtils;
import com.mob.tools.utils.ResHelper;
import com.sdk.mobile.manager.login.cucc.OauthActivity;

public class CuccOAuthProxyActivity extends OauthActivity implements OneKeyLoginListener {
    private ViewGroup rootView;
    /**
     * Set in onCreate and cleared in onDestroy; read by CuccOneKeyImpl through getInstance.
     */
    private static CuccOAuthProxyActivity instance;
    /**
     * When null, there are no custom animations, no immersive status bar and no background-click
     * close.
     */
    private CtccLoginConfig uiConfig;
    private UiSettings portraitSettings;
    private LandUiSettings landscapeSettings;
    private EditText mobileInput;
    private Button loginButton;
    private CheckBox agreeCheckBox;
    private Button backButton;
    private TextView otherLoginView;
    private OneKeyLoginLayout loginLayout;
    /**
     * Carries the layout's checkbox state across the rebuild done on a configuration change.
     */
    private boolean agreeChecked = true;
    /**
     * Text held by the SDK field with id oauth_mobile_et when views are bound; returned by
     * getFakeNumber.
     */
    private String fakeNumber;

    //-----callback
    private OAuthPageEventCallback.PageEventHandlers pageEventCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fires first, so it fires again each time recreateLayout calls onCreate(null).
        pageEventCallback = SecVerifyCore.getInstance().getPageEventHandlers();
        if (pageEventCallback != null && pageEventCallback.pageOpenedHandler != null) {
            pageEventCallback.pageOpenedHandler.handle();
        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            uiConfig = UiConfigManager.getInstance().getPortraitConfig(TokenCache.getInstance().getUiSettings());
        } else {
            uiConfig = UiConfigManager.getInstance().getLandscapeConfig(TokenCache.getInstance().getLandUiSettings());
        }
        // A custom start animation wins; otherwise the first set flag, in the order translate,
        // right, bottom, zoom, fade, picks a built-in pair; with none set, the default transition
        // stays.
        if (uiConfig != null) {
            if (uiConfig.hasCustomStartAnim()) {
                overridePendingTransition(uiConfig.getStartEnterAnim(), uiConfig.getStartExitAnim());
            } else if (uiConfig.isTranslateAnim()) {
                overridePendingTransition(ResHelper.getAnimRes(this, "sec_verify_translate_in"),
                        ResHelper.getAnimRes(this, "sec_verify_translate_out"));
            } else if (uiConfig.isRightTranslateAnim()) {
                overridePendingTransition(ResHelper.getAnimRes(this, "sec_verify_translate_right_in"),
                        ResHelper.getAnimRes(this, "sec_verify_translate_left_out"));
            } else if (uiConfig.isBottomTranslateAnim()) {
                overridePendingTransition(ResHelper.getAnimRes(this, "sec_verify_translate_bottom_in"),
                        ResHelper.getAnimRes(this, "sec_verify_translate_bottom_out"));
            } else if (uiConfig.isZoomAnim()) {
                overridePendingTransition(ResHelper.getAnimRes(this, "sec_verify_zoom_in"),
                        ResHelper.getAnimRes(this, "sec_verify_zoom_out"));
            } else if (uiConfig.isFadeAnim()) {
                overridePendingTransition(ResHelper.getAnimRes(this, "sec_verify_fade_in"),
                        ResHelper.getAnimRes(this, "sec_verify_fade_out"));
            }
        }
        // A failing SDK setup is logged and the activity is finished, but execution still
        // continues below.
        try {
            super.onCreate(savedInstanceState);
        } catch (Throwable t) {
            VerifyLog.getInstance().e(t, "[SecVerify][%s][%s] ==>%s", "cucc exception");
            finish();
        }

        // A restored activity is closed at once; recreateLayout passes null, so it never takes
        // this path.
        if (savedInstanceState != null) {
            finish();
            return;
        }

        // Immersive mode needs Lollipop, and a light status bar additionally needs M; older
        // versions keep the default bar.
        if (uiConfig != null && uiConfig.isImmersiveStatusBar()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow().setStatusBarColor(Color.TRANSPARENT);
                if (uiConfig.isLightStatusBar()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        getWindow().getDecorView()
                                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    }
                }
            }
        }

        portraitSettings = TokenCache.getInstance().getUiSettings();
        landscapeSettings = TokenCache.getInstance().getLandUiSettings();
        // Orientation lock: with no settings, portrait; with both portrait and landscape settings,
        // it follows the sensor; with only one, that orientation. On API level O, the cases
        // without both settings use SCREEN_ORIENTATION_BEHIND instead.
        if (portraitSettings == null && landscapeSettings == null) {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_BEHIND);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else if (portraitSettings != null && landscapeSettings != null) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        } else {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_BEHIND);
            } else {
                if (landscapeSettings != null) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        }

        // Published before the views are bound, so CuccOneKeyImpl can reach this activity from
        // here on.
        instance = this;
        rootView = getWindow().getDecorView().findViewById(android.R.id.content);
        // The first child of the content frame is the SDK's layout root, where bindViews looks up
        // its controls.
        rootView = (ViewGroup) rootView.getChildAt(0);
        // Must run before setupLayout, because setContentView there replaces the SDK layout these
        // lookups need.
        bindViews();
        setupLayout();

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // After setupLayout, rootView is the custom layout's root, so this matches background taps
        // only; SDK controls are handled by super.
        if (v.getId() == rootView.getId()) {
            if (uiConfig != null && uiConfig.isBackgroundClickClose()) {
                cancelLogin();
            }
        }
    }

    private void setupLayout() {
        // The layout receives this activity as its OneKeyLoginListener.
        loginLayout = new OneKeyLoginLayout(this, this);
        setContentView(loginLayout);
        // Re-pointed to the new layout root so onClick compares against the view that is shown.
        rootView = getWindow().getDecorView().findViewById(android.R.id.content);
        rootView = (ViewGroup) rootView.getChildAt(0);
        rootView.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // Cleared first, so CuccOneKeyImpl stops reaching a dying activity; the close handler
        // fires only after super.onDestroy.
        instance = null;
        CommonProgressDialog.dismissProgressDialog();
        super.onDestroy();
        if (pageEventCallback != null && pageEventCallback.pageClosedHandler != null) {
            pageEventCallback.pageClosedHandler.handle();
        }
    }

    public static CuccOAuthProxyActivity getInstance() {
        return instance;
    }

    /**
     * Looks up the SDK controls by resource name. If rootView is null, the fields keep their
     * earlier values. Hiding the SDK root keeps its controls alive for performClick while the
     * custom layout is shown.
     */
    private void bindViews() {
        if (rootView != null) {
            loginButton = rootView.findViewById(ResourceUtils.getIdRes(this, "oauth_login"));
            agreeCheckBox = rootView.findViewById(ResourceUtils.getIdRes(this, "is_agree"));
            backButton = rootView.findViewById(ResourceUtils.getIdRes(this, "oauth_back"));
            otherLoginView = rootView.findViewById(ResourceUtils.getIdRes(this, "other_login"));
            mobileInput = rootView.findViewById(ResourceUtils.getIdRes(this, "oauth_mobile_et"));
            rootView.setVisibility(View.GONE);
        }
        if (mobileInput != null) {
            fakeNumber = mobileInput.getText().toString();
        }
    }

    /**
     * Forces the SDK agreement checkbox on before clicking the SDK login button, then calls the
     * inherited disMiss; the login-clicked handler fires after the click.
     */
    @Override
    public void customizeLogin() {
        agreeCheckBox.setChecked(true);
        loginButton.performClick();
        disMiss();
        if (pageEventCallback != null && pageEventCallback.loginClickedHandler != null) {
            pageEventCallback.loginClickedHandler.handle();
        }
    }

    @Override
    public void cancelLogin() {
        // Clicking the SDK back control lets the SDK's own back handling run.
        backButton.performClick();
    }

    @Override
    public void doOtherLogin() {
        // Clicking the SDK control runs whatever other-login listener the SDK holds, such as the
        // one set in CuccOneKeyImpl.doGetAccessToken.
        otherLoginView.performClick();
    }

    @Override
    public String getFakeNumber() {
        return fakeNumber;
    }

    /**
     * Reruns the whole onCreate (animation, SDK setup, orientation lock, binding, new layout) and
     * then restores the checkbox state saved by onConfigurationChanged.
     */
    public void recreateLayout() {
        onCreate(null);
        if (loginLayout != null) {
            loginLayout.resetCheckboxState(agreeChecked);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (loginLayout != null) {
            // Saved before the rebuild, because recreateLayout creates a fresh layout with a reset
            // checkbox.
            agreeChecked = loginLayout.getCheckboxState();
        }
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            recreateLayout();
        } else {
            recreateLayout();
        }
    }

    @Override
    public void finish() {
        // The exit transition is set after super.finish; the choice mirrors onCreate but prefers
        // the custom finish animation.
        super.finish();
        if (uiConfig == null) {
            return;
        }
        if (uiConfig.hasCustomFinishAnim()) {
            overridePendingTransition(uiConfig.getFinishEnterAnim(), uiConfig.getFinishExitAnim());
        } else if (uiConfig.isTranslateAnim()) {
            overridePendingTransition(ResHelper.getAnimRes(this, "sec_verify_translate_in"),
                    ResHelper.getAnimRes(this, "sec_verify_translate_out"));
        } else if (uiConfig.isRightTranslateAnim()) {
            overridePendingTransition(ResHelper.getAnimRes(this, "sec_verify_translate_right_in"),
                    ResHelper.getAnimRes(this, "sec_verify_translate_left_out"));
        } else if (uiConfig.isBottomTranslateAnim()) {
            overridePendingTransition(ResHelper.getAnimRes(this, "sec_verify_translate_bottom_in"),
                    ResHelper.getAnimRes(this, "sec_verify_translate_bottom_out"));
        } else if (uiConfig.isZoomAnim()) {
            overridePendingTransition(ResHelper.getAnimRes(this, "sec_verify_zoom_in"),
                    ResHelper.getAnimRes(this, "sec_verify_zoom_out"));
        } else if (uiConfig.isFadeAnim()) {
            overridePendingTransition(ResHelper.getAnimRes(this, "sec_verify_fade_in"),
                    ResHelper.getAnimRes(this, "sec_verify_fade_out"));
        }
    }
}
