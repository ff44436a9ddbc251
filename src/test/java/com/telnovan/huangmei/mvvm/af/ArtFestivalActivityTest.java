/*
 * Drives every entry on ArtFestivalActivity's home screen by its visible label and checks which
 * activity, action or extra each tap starts. shown finds a TextView by its exact text in the decor
 * view tree. tap clicks it, idles the main looper and takes the next started activity intent, so
 * each assertion uses exactly one started intent, in order. A second test checks that without a
 * stored art_festival_info preference the countdown and partner rows stay hidden.
 */
package com.telnovan.huangmei.mvvm.af;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnovan.huangmei.R;
import com.telnovan.huangmei.mvvm.af.guide.AfGuideActivity;
import com.telnovan.huangmei.mvvm.af.history.AfHistoryActivity;
import com.telnovan.huangmei.mvvm.af.live.AfLiveActivity;
import com.telnovan.huangmei.mvvm.city.CityActivity;
import com.telnovan.huangmei.mvvm.organization.OrganizationListActivity;
import com.telnovan.huangmei.mvvm.weather.WeatherActivity;
import com.telnovan.huangmei.views.MyJzvdStd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class ArtFestivalActivityTest {

    /**
     * Depth-first search that returns the first TextView whose text equals text exactly.
     * ViewGroups are walked child by child, and null means nothing under view matched.
     */
    private static View shown(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static Intent tap(ArtFestivalActivity activity, String text) {
        // A label that matches nothing makes shown return null, so this line throws instead of
        // failing an assertion.
        shown(activity.getWindow().getDecorView(), text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent it returns, so a later tap never sees an
        // earlier intent. When the click started nothing, it returns null.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void eachEntryOpensItsScreen() {
        ArtFestivalActivity activity = Robolectric.buildActivity(ArtFestivalActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Setup alone must load the festival video URL into the player, before any entry is
        // tapped.
        assertEquals("http://video.media.example/afcg.mp4", ((MyJzvdStd) activity.findViewById(R.id.player)).jzDataSource.getCurrentUrl());

        assertEquals(WeatherActivity.class.getName(), tap(activity, "天气").getComponent().getClassName());
        // Official announcements and news reports open the same screen and differ only in
        // AF_ANNOUNCEMENT_TYPE: 9 versus 8.
        assertEquals(9, tap(activity, "官方公告").getIntExtra("AF_ANNOUNCEMENT_TYPE", 0));
        assertEquals(8, tap(activity, "新闻报道").getIntExtra("AF_ANNOUNCEMENT_TYPE", 0));
        assertEquals(OrganizationListActivity.class.getName(), tap(activity, "精品剧院").getComponent().getClassName());
        Intent schedule = tap(activity, "演出安排");
        assertEquals(AFScheduleActivity.class.getName(), schedule.getComponent().getClassName());
        assertEquals(1, schedule.getIntExtra("schedule_type", 0));
        assertEquals(CityActivity.class.getName(), tap(activity, "魅力安庆").getComponent().getClassName());
        assertEquals(AfGuideActivity.class.getName(), tap(activity, "艺术节指南").getComponent().getClassName());
        // The flag is set true just before the tap, so the next assertion shows that opening the
        // live screen resets it to false.
        AppPrefs.putBoolean("new_af_live", true);
        assertEquals(AfLiveActivity.class.getName(), tap(activity, "图文实况").getComponent().getClassName());
        assertEquals(false, AppPrefs.getBoolean("new_af_live"));
        assertEquals(AfHistoryActivity.class.getName(), tap(activity, "历届回顾").getComponent().getClassName());
        // Feedback starts an ACTION_SENDTO intent instead of a component of this app, so the
        // action is checked rather than the class.
        assertEquals(Intent.ACTION_SENDTO, tap(activity, "意见反馈").getAction());
        // This entry starts nothing, so tap returns null and the screen shows a toast instead.
        assertEquals(null, tap(activity, "更多"));
        assertEquals("开发中，敬请期待...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withNoStoredFestivalInfoTheCountdownAndPartnerRowsStayHidden() {
        // This is asserted first so the hidden rows are known to come from the missing preference
        // and not from a value left in the prefs.
        assertTrue(AppPrefs.getString("art_festival_info", null) == null);
        ArtFestivalActivity activity = Robolectric.buildActivity(ArtFestivalActivity.class).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.ll_countdown).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_af_partner).getVisibility());
    }
}
