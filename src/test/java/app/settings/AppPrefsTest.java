/*
 * Checks that the agreement flag and the show-ad flag set through AppPrefs can be read back from
 * stored preferences.
 */
package app.settings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.blankj.utilcode.util.SPUtils;
import com.solveren.recorder.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppPrefsTest {

    @Test
    public void agreementAndShowAdFlagsPersist() throws Exception {
        TestSupport.resetApp();
        // clear(true) commits at once, so no flag from an earlier test is still stored.
        SPUtils.getInstance().clear(true);
        AppPrefs prefs = AppPrefs.getInstance();
        prefs.loadShowAd();
        assertFalse(prefs.isAgreed());
        assertFalse(prefs.isShowAd());

        prefs.setAgreed();
        prefs.setShowAd(true);
        // Reloading before the checks shows that setShowAd stored the value, not only held it in
        // memory.
        prefs.loadShowAd();

        assertTrue(prefs.isAgreed());
        assertTrue(prefs.isShowAd());
    }
}
