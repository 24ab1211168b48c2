package com.belrono.mall.account;

import android.app.Activity;
import android.widget.TextView;

import com.belrono.mall.api.api.Api;
import com.belrono.mall.api.api.ApiUser;
import com.belrono.mall.model.UserInfoManager;
import com.belrono.mall.stub.AccountHandlers;
import com.belrono.mall.stub.StubServer;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

/** Fresh accounts on the stand-in server and small screen actions for the account tests. */
final class Accounts {
    private static final AtomicInteger NEXT = new AtomicInteger();

    private Accounts() {
    }

    /** A phone number no other test uses. */
    static String phone() {
        return String.format("1366%07d", NEXT.incrementAndGet());
    }

    /** Registers a new account with this password; returns its phone. */
    static String newUser(String password) {
        StubServer.start();
        String phone = phone();
        Api.getInstance().postRegisterSms(phone, "reg").blockingFirst();
        ApiUser.getInstance().postRegister(phone, password, AccountHandlers.smsCode(phone, "reg")).blockingFirst();
        return phone;
    }

    /** Registers a new account and keeps its session as the app's login. */
    static String loggedIn() {
        String phone = newUser("pw1234");
        UserInfoManager.getInstance().onLogin(ApiUser.getInstance().postLogin(phone, "", "pwdLogin", "pw1234").blockingFirst().getData());
        return phone;
    }

    static boolean canLogIn(String phone, String password) {
        return ApiUser.getInstance().postLogin(phone, "", "pwdLogin", password).blockingFirst().getRetCode() == 0;
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        ShadowLooper.idleMainLooper();
        activity.findViewById(id).performClick();
    }

    static boolean toast(String text) {
        return text.equals(ShadowToast.getTextOfLatestToast());
    }
}
