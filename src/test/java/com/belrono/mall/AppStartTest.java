package com.belrono.mall;

import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.belrono.mall.config.MyApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void applicationFromManifestIsSetUp() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApp);
        assertTrue(MyApp.dptopx1 > 0);
    }
}
