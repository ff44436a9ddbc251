/*
 * Drives the youth-mode switch on the home screen's profile tab through the real password screen.
 * It checks that turning the mode on stores whatever password is entered, and that turning it off
 * succeeds only with that same password. Each round flips the switch, confirms the dialog, builds
 * the password screen from the intent the home screen started, and enters a password. The home
 * screen then goes through pause to resume so the switch can be checked against the stored flag.
 * The store points at a fresh temporary folder for each test and is reset afterwards.
 */
package com.telnovan.huangmei.mvvm.youth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;

import cn.bmob.v3.BmobStore;

import com.couplower.yu.R;
import com.telnovan.huangmei.ui.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppPrefs;
import unnamed.ProfileTabFragment;
import unnamed.TabPagerAdapter;

@RunWith(RobolectricTestRunner.class)
public class PswActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void useStore() throws Exception {
        BmobStore.setDirectory(folder.newFolder("store"));
    }

    @After
    public void defaultStore() {
        // Clears the directory set in useStore so later tests do not keep pointing at this test's
        // temporary folder, which JUnit deletes when the test ends.
        BmobStore.setDirectory(null);
    }

    private static void idle() {
        // Runs every task queued on the main looper, so work the screens posted finishes before
        // the next step or assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Flips the switch, confirms the dialog and returns the password screen it opens. */
    private static PswActivity flip(HomeActivity home, SwitchCompat youth) {
        // The click only raises a confirmation dialog. The positive button is taken from the
        // latest dialog, so it must be pressed right after the click, before any other dialog
        // appears.
        youth.performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the confirm handler's work run, so the started intent is recorded before it
        // is read.
        idle();
        Intent started = shadowOf(home).getNextStartedActivity();
        // Building from the started intent hands the password screen whatever extras the home
        // screen chose, so this one helper serves both setting and checking a password.
        return Robolectric.buildActivity(PswActivity.class, started).setup().get();
    }

    private static void enter(PswActivity screen, String password) {
        ((EditText) screen.findViewById(R.id.et_psw)).setText(password);
        screen.findViewById(R.id.btn_psw_ok).performClick();
    }

    @Test
    public void youthModeNeedsItsPasswordBothWays() {
        // setup() takes the home screen from create through resume, so its pager and fragments
        // exist before the tab is looked up.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        idle();
        // Index 2 of the pager adapter's fragments is the profile tab; the cast fails if the tab
        // order changes.
        ProfileTabFragment tab = (ProfileTabFragment) ((TabPagerAdapter) home.getViewPager().getAdapter()).fragments.get(2);
        SwitchCompat youth = tab.getYouthSwitch();

        PswActivity set = flip(home, youth);
        // No password is stored on this first flip, so "1234" is accepted as the new one and the
        // screen finishes.
        enter(set, "1234");
        assertTrue(set.isFinishing());
        // The stop, restart and resume cycle makes the home screen come back to the foreground
        // before the switch is checked against the stored youth flag.
        controller.pause().stop().restart().start().resume();
        assertTrue(AppPrefs.getBoolean("youth"));
        assertTrue(youth.isChecked());

        PswActivity check = flip(home, youth);
        // A wrong password keeps the screen open, shows the error toast, and leaves both the flag
        // and the switch on.
        enter(check, "0000");
        assertFalse(check.isFinishing());
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        controller.pause().stop().restart().start().resume();
        assertTrue(AppPrefs.getBoolean("youth"));
        assertTrue(youth.isChecked());

        check = flip(home, youth);
        // Only the password set earlier turns the mode off, clearing the flag and unchecking the
        // switch after the next resume.
        enter(check, "1234");
        assertTrue(check.isFinishing());
        controller.pause().stop().restart().start().resume();
        assertFalse(AppPrefs.getBoolean("youth"));
        assertFalse(youth.isChecked());
    }
}
