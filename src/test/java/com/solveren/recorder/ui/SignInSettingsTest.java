/*
 * Walks from the menu button to sign-in, settings and the two web pages. It checks the current
 * screen, the LoginViewModel loading flags, MainViewModel's login state and the users stored in
 * AppDatabase. The WeChat platform info set through UMShareAPI decides the sign-in outcome: with a
 * profile, the user is stored and home returns; without one, nothing is stored. menu opens
 * LoginFragment when signed out and SetFragment once user info is set. tearDown clears that
 * platform info so a profile does not carry into the next test.
 */
package com.solveren.recorder.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.solveren.recorder.R;
import com.solveren.recorder.TestSupport;
import com.solveren.recorder.data.source.local.AppDatabase;
import com.solveren.recorder.ui.login.LoginFragment;
import com.solveren.recorder.ui.set.SetFragment;
import com.solveren.recorder.ui.state.LoginViewModel;
import com.solveren.recorder.ui.state.MainViewModel;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Sign-in with WeChat (the stand-in hands back the profile the test gives it), the settings
 * screen and the two web pages, from the home screen's settings button.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInSettingsTest {

    private MainActivity activity;
    private MainViewModel main;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
        activity = TestSupport.startApp(0);
        main = new ViewModelProvider(activity).get(MainViewModel.class);
    }

    @After
    public void tearDown() {
        UMShareAPI.get(activity).setPlatformInfo(SHARE_MEDIA.WEIXIN, null);
    }

    @Test
    public void signInNeedsTheAgreementThenStoresTheUserAndSettingsClearsIt() {
        click(R.id.menu);
        assertTrue(currentScreen() instanceof LoginFragment);

        // Pressing cl before cbSavePass is ticked shows the agreement error instead of signing in.
        click(R.id.cl);
        TextView message = TestSupport.showingDialog().findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.login_agree_error), message.getText().toString());
        TestSupport.showingDialog().dismiss();

        // The profile handed back for WeChat. Its accessToken is the token that ends up stored for
        // the user.
        UMShareAPI.get(activity).setPlatformInfo(SHARE_MEDIA.WEIXIN,
                Map.of("name", "Ada", "iconurl", "https://example.org/ada.png", "accessToken", "t0k3n"));
        List<Boolean> loading = new ArrayList<>();
        // Collects every loadingState value from here on. One sign-in must publish true and then
        // false, and nothing else.
        new ViewModelProvider(currentScreen()).get(LoginViewModel.class).loadingState.observeForever(loading::add);
        // Ticking cbSavePass is what lets the next press of cl sign in.
        click(R.id.cbSavePass);
        click(R.id.cl);
        TestSupport.waitFor("home, signed in", () -> currentScreen() instanceof com.solveren.recorder.ui.home.HomeFragment
                && main.isLoggedIn());
        assertEquals(List.of(true, false), loading);
        // getAll emits lists of users, and blockingFirst takes the first emission.
        assertEquals("t0k3n", AppDatabase.getInstance().getUserDao().getAll().blockingFirst().get(0).getToken());

        // Once signed in, the same menu button opens settings instead of sign-in.
        click(R.id.menu);
        assertTrue(currentScreen() instanceof SetFragment);
        TestSupport.waitFor("the user", () -> "Ada".equals(text(R.id.tvUserName)));
        assertEquals("1.0.0", text(R.id.tvVersion));

        // clearButton signs out. The user table must end up empty, main must report signed out and
        // the app must return home.
        click(R.id.clearButton);
        TestSupport.waitFor("signed out at home", () -> !main.isLoggedIn() && activity.findViewById(R.id.menu) != null);
        assertEquals(List.of(), AppDatabase.getInstance().getUserDao().getAll().blockingFirst());
        click(R.id.menu);
        assertTrue(currentScreen() instanceof LoginFragment);
    }

    @Test
    public void withoutAProfileTheSignInFailsAndStoresNothing() {
        click(R.id.menu);
        click(R.id.cbSavePass);
        // No platform info was set, so this sign-in has no profile. It must store nothing and stay
        // on LoginFragment.
        click(R.id.cl);

        assertFalse(main.isLoggedIn());
        assertTrue(currentScreen() instanceof LoginFragment);
        assertEquals(List.of(), AppDatabase.getInstance().getUserDao().getAll().blockingFirst());
    }

    @Test
    public void theLinksOpenTheAgreementAndThePolicyInTheWebScreen() {
        click(R.id.menu);
        String[][] pages = {{"User agreement", "file:///android_asset/user_agreement.html"},
                {"Privacy policy", "file:///android_asset/privacy_policy.html"}};
        // Matched by index with pages: tvFindPass opens the user agreement and tvSingUp the
        // privacy policy.
        int[] links = {R.id.tvFindPass, R.id.tvSingUp};
        for (int i = 0; i < links.length; i++) {
            click(links[i]);
            // The link starts WebActivity. Its intent is built into a real activity here to check
            // the title and the loaded page.
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
            ShadowLooper.idleMainLooper();

            assertEquals(pages[i][0], ((TextView) web.findViewById(R.id.tvTitle)).getText().toString());
            FrameLayout container = web.findViewById(R.id.flContainer);
            WebView page = (WebView) container.getChildAt(0);
            assertNotNull(page);
            assertEquals(pages[i][1], shadowOf(page).getLastLoadedUrl());

            web.findViewById(R.id.ivBack).performClick();
            // The back arrow must finish the web screen.
            assertTrue(web.isFinishing());
        }
    }

    @Test
    public void backFromSettingsReturnsHome() {
        // Any user info, even an empty bean, makes menu open settings without a sign-in.
        main.userInfo.setValue(new com.solveren.recorder.data.bean.UserInfoBean());
        click(R.id.menu);
        assertTrue(currentScreen() instanceof SetFragment);

        click(R.id.backButton);
        TestSupport.waitFor("home", () -> currentScreen() instanceof com.solveren.recorder.ui.home.HomeFragment);
    }

    private Fragment currentScreen() {
        // Drains the looper first so pending navigation finishes. Then it returns the nav host's
        // primary navigation fragment, the screen now shown.
        ShadowLooper.idleMainLooper();
        return activity.getSupportFragmentManager().findFragmentById(R.id.navHost)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
