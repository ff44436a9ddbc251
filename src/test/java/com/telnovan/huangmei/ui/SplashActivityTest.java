/*
 * Follows the first-run privacy notice and the splash screen, whose shared state is the boolean
 * "privacy" in AppPrefs.prefs. A value of true, which is also what the reads fall back to, means
 * the notice is still pending; agreeing stores false. While the notice is pending, the splash
 * hands off to PrivacyDialogActivity. Once it is false, the splash goes to HomeActivity after a
 * delay, or at once on a tap.
 */
package com.telnovan.huangmei.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;

import com.telnovan.huangmei.R;
import com.telnovan.huangmei.framework.BaseApplication;
import com.telnovan.huangmei.framework.PrivacyDialogActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Returns the oldest recorded activity start and removes it, or returns null when none is
     * left, so each start is seen only once.
     */
    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void applicationOpensThePreferencesTheCodeReads() {
        // On a fresh install the application is registered as BaseApplication.instance and the
        // flag reads true.
        assertSame(app, BaseApplication.instance);
        assertTrue(AppPrefs.prefs.getBoolean("privacy", true));
    }

    @Test
    public void firstLaunchShowsThePrivacyNoticeAndNothingSkipsIt() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(PrivacyDialogActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Five seconds of looper time would cover any delayed jump to home, and none happens while
        // the notice is pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(nextStarted());
    }

    @Test
    public void agreeingGoesOnToTheSplashPathAndARelaunchSkipsTheNotice() {
        PrivacyDialogActivity privacy = Robolectric.buildActivity(PrivacyDialogActivity.class).setup().get();
        privacy.findViewById(R.id.btn_privacy_agree).performClick();
        assertFalse(AppPrefs.prefs.getBoolean("privacy", true));
        assertEquals(SplashActivity.class.getName(), nextStarted().getComponent().getClassName());

        // The relaunched splash starts nothing at once; home follows only after three seconds of
        // looper time.
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertNull(nextStarted());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void disagreeingLeavesTheApp() {
        PrivacyDialogActivity privacy = Robolectric.buildActivity(PrivacyDialogActivity.class).setup().get();
        privacy.findViewById(R.id.btn_privacy_disagree).performClick();
        assertTrue(privacy.isFinishing());
        // Disagreeing leaves the flag true, so the next launch shows the notice again.
        assertTrue(AppPrefs.prefs.getBoolean("privacy", true));
        assertNull(nextStarted());
    }

    @Test
    public void tappingTheSplashGoesHomeAtOnce() {
        AppPrefs.prefs.edit().putBoolean("privacy", false).commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(nextStarted());
    }
}
