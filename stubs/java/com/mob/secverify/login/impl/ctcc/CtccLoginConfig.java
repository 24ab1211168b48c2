// Stand-in for Mob SecVerify's com.mob.secverify.login.impl.ctcc.CtccLoginConfig (one-key login host SDK): the login page's
// animations and status bar (never built here: UiConfigManager has no settings).
package com.mob.secverify.login.impl.ctcc;

public interface CtccLoginConfig {
    boolean hasCustomStartAnim();

    int getStartEnterAnim();

    int getStartExitAnim();

    boolean hasCustomFinishAnim();

    int getFinishEnterAnim();

    int getFinishExitAnim();

    boolean isTranslateAnim();

    boolean isRightTranslateAnim();

    boolean isBottomTranslateAnim();

    boolean isZoomAnim();

    boolean isFadeAnim();

    boolean isImmersiveStatusBar();

    boolean isLightStatusBar();

    boolean isBackgroundClickClose();
}
