/*
 * Covers the home screen's tabs, back handling, floating play button and start-up online config.
 * open() builds the screen through resume and then idles the main looper, so posted start-up work
 * has run before checks. Some tests seed the store or the player service's static state before
 * open(), because the screen reads them while starting. stopPlaying resets both so no test
 * inherits another's state.
 */
package com.telnovan.huangmei.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.viewpager.widget.ViewPager;

import cn.bmob.v3.BmobStore;

import com.couplower.yu.R;
import com.telnovan.huangmei.music.PlayerService;
import com.telnovan.huangmei.mvvm.acc.Acc;
import com.ramotion.foldingcell.FoldingCell;
import com.telnovan.huangmei.views.BottomTabLayout;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import unnamed.AppPrefs;
import unnamed.NewsFragment;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Resets the store directory and the static playing flag and media map, which tests set before
     * opening the screen.
     */
    @After
    public void stopPlaying() {
        BmobStore.setDirectory(null);
        PlayerService.isPlaying = false;
        PlayerService.currentMedia.clear();
    }

    private HomeActivity open() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    @Test
    public void threeTabsShowTheirTitlesAndSwitchPages() {
        HomeActivity home = open();
        // mContext is expected to be the activity itself, not the application.
        assertSame(home, home.mContext);
        BottomTabLayout tabs = home.findViewById(R.id.tab_home);
        // Three tab children in pager order; the first is selected on start.
        assertEquals(3, tabs.getChildCount());
        assertEquals("首页", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("图片", ((TextView) tabs.getChildAt(1)).getText().toString());
        assertEquals("我的", ((TextView) tabs.getChildAt(2)).getText().toString());
        assertTrue(tabs.getChildAt(0).isSelected());

        // Clicking a tab moves the pager to it and moves the selected state with it.
        tabs.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, home.getViewPager().getCurrentItem());
        assertTrue(tabs.getChildAt(2).isSelected());
        assertFalse(tabs.getChildAt(0).isSelected());
    }

    @Test
    public void backGoesToTheFirstTabThenAsksToQuit() {
        HomeActivity home = open();
        // From a tab other than HOME_INDEX, back only returns to that tab and shows no dialog.
        home.getViewPager().setCurrentItem(1);
        home.onBackPressed();
        assertEquals(HomeActivity.HOME_INDEX, home.getViewPager().getCurrentItem());
        assertEquals(null, ShadowDialog.getLatestDialog());

        // A second back on the home tab asks to quit; confirming starts a service with the stop
        // action.
        home.onBackPressed();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.confirm_quit),
                shadowOf((AlertDialog) dialog).getMessage().toString());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent stop = shadowOf(app).getNextStartedService();
        assertEquals("stop", stop.getAction());
    }

    @Test
    public void backFoldsTheOpenCellBeforeAskingToQuit() {
        HomeActivity home = open();
        // A cell is built by hand with a 600-high content view and a 100-high title view, then
        // added to the root layout so it can unfold.
        FoldingCell cell = new FoldingCell(home);
        TextView content = new TextView(home);
        content.setMinHeight(600);
        TextView title = new TextView(home);
        title.setMinHeight(100);
        cell.addView(content, new ViewGroup.LayoutParams(300, 600));
        cell.addView(title, new ViewGroup.LayoutParams(300, 100));
        ((ViewGroup) home.findViewById(R.id.rl_root)).addView(cell, new ViewGroup.LayoutParams(300, 600));
        shadowOf(Looper.getMainLooper()).idle();
        cell.unfold(true);
        shadowOf(Looper.getMainLooper()).idle();
        ((NewsFragment) home.foldingCellHolder.getValue()).unfoldedCell = cell;
        assertTrue(cell.isUnfolded());

        home.onBackPressed();
        // Folding is animated, so the looper clock moves three seconds ahead for the animation to
        // end. Back folds the cell and shows no quit dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(cell.isUnfolded());
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void playingMediaShowsOnThePlayButtonAndInTheQuitDialog() {
        Acc acc = new Acc();
        // Acc's title is set by reflection, and the playing state is set before open() so the
        // screen reads it at start-up.
        ReflectionHelpers.setField(acc, "title", "天仙配");
        PlayerService.currentMedia.put("acc", acc);
        PlayerService.isPlaying = true;
        HomeActivity home = open();
        // While playing, the floating button shows the pause icon.
        assertEquals(com.telnovan.huangmei.R.drawable.ic_pause_white,
                shadowOf(home.getFloatingButton().getDrawable()).getCreatedFromResId());

        home.onBackPressed();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        TextView title = dialog.findViewById(R.id.tv_q_opera_title);
        // The quit dialog names the playing item, with a bracketed prefix for the acc entry.
        assertEquals("[伴奏]天仙配", title.getText().toString());
        // This dialog option closes the dialog and stops playback through a stop action.
        dialog.findViewById(R.id.tv_q_1).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("stop", shadowOf(app).getNextStartedService().getAction());
    }

    @Test
    public void startUpAppliesTheOnlineConfigOffersTheUpdateAndAddsShortcuts() throws Exception {
        File store = folder.newFolder("store");
        // The version info is JSON kept in a string field, so its quotes are escaped for the inner
        // string and again for the Java literal; fs is built the same way.
        String version = "{\\\"versionCode\\\":560,\\\"versionName\\\":\\\"5.6\\\",\\\"versionDesc\\\":\\\"新唱段\\\"}";
        Files.write(new File(store, "OnlineConfig.json").toPath(), ("[{\"objectId\":\"c1\",\"homeIcons\":\"[]\","
                + "\"reviewingAppVersion\":600,\"latestAppVersion\":560,\"newVersionInfo\":\"" + version + "\","
                + "\"fs\":\"{\\\"shouldShowSplashAd\\\":true}\"}]").getBytes(StandardCharsets.UTF_8));
        BmobStore.setDirectory(store);
        HomeActivity home = open();
        // Each config field lands in its own AppPrefs key: homeIcons as home_entrance_icons,
        // reviewingAppVersion as reviewing_version_code, and the flag inside fs as
        // should_show_splash_ad.
        assertEquals("[]", AppPrefs.prefs.getString("home_entrance_icons", null));
        assertEquals(600, AppPrefs.prefs.getInt("reviewing_version_code", 0));
        assertTrue(AppPrefs.prefs.getBoolean("should_show_splash_ad", false));
        // The latestAppVersion of 560 leads to an update dialog whose title carries versionName
        // 5.6.
        AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("新版本可更新:5.6", shadowOf(update).getTitle().toString());
        List<String> ids = new ArrayList<>();
        for (ShortcutInfoCompat shortcut : ShortcutManagerCompat.getDynamicShortcuts(home)) {
            ids.add(shortcut.getId());
        }
        // Shortcut ids are compared as sets, so their order does not matter.
        assertEquals(new HashSet<>(Arrays.asList("artist", "opera", "show")), new HashSet<>(ids));
    }

    @Test
    public void withoutANetworkTheOnlineConfigIsNotRead() throws Exception {
        File store = folder.newFolder("store");
        Files.write(new File(store, "OnlineConfig.json").toPath(),
                "[{\"objectId\":\"c1\",\"homeIcons\":\"[]\"}]".getBytes(StandardCharsets.UTF_8));
        BmobStore.setDirectory(store);
        // With no active network, start-up skips the config, so the icons key stays unset even
        // though a config row exists.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        open();
        assertEquals(null, AppPrefs.prefs.getString("home_entrance_icons", null));
    }

    @Test
    public void thePlayButtonPausesAndItsIconFollows() {
        PlayerService.currentMedia.put("acc", new Acc());
        PlayerService.isPlaying = true;
        HomeActivity home = open();
        // Clicking while playing sends the pause action and swaps the icon to play at once.
        home.getFloatingButton().performClick();
        assertEquals("pause", shadowOf(app).getNextStartedService().getAction());
        assertEquals(com.telnovan.huangmei.R.drawable.ic_play_white,
                shadowOf(home.getFloatingButton().getDrawable()).getCreatedFromResId());
        assertNotNull(home.getViewPager());
    }
}
