/*
 * Walks the home screen's profile tab through sign-up, sign-in, log-out and every menu row,
 * against a Bmob store in a fresh temporary folder. Each row tap is checked in one of three ways:
 * by the activity it starts, by the action and data of an implicit intent, or by the toast it
 * shows. Started screens are built from the exact intent the tab sent, so they receive its extras.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import cn.bmob.v3.BmobStore;

import com.couplower.yu.R;
import com.telnovan.huangmei.mvvm.user.LoginActivity;
import com.telnovan.huangmei.mvvm.user.UserInfoActivity;
import com.telnovan.huangmei.ui.AppInfoActivity;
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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfileTabFragmentTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Each test gets its own empty store, so no user exists at the start.
     */
    @Before
    public void useStore() throws Exception {
        BmobStore.setDirectory(folder.newFolder("store"));
    }

    @After
    public void defaultStore() {
        BmobStore.setDirectory(null);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the row and returns the screen it started, built from that intent. */
    private static <T extends Activity> ActivityController<T> open(HomeActivity home, ProfileTabFragment tab, int row, Class<T> screen) {
        // If a different screen was started, the assertion fails before anything is built, and
        // setup() takes the new screen to resumed.
        tab.getView().findViewById(row).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup();
    }

    /**
     * Fills both fields, taps the button, then idles so the store call's result reaches the
     * screen.
     */
    private static void type(Activity screen, String name, String password, int button) {
        ((EditText) screen.findViewById(R.id.et_username)).setText(name);
        ((EditText) screen.findViewById(R.id.et_password)).setText(password);
        screen.findViewById(button).performClick();
        idle();
    }

    @Test
    public void signUpSignInAndLogOutChangeWhatTheTabShows() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        idle();
        // The profile tab is the fragment at index 2 of the home pager's adapter, and it shows the
        // sign-in prompt while no one is signed in.
        ProfileTabFragment tab = (ProfileTabFragment) ((TabPagerAdapter) home.getViewPager().getAdapter()).fragments.get(2);
        TextView header = tab.getView().findViewById(R.id.tv_profile_user);
        assertEquals("点击登录", header.getText().toString());

        LoginActivity login = open(home, tab, R.id.tv_profile_user, LoginActivity.class).get();
        // Registering a new name signs that user in and closes the login screen.
        type(login, "fan", "secret", R.id.btn_register);
        assertTrue(login.isFinishing());
        // Before each header check, home is taken through pause, stop, restart, start and resume,
        // as when it returns to the front. The test relies on that return to see the header
        // change.
        controller.pause().stop().restart().start().resume();
        assertEquals("fan", header.getText().toString());

        // While signed in, the same header opens UserInfoActivity, and its log out button signs
        // the user out.
        UserInfoActivity info = open(home, tab, R.id.tv_profile_user, UserInfoActivity.class).get();
        assertEquals("fan", ((TextView) info.findViewById(R.id.tv_user_name)).getText().toString());
        info.findViewById(R.id.btn_logout).performClick();
        controller.pause().stop().restart().start().resume();
        assertEquals("点击登录", header.getText().toString());

        login = open(home, tab, R.id.tv_profile_user, LoginActivity.class).get();
        // A wrong password keeps the login screen open with the store's error toast; the right one
        // then closes it.
        type(login, "fan", "wrong", R.id.btn_login);
        assertFalse(login.isFinishing());
        assertEquals("username or password incorrect.", ShadowToast.getTextOfLatestToast());
        type(login, "fan", "secret", R.id.btn_login);
        assertTrue(login.isFinishing());
        controller.pause().stop().restart().start().resume();
        assertEquals("fan", header.getText().toString());
    }

    @Test
    public void everyMenuRowOpensItsScreenOrDoesItsAction() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        ProfileTabFragment tab = (ProfileTabFragment) ((TabPagerAdapter) home.getViewPager().getAdapter()).fragments.get(2);
        int[] rows = {R.id.menu_update, R.id.menu_videos, R.id.menu_artists, R.id.menu_display,
                R.id.menu_mini_program, R.id.menu_error, R.id.menu_about, R.id.menu_version, R.id.menu_market,
                R.id.menu_share, R.id.menu_cached, R.id.menu_history, R.id.menu_mini_program_more,
                R.id.menu_agreement, R.id.menu_privacy};
        String[] started = new String[rows.length];
        for (int i = 0; i < rows.length; i++) {
            // Clearing first stops a row that starts nothing from picking up an intent left by an
            // earlier row.
            shadowOf(home).clearNextStartedActivities();
            tab.getView().findViewById(rows[i]).performClick();
            idle();
            Intent intent = shadowOf(home).getNextStartedActivity();
            // If nothing started, the latest toast is recorded. An explicit intent records its
            // short class name, and an implicit one records its action and data.
            started[i] = intent == null ? ShadowToast.getTextOfLatestToast()
                    : intent.getComponent() != null ? intent.getComponent().getShortClassName() : intent.getAction() + " " + intent.getDataString();
        }
        assertEquals("已是最新版本", started[0]);
        // With no one signed in, the videos row opens the login screen.
        assertEquals(".mvvm.user.LoginActivity", started[1]);
        assertEquals(".mvvm.artist.ArtistListActivity", started[2]);
        assertEquals("android.settings.DISPLAY_SETTINGS null", started[3]);
        // No WeChat app is installed under Robolectric, so both mini program rows end in the
        // not-installed toast.
        assertEquals("未安装微信", started[4]);
        // The error row at index 5 is checked by the alert dialog it leaves rather than by
        // started[5].
        assertNotNull(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(".ui.AppInfoActivity", started[6]);
        assertEquals(".ui.AppInfoActivity", started[7]);
        // The market row sends a VIEW intent with a market url, and the display row sends the
        // display settings action with no data.
        assertEquals("android.intent.action.VIEW market://details?id=com.couplower.yu", started[8]);
        assertEquals(".ui.SharePendingActivity", started[9]);
        assertEquals(".mvvm.opera.CachedOperasActivity", started[10]);
        assertEquals(".mvvm.history.ResHistoryActivity", started[11]);
        assertEquals("未安装微信", started[12]);
        assertEquals(".framework.WebActivity", started[13]);
        assertEquals(".framework.WebActivity", started[14]);

        // Built without extras, the info screen still shows the version line checked below.
        AppInfoActivity info = Robolectric.buildActivity(AppInfoActivity.class).setup().get();
        assertEquals("版本 550", ((TextView) info.findViewById(R.id.tv_app_version)).getText().toString());
    }
}
