/*
 * Checks the shared request path, HttpUtils.toSubscribecaibei, with a recording subscriber. Reply
 * stores the value or error message, whether the value arrived on the main looper, and a done
 * flag. call subscribes it and waits until done. The tests cover a logged-in call carrying the
 * token, a per-user call without login producing a message and one UnLogin event, and an
 * unreachable server producing a network message.
 */
package com.belrono.mall.api;

import android.os.Looper;

import com.belrono.mall.TestSupport;
import com.belrono.mall.api.api.Api;
import com.belrono.mall.api.api.ApiService;
import com.belrono.mall.api.api.ApiUser;
import com.belrono.mall.api.api.HttpUtils;
import com.belrono.mall.api.api.SimpleSubscriber;
import com.belrono.mall.belrono.model.Login;
import com.belrono.mall.luobo.model.UnLogin;
import com.belrono.mall.model.UserInfoManager;
import com.belrono.mall.model.UserInfoModel;
import com.belrono.mall.stub.StubServer;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;

import io.reactivex.Observable;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    /**
     * The count of UnLogin events posted during this test instance.
     */
    private int unLogins;

    @Before
    public void setUp() {
        StubServer.start();
        UserInfoManager.getInstance().onUserExit();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onUnLogin(UnLogin event) {
        unLogins++;
    }

    @Test
    public void loggedInCallCarriesTheTokenAndRepliesOnTheMainThread() {
        Reply login = call(ApiUser.getInstance().postLogin("13800000001", "", "pwdLogin", "123456"));
        assertTrue(login.onMainThread);
        // Storing the login reply's data as the session makes the next request run as this user.
        UserInfoManager.getInstance().onLogin(login.<Login>value().getData());
        Reply info = call(ApiUser.getInstance().getUseInfoZw("1"));
        assertEquals("13800000001", info.<UserInfoModel>value().data.account);
    }

    @Test
    public void perUserCallWithoutLoginEndsInUnLogin() {
        Reply info = call(Api.getInstance().getUseInfoZw());
        assertEquals("请先登录", info.error);
        // Exactly one UnLogin is posted for the refused call.
        assertEquals(1, unLogins);
    }

    @Test
    public void networkFailureGivesAMessage() throws Exception {
        int port;
        // Binding port 0 picks a free port. Closing the socket right away leaves nothing listening
        // there, so the service below fails to connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        ApiService dead = new Retrofit.Builder().baseUrl("http://127.0.0.1:" + port + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(ApiService.class);
        assertEquals("网络连接失败，请检查网络", call(dead.getUseInfoZw()).error);
    }

    /**
     * Records whichever callback runs. done is set in both so call's await ends on success or
     * error.
     */
    private static final class Reply extends SimpleSubscriber<Object> {
        Object value;
        String error;
        boolean done;
        boolean onMainThread;

        @SuppressWarnings("unchecked")
        <T> T value() {
            return (T) value;
        }

        @Override
        protected void _onNext(Object o) {
            value = o;
            // This records whether the reply was delivered on the main looper, which the login
            // test asserts.
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
            done = true;
        }

        @Override
        protected void _onError(String message) {
            error = message;
            done = true;
        }
    }

    /** Subscribes as the screens do and runs the main looper until the reply arrives. */
    private static Reply call(Observable<?> observable) {
        Reply reply = new Reply();
        HttpUtils.getInstance().toSubscribecaibei(observable, reply);
        TestSupport.await(() -> reply.done);
        return reply;
    }
}
