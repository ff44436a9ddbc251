/*
 * Seeds the record store with a FocusNews.json table, opens the focus list and checks which rows
 * it shows, in what order, how it pages and where a tap goes. Rows travel from the temp-folder
 * file through BmobStore into activity.items. The RecyclerView is measured and laid out by hand so
 * that view holders exist. Scrolling to the last position is what asks for the next page, and
 * idling the main looper lets that result arrive.
 */
package com.telnovan.huangmei.mvvm.focus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import cn.bmob.v3.BmobStore;

import com.telnovan.huangmei.entity.FocusNews;
import com.telnovan.huangmei.framework.WebActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FocusListActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void defaultStore() {
        // Clearing the directory after each test keeps the next test from reading this temp
        // folder, which the rule deletes once the test ends.
        BmobStore.setDirectory(null);
    }

    @Test
    public void firstVisitShowsShownRowsMostReadFirstFortyAPageAndATapOpensTheRow() throws Exception {
        // 45 shown rows (readCount i), one hidden by status and one deleted, both read most.
        StringBuilder json = new StringBuilder("[");
        // Row fi gets readCount i but sortOrder 45-i, so the two orders run opposite ways.
        // Expecting 头条44 first (readCount 44, sortOrder 1) pins the sort to read count rather than
        // sortOrder.
        for (int i = 0; i < 45; i++) {
            json.append(String.format("{\"objectId\":\"f%d\",\"title\":\"头条%d\",\"url\":\"http://focus.example/%d\","
                    + "\"status\":0,\"isDeleted\":false,\"readCount\":%d,\"sortOrder\":%d},", i, i, i, i, 45 - i));
        }
        // The hidden row (status 1) and the deleted row carry readCounts 99 and 98, above every
        // shown row. If either got through it would sort first and break the 头条44 check.
        json.append("{\"objectId\":\"h\",\"title\":\"待审\",\"status\":1,\"readCount\":99},"
                + "{\"objectId\":\"d\",\"title\":\"已删\",\"status\":0,\"isDeleted\":true,\"readCount\":98}]");
        File store = folder.newFolder("store");
        Files.write(new File(store, "FocusNews.json").toPath(), json.toString().getBytes(StandardCharsets.UTF_8));
        BmobStore.setDirectory(store);

        // setup() drives the activity to resumed, and idling the main looper lets the posted query
        // result fill items before the asserts.
        FocusListActivity activity = Robolectric.buildActivity(FocusListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("hot", activity.sortType);
        // 45 rows qualify but a page holds 40, so 5 are still left for the scroll below.
        assertEquals(40, activity.items.size());
        assertEquals("头条44", ((FocusNews) activity.items.get(0)).title);

        // Rows exist only after an explicit measure and layout, here at 720x1280.
        activity.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        activity.recyclerView.layout(0, 0, 720, 1280);
        // The second layout is needed for the scroll to take effect, so the list sees its end and
        // loads the last 5 rows once the looper idles.
        activity.recyclerView.scrollToPosition(activity.getAdapter().getItemCount() - 1);
        activity.recyclerView.layout(0, 0, 720, 1280);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(45, activity.items.size());
        // 头条0 has readCount 0, the lowest, so it must close the 45 rows.
        assertEquals("头条0", ((FocusNews) activity.items.get(44)).title);

        activity.recyclerView.scrollToPosition(0);
        activity.recyclerView.layout(0, 0, 720, 1280);
        // Position 0 is the tab header; the first row follows it.
        activity.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // Only row f44 has a url ending in /44, which ties the tapped holder at position 1 to
        // items[0].
        assertEquals("http://focus.example/44", web.getStringExtra("web_url"));
    }
}
