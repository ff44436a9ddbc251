/*
 * Tests the artist picture wall, which the store feeds from a seeded picture file. writePics
 * builds rows for several artists, with a deleted row mixed in. open() starts the wall for a
 * dash-separated artist extra and idles until the first page is shown. layOutAll lays out the
 * whole list so the load-more footer asks for the next page. The store must be pointed at the
 * temporary folder before writePics or open run.
 */
package com.telnovan.huangmei.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import cn.bmob.v3.BmobStore;

import com.telnovan.huangmei.entity.HmPic;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageWallActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Set by each test before writePics, which writes the seed file into it.
     */
    private File store;

    @After
    public void defaultStore() {
        BmobStore.setDirectory(null);
    }

    /** n pictures of 韩再芬 (odd ones as artist2) with sort i, one deleted, and one of 马兰. */
    private void writePics(int n) throws Exception {
        // Even rows carry 韩再芬 as artist, and odd rows carry her as artist2, so both fields must
        // match. Row i has sort i; with n = 35, p34 should come first and p0 last.
        StringBuilder rows = new StringBuilder("[");
        for (int i = 0; i < n; i++) {
            rows.append(String.format("{\"objectId\":\"p%d\",\"url\":\"%s\",\"width\":400,\"height\":600,\"sort\":%d,"
                    + "\"isDeleted\":false,\"artist\":\"%s\",\"artist2\":\"%s\"},", i,
                    new File(store, "p" + i + ".png").toURI(), i, i % 2 == 0 ? "韩再芬" : "吴琼", i % 2 == 0 ? "" : "韩再芬"));
        }
        // A deleted row with the top sort, 99, and a 马兰 row with sort 98, neither of which appears
        // in the pictures the test expects.
        rows.append("{\"objectId\":\"gone\",\"url\":\"g.png\",\"sort\":99,\"isDeleted\":true,\"artist\":\"韩再芬\"},");
        rows.append("{\"objectId\":\"m\",\"url\":\"m.png\",\"sort\":98,\"isDeleted\":false,\"artist\":\"马兰\"}]");
        Files.write(new File(store, "HmPic.json").toPath(), rows.toString().getBytes(StandardCharsets.UTF_8));
    }

    private ImageWallActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageWallActivity.class)
                .putExtra("artist", "韩再芬-马兰-韩再芬");
        ImageWallActivity activity = Robolectric.buildActivity(ImageWallActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Lays the whole list out (binding the load-more footer), then lets a page request run. */
    private static void layOutAll(ImageWallActivity wall) {
        // Two passes at a height of 40000 so every row fits. The first binds the footer, and
        // idle() runs the page request it starts; the second lays out the rows that page added.
        for (int i = 0; i < 2; i++) {
            wall.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
            wall.recyclerView.layout(0, 0, 720, 40000);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void showsTheArtistsPicturesHighestSortFirstPagesOnAndOpensATappedOne() throws Exception {
        store = folder.newFolder("store");
        BmobStore.setDirectory(store);
        writePics(35);
        ImageWallActivity wall = open();

        assertEquals(Arrays.asList("韩再芬", "马兰"), wall.artists);
        // The first page stops at 30 rows, ordered by sort descending, so p34 and p33 lead.
        assertEquals(30, wall.pics.size());
        assertEquals("p34", ((HmPic) wall.pics.get(0)).getObjectId());
        assertEquals("p33", ((HmPic) wall.pics.get(1)).getObjectId());
        assertEquals(View.GONE, wall.retryView.getVisibility());

        layOutAll(wall);
        // After the second page, all 35 live rows are loaded, ending with p0 at sort 0.
        assertEquals(2, wall.page);
        assertEquals(35, wall.pics.size());
        assertEquals("p0", ((HmPic) wall.pics.get(34)).getObjectId());

        // the header (the artists' tags) is row 0
        wall.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent display = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DisplayImageActivity.class.getName(), display.getComponent().getClassName());
        // Adapter position 1 is pics index 0, so the tapped URL is p34's.
        assertEquals(new File(store, "p34.png").toURI().toString(), display.getStringExtra("big_image_url"));
    }

    @Test
    public void anArtistWithoutPicturesShowsTheRetryViewWhichLoadsAgain() throws Exception {
        store = folder.newFolder("store");
        BmobStore.setDirectory(store);
        ImageWallActivity wall = open();
        // With an empty store nothing loads, and the retry view is shown.
        assertEquals(0, wall.pics.size());
        assertEquals(View.VISIBLE, wall.retryView.getVisibility());

        writePics(3);
        // The seed is written after opening, so only the retry click reloads it. The reload hides
        // the retry view and stops the refresh indicator.
        wall.retryView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, wall.retryView.getVisibility());
        assertEquals(3, wall.pics.size());
        assertTrue(!wall.refreshLayout.isRefreshing());
    }
}
