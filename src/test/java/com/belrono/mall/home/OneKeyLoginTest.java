package com.belrono.mall.home;

import com.mob.secverify.core.InternalCallback;
import com.mob.secverify.core.TokenCache;
import com.mob.secverify.datatype.AccessCodeCucc;
import com.mob.secverify.datatype.LoginToken;
import com.mob.secverify.exception.VerifyException;
import com.mob.secverify.login.impl.CuccOneKeyImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** C31: with an access code but no login page settings, one-key login reports one failure and opens no page. */
@RunWith(RobolectricTestRunner.class)
public class OneKeyLoginTest {

    @Test
    public void withoutPageSettingsTheLoginFailsOnce() {
        List<String> errors = new ArrayList<>();
        TokenCache.getInstance().setAccessCode(new AccessCodeCucc(0, "ok", 0, null, "1"));
        CuccOneKeyImpl.getInstance().getAccessToken(new InternalCallback<LoginToken>() {
            @Override
            public void onSuccess(LoginToken result) {
                errors.add("logged in");
            }

            @Override
            public void onFailure(VerifyException e) {
                errors.add(e.getMessage());
            }
        });
        ShadowLooper.idleMainLooper();
        assertEquals(Collections.singletonList("C_ILLEGAL_PARAMS"), errors);
    }
}
