package com.belrono.mall;

import android.app.Activity;

import com.belrono.mall.api.api.Api;
import com.belrono.mall.api.api.ApiUser;
import com.belrono.mall.model.UserInfoManager;
import com.belrono.mall.stub.AccountHandlers;
import com.belrono.mall.stub.StubServer;
import com.belrono.mall.ui.CoutDownTextView;

import java.util.concurrent.atomic.AtomicInteger;

/** Fresh accounts on the stand-in server and small screen actions for the account tests. */
public final class Accounts {
    /**
     * Atomic, so tests that run at once still get distinct numbers within one JVM.
     */
    private static final AtomicInteger NEXT = new AtomicInteger();

    private Accounts() {
    }

    /** A phone number no other test uses. */
    public static String phone() {
        // "1366" plus a 7-digit counter gives 11 digits; the first call gives 13660000001.
        return String.format("1366%07d", NEXT.incrementAndGet());
    }

    /** Registers a new account with this password; returns its phone. */
    public static String newUser(String password) {
        // The server must be running before the first request.
        StubServer.start();
        String phone = phone();
        Api.getInstance().postRegisterSms(phone, "reg").blockingFirst();
        // The code is read for the same phone and "reg" purpose requested on the line before, so
        // the two must match.
        ApiUser.getInstance().postRegister(phone, password, AccountHandlers.smsCode(phone, "reg")).blockingFirst();
        return phone;
    }

    /** Registers a new account and keeps its session as the app's login. */
    public static String loggedIn() {
        String phone = newUser("pw1234");
        // Password login ("pwdLogin"); its data becomes the app's current session.
        UserInfoManager.getInstance().onLogin(ApiUser.getInstance().postLogin(phone, "", "pwdLogin", "pw1234").blockingFirst().getData());
        return phone;
    }

    /** Runs the code button's countdown out, so its timer thread stops before the next test starts. */
    public static void endCountdown(Activity activity, int id) {
        CoutDownTextView button = activity.findViewById(id);
        // Cleared, so the wait below ends only when the countdown itself writes 获取验证码 again, not
        // on a label already showing.
        button.setText("");
        TestSupport.await(() -> {
            // Each poll caps the remaining count at 1, so the countdown ends on its next step.
            // Math.min never raises it.
            button.countTime = Math.min(button.countTime, 1);
            return "获取验证码".contentEquals(button.getText());
        });
    }

    public static boolean canLogIn(String phone, String password) {
        // retCode 0 means the login was accepted.
        return ApiUser.getInstance().postLogin(phone, "", "pwdLogin", password).blockingFirst().getRetCode() == 0;
    }
}
