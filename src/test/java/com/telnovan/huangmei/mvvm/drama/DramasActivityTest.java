/*
 * Robolectric tests of the drama list, reading rows from a Drama.json in a temporary store and
 * checking them through the RecyclerView. store() writes the file and points BmobStore at it, and
 * start() builds the activity the way the shortcut does, then drains the looper so the first page
 * has arrived. title() scrolls and lays out the list so a row's view holder exists before its
 * title is read. One test covers deleted-row filtering, descending order and paging; the other
 * covers the retry view after a failed first load.
 */
package com.telnovan.huangmei.mvvm.drama;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.bmob.v3.BmobStore;

import com.couplower.yu.R;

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
public class DramasActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void defaultStore() {
        BmobStore.setDirectory(null);
    }

    /**
     * TemporaryFolder.newFolder fails if "store" already exists, so each test calls this once. The
     * returned folder lets a test rewrite Drama.json later.
     */
    private File store(String dramas) throws Exception {
        File store = folder.newFolder("store");
        Files.write(new File(store, "Drama.json").toPath(), dramas.getBytes(StandardCharsets.UTF_8));
        BmobStore.setDirectory(store);
        return store;
    }

    private static DramasActivity start() {
        // as the app's shortcut starts it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DramasActivity.class).setAction(Intent.ACTION_MAIN);
        DramasActivity activity = Robolectric.buildActivity(DramasActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * A fixed 720x1280 exact size makes the RecyclerView create and bind rows without a real
     * window.
     */
    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
    }

    /**
     * scrollToPosition only records the target, and the following layout binds that row so
     * findViewHolderForAdapterPosition returns a holder.
     */
    private static String title(RecyclerView list, int position) {
        list.scrollToPosition(position);
        layout(list);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void showsDramasNotDeletedHighestOrderFirstAndPagesAtTheEnd() throws Exception {
        // The deleted row has the highest order, 99, so it would come first if deleted rows were
        // not filtered out.
        StringBuilder rows = new StringBuilder("[{\"objectId\":\"x\",\"title\":\"删\",\"isDeleted\":true,\"order\":99}");
        // Adds 25 live rows with order 1 to 25. Highest-first puts 剧25 at the top and 剧1 last, and
        // a 20-row page leaves 5 for page 2.
        for (int i = 1; i <= 25; i++) {
            rows.append(",{\"objectId\":\"d").append(i).append("\",\"title\":\"剧").append(i).append("\",\"order\":").append(i).append('}');
        }
        store(rows.append(']').toString());
        DramasActivity activity = start();
        RecyclerView list = activity.findViewById(R.id.rv);
        assertEquals(20, list.getAdapter().getItemCount());
        assertEquals("剧25", title(list, 0));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_retry).getVisibility());

        title(list, 19);   // the end of the list asks for the next page
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(25, list.getAdapter().getItemCount());
        assertEquals("剧1", title(list, 24));
        // After the second page is loaded, currentPage reads 1, so the first page counts as page
        // 0.
        assertEquals(1, activity.currentPage);
        assertFalse(activity.refreshLayout().isRefreshing());
    }

    @Test
    public void aFailedFirstPageShowsTheRetryViewWhichLoadsAgain() throws Exception {
        // Unparsable JSON makes the first load fail, which should show the retry view over an
        // empty list.
        File store = store("not json");
        DramasActivity activity = start();
        View retry = activity.findViewById(R.id.ll_retry);
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertEquals(0, activity.adapter.getItemCount());

        // Drama.json is rewritten with valid JSON before the retry, so the retry only succeeds if
        // it reads the store again.
        Files.write(new File(store, "Drama.json").toPath(),
                "[{\"objectId\":\"d1\",\"title\":\"天仙配\",\"order\":1}]".getBytes(StandardCharsets.UTF_8));
        retry.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, retry.getVisibility());
        assertEquals(1, activity.adapter.getItemCount());
        assertFalse(activity.refreshLayout().isRefreshing());
    }
}
