/*
 * Robolectric tests for AccActivity that give it an accompaniment table and check its list, its
 * empty-state label and what a tap starts. The helper open writes the table as Acc.json into a
 * temporary folder, points BmobStore at that folder and builds the activity, so every query the
 * screen makes reads that file. reset clears the directory and PlayerService.currentMedia after
 * each test, so a played item from one test never reaches the next.
 */
package com.telnovan.huangmei.mvvm.acc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.bmob.v3.BmobStore;

import com.couplower.yu.R;
import com.telnovan.huangmei.music.PlayerService;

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
public class AccActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void reset() {
        BmobStore.setDirectory(null);
        PlayerService.currentMedia.clear();
    }

    /**
     * The file is written before setup because the screen loads during setup. Idling the main
     * looper afterwards lets results posted to it reach the views before the caller asserts.
     */
    private AccActivity open(String accTable) throws Exception {
        File store = folder.newFolder("store");
        Files.write(new File(store, "Acc.json").toPath(), accTable.getBytes(StandardCharsets.UTF_8));
        BmobStore.setDirectory(store);
        AccActivity activity = Robolectric.buildActivity(AccActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void listsTheAccompanimentsAndATapPlaysOne() throws Exception {
        AccActivity activity = open("[{\"objectId\":\"c1\",\"title\":\"夫妻双双把家还\",\"url\":\"file:///sdcard/c1.mp3\"},"
                + "{\"objectId\":\"c2\",\"title\":\"谁料皇榜中状元\",\"url\":\"file:///sdcard/c2.mp3\"}]");
        RecyclerView list = activity.findViewById(R.id.rv_acc);
        // RecyclerView creates view holders only during layout. Without this 720x2000 measure and
        // layout, findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2000);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_acc_empty).getVisibility());

        // Position 1 is the second row, c2. The started service must carry c2's url as "source",
        // and PlayerService.currentMedia must hold the same Acc under "acc".
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("file:///sdcard/c2.mp3", play.getStringExtra("source"));
        assertEquals("谁料皇榜中状元", ((Acc) PlayerService.currentMedia.get("acc")).getTitle());
    }

    @Test
    public void withoutAccompanimentsItSaysSo() throws Exception {
        // An empty JSON array gives zero rows, which must turn the empty-state label visible.
        AccActivity activity = open("[]");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_acc_empty).getVisibility());
    }
}
