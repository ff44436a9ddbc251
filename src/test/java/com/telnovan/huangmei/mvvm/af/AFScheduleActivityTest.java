/*
 * Follows a show from the festival programme into a search. AFScheduleActivity, started with
 * schedule_type 1, loads AfSchedule.json from a temporary BmobStore folder. Tapping the first
 * child view inside a row starts a search carrying the show's title as "keyword". That captured
 * intent is replayed into SearchResActivity, which queries a local ShowSearchServer whose address
 * it reads from the huangmei.shows.baseUrl system property. defaultStore clears both the store
 * directory and that property so later tests fall back to defaults.
 */
package com.telnovan.huangmei.mvvm.af;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import cn.bmob.v3.BmobStore;

import com.sun.net.httpserver.HttpServer;
import com.telnovan.huangmei.R;
import com.telnovan.huangmei.mvvm.search.SearchResActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import localservice.ShowSearchServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AFScheduleActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void defaultStore() {
        BmobStore.setDirectory(null);
        System.clearProperty("huangmei.shows.baseUrl");
    }

    @Test
    public void showsTheProgrammeOfTheTypeAndSearchesAShowByItsTitle() throws Exception {
        File store = folder.newFolder("store");
        // Two rows of types 5 and 1. The test expects rv_schedule to show one row, and that row's
        // tap must search for s1's title.
        Files.write(new File(store, "AfSchedule.json").toPath(), ("[{\"objectId\":\"s1\",\"title\":\"女驸马\",\"time\":\"19:30\",\"location\":\"安庆市黄梅戏艺术中心\",\"type\":5,\"content\":\"\",\"CompetentOrg\":\"\",\"ResponsibleOrg\":\"\",\"performerOrg\":\"\",\"contact\":\"\",\"cover\":\"\",\"hideSearch\":false,\"order\":1},"
                + "{\"objectId\":\"s2\",\"title\":\"开幕式\",\"time\":\"\",\"location\":\"\",\"type\":1,\"content\":\"\",\"CompetentOrg\":\"\",\"ResponsibleOrg\":\"\",\"performerOrg\":\"\",\"contact\":\"\",\"cover\":\"\",\"hideSearch\":false,\"order\":0}]").getBytes(StandardCharsets.UTF_8));
        BmobStore.setDirectory(store);
        Intent started = new Intent(RuntimeEnvironment.getApplication(), AFScheduleActivity.class).putExtra("schedule_type", 1);
        AFScheduleActivity activity = Robolectric.buildActivity(AFScheduleActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The activity keeps five fragments in its fragments field, which the test reads directly
        // because it is visible in this package.
        assertEquals(5, activity.fragments.size());
        RecyclerView list = activity.findViewById(R.id.rv_schedule);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2000);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        ((ViewGroup) ((ViewGroup) row).getChildAt(0)).getChildAt(0).performClick();
        Intent search = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("女驸马", search.getStringExtra("keyword"));

        File shows = folder.newFile("shows.json");
        // Of the two shows, only the first name contains the searched title. So exactly one result
        // is expected, and its text must include that show's venue.
        Files.write(shows.toPath(), "[{\"name\":\"黄梅戏《女驸马》\",\"venue\":\"艺术中心\"},{\"name\":\"天仙配\",\"venue\":\"会馆\"}]".getBytes(StandardCharsets.UTF_8));
        // Port 0 lets the system pick a free port. The real port is read back from getAddress to
        // build the base URL.
        HttpServer server = ShowSearchServer.start(0, shows);
        try {
            // The property is set before SearchResActivity is built, so any request the screen
            // sends during or after setup reaches this server.
            System.setProperty("huangmei.shows.baseUrl", "http://localhost:" + server.getAddress().getPort() + "/");
            SearchResActivity result = Robolectric.buildActivity(SearchResActivity.class, search).setup().get();
            ListView rows = (ListView) ((ViewGroup) result.findViewById(android.R.id.content)).getChildAt(0);
            // The result comes from a network request, so the loop polls up to 100 times with 50
            // ms sleeps, about five seconds. It idles the main looper each time so posted results
            // reach the adapter, and it stops as soon as a row appears.
            for (int i = 0; i < 100 && rows.getAdapter().getCount() == 0; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(1, rows.getAdapter().getCount());
            assertTrue(rows.getAdapter().getItem(0).toString().contains("艺术中心"));
        } finally {
            // The server is stopped in finally so its port is released even when an assertion
            // fails.
            server.stop(0);
        }
    }
}
