/*
 * Tests AfHistoryActivity's list of past festivals, read from AfHistory.json in a temporary
 * BmobStore folder, and the AfHistoryDetailActivity that a tapped row opens. The detail intent
 * captured from the click is fed straight into buildActivity, so the test checks exactly what the
 * list passes on.
 */
package com.telnovan.huangmei.mvvm.af.history;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.bmob.v3.BmobStore;

import com.telnovan.huangmei.R;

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
public class AfHistoryActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void defaultStore() {
        BmobStore.setDirectory(null);
    }

    /**
     * A 4000 px tall layout gives every row of these small tables a view holder, which the clicks
     * below need.
     */
    static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
    }

    @Test
    public void listsPastFestivalsInOrderAndOpensOneWithItsImages() throws Exception {
        File store = folder.newFolder("store");
        // h3 is marked isDeleted and must be left out, giving two rows. images is a JSON array
        // stored as a string inside the row, hence the doubly escaped quotes. h2's images is
        // empty.
        Files.write(new File(store, "AfHistory.json").toPath(), ("[{\"objectId\":\"h1\",\"title\":\"第八届\",\"desc\":\"2018\",\"coverImage\":\"\",\"order\":2,"
                + "\"images\":\"[{\\\"url\\\":\\\"a.png\\\",\\\"title\\\":\\\"开幕式\\\"},{\\\"url\\\":\\\"b.png\\\",\\\"title\\\":\\\"闭幕\\\"}]\"},"
                + "{\"objectId\":\"h2\",\"title\":\"第七届\",\"desc\":\"\",\"coverImage\":\"\",\"images\":\"\",\"order\":1},"
                + "{\"objectId\":\"h3\",\"title\":\"删除\",\"isDeleted\":true,\"order\":0}]").getBytes(StandardCharsets.UTF_8));
        BmobStore.setDirectory(store);
        AfHistoryActivity activity = Robolectric.buildActivity(AfHistoryActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.rv_af_hostory);
        layout(list);
        assertEquals(2, list.getAdapter().getItemCount());
        // h2 has order 1 and h1 order 2, so h2 comes first even though h1 is first in the file.
        assertEquals("第七届", activity.getHistories().get(0).getTitle());

        // Position 1 is h1, the row whose description is 2018 and which has two images.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        AfHistoryDetailActivity shown = Robolectric.buildActivity(AfHistoryDetailActivity.class, detail).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2018", ((TextView) shown.findViewById(R.id.tv_af_history_header_desc)).getText().toString());
        RecyclerView images = shown.findViewById(R.id.rv_af_hostory_images);
        // h1 has two images, yet the adapter reports three items, one more than the image count.
        assertEquals(3, images.getAdapter().getItemCount());
    }
}
