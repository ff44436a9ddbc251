/*
 * Seeds FocusNews.json with topic rows plus one unrelated row, opens the topic screen and checks
 * filtering, newest-first order, a page size of 30 and the tap that opens the list for one topic.
 * Data flows from the temp-folder file through BmobStore into activity.items. Manual measure and
 * layout create the rows, and scrolling to the end loads the rest.
 */
package com.telnovan.huangmei.mvvm.focus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import cn.bmob.v3.BmobStore;

import com.telnovan.huangmei.entity.FocusNews;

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
public class FocusSpecialActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void defaultStore() {
        // Clearing the directory keeps later tests off this temp folder, which the rule deletes
        // after the test.
        BmobStore.setDirectory(null);
    }

    @Test
    public void showsTheTopicsLatestFirstThirtyAPageAndATapOpensTheTopicsList() throws Exception {
        // 33 topic rows (updated on day i+1) and one row of another title.
        StringBuilder json = new StringBuilder("[");
        // Every topic title is the shared prefix "秦腔新势力 | " plus 名家i, and updatedAt rises with i,
        // so t32 is the latest and should come first.
        for (int i = 0; i < 33; i++) {
            json.append(String.format("{\"objectId\":\"t%d\",\"title\":\"秦腔新势力 | 名家%d\",\"status\":0,"
                    + "\"updatedAt\":\"2020-01-%02d 10:00:00\"},", i, i, i + 1));
        }
        // Row o lacks the topic prefix. The total of 33 after paging shows it is never listed.
        json.append("{\"objectId\":\"o\",\"title\":\"别的头条\",\"status\":0,\"updatedAt\":\"2020-02-01 10:00:00\"}]");
        File store = folder.newFolder("store");
        Files.write(new File(store, "FocusNews.json").toPath(), json.toString().getBytes(StandardCharsets.UTF_8));
        BmobStore.setDirectory(store);

        FocusSpecialActivity activity = Robolectric.buildActivity(FocusSpecialActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // 33 topics at 30 a page leave 3 for the second load.
        assertEquals(30, activity.items.size());
        // items[0].title is expected as 名家32 alone, without the shared prefix, even though the
        // stored title carries it.
        assertEquals("名家32", ((FocusNews) activity.items.get(0)).title);

        activity.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        activity.recyclerView.layout(0, 0, 720, 1280);
        activity.recyclerView.scrollToPosition(activity.getAdapter().getItemCount() - 1);
        activity.recyclerView.layout(0, 0, 720, 1280);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(33, activity.items.size());
        // 名家0 has the earliest updatedAt, so it closes the list once all 33 are loaded.
        assertEquals("名家0", ((FocusNews) activity.items.get(32)).title);

        activity.recyclerView.scrollToPosition(0);
        activity.recyclerView.layout(0, 0, 720, 1280);
        // Position 0 is the header; the first topic follows it.
        activity.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent list = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FocusListActivity.class.getName(), list.getComponent().getClassName());
        // The "keyword" extra carries that shortened title into FocusListActivity.
        assertEquals("名家32", list.getStringExtra("keyword"));
    }
}
