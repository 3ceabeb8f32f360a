/*
 * Checks what the App class sets up when Robolectric creates it from the manifest before the test:
 * the ads manager exists, and AppPrefs holds the show_ad value stored in preferences.
 */
package com.solveren.recorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.blankj.utilcode.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ads.AdsManager;
import app.settings.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void onCreateSetsUpTheAppAsAndroidStartsIt() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        assertNotNull(AdsManager.getAdManager());
        assertEquals(SPUtils.getInstance().getBoolean("show_ad"), AppPrefs.getInstance().isShowAd());
    }
}
