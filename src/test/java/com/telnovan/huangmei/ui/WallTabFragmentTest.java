/*
 * Exercises the picture wall tab of the home screen against a HmPic table written as JSON into a
 * temporary Bmob store. Rows arrive in pages of 30, sorted by sort descending and then newest
 * first, and deleted rows are left out. Binding the load-more footer requests the next page, and a
 * page shorter than 30 ends paging. A failed page is retried from the footer, while an empty or
 * unreadable table shows a retry view. Each test must set store and point BmobStore at it before
 * writing rows or opening the wall.
 */
package com.telnovan.huangmei.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.bmob.v3.BmobStore;

import com.telnovan.huangmei.entity.HmPic;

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

import unnamed.TabPagerAdapter;

@RunWith(RobolectricTestRunner.class)
public class WallTabFragmentTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The running test's store folder, where writePics and write put their tables; it must be set
     * before either is called.
     */
    private File store;

    @After
    public void defaultStore() {
        BmobStore.setDirectory(null);
    }

    /** The HmPic table: n pictures p0..p{n-1} of sort 0 created one minute apart, then extra rows. */
    private void writePics(int n, String extraRows) throws Exception {
        // Every generated row ends with a comma and extraRows is appended as is. With n = 3 and no
        // extra rows the text is "[r0,r1,r2,]", and the replace below drops the trailing comma.
        // Extra rows carry no trailing comma, so they leave no ",]" behind.
        StringBuilder rows = new StringBuilder("[");
        for (int i = 0; i < n; i++) {
            // The createdAt minute is the row index, so n can be at most 60. Among pictures of
            // equal sort, p{n-1} is the newest and comes first.
            rows.append(String.format("{\"objectId\":\"p%d\",\"url\":\"%s\",\"width\":400,\"height\":600,"
                    + "\"sort\":0,\"isDeleted\":false,\"createdAt\":\"2024-01-01 10:%02d:00\"},",
                    i, new File(store, "p" + i + ".jpg").toURI(), i));
        }
        rows.append(extraRows).append("]");
        write(rows.toString().replace(",]", "]"));
    }

    private void write(String table) throws Exception {
        Files.write(new File(store, "HmPic.json").toPath(), table.getBytes(StandardCharsets.UTF_8));
    }

    private WallTabFragment openWall() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The wall is the fragment at index 1 of the home pager's adapter, and the idle before
        // this line has delivered its first page.
        return (WallTabFragment) ((TabPagerAdapter) home.getViewPager().getAdapter()).fragments.get(1);
    }

    /**
     * Lays the whole list out, so every row (and the load-more footer) is bound, lets a page
     * request run, and lays out what it changed.
     */
    private static void layOutAll(WallTabFragment wall) {
        // The first layout binds the footer, which asks for the next page. The idle runs that
        // request, and the second layout binds the rows it added.
        layOut(wall);
        shadowOf(Looper.getMainLooper()).idle();
        layOut(wall);
    }

    private static void layOut(WallTabFragment wall) {
        // The 720 by 40000 pixel viewport is tall enough for every row in these tests, so all rows
        // and the footer are bound at once.
        wall.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        wall.recyclerView.layout(0, 0, 720, 40000);
    }

    @Test
    public void showsPicturesHighestSortThenNewestFirstAndPagesOnAtTheEnd() throws Exception {
        store = folder.newFolder("store");
        BmobStore.setDirectory(store);
        writePics(40, "{\"objectId\":\"top\",\"url\":\"x.jpg\",\"sort\":3,\"isDeleted\":false,"
                + "\"createdAt\":\"2023-01-01 10:00:00\"},"
                + "{\"objectId\":\"gone\",\"url\":\"y.jpg\",\"sort\":9,\"isDeleted\":true,"
                + "\"createdAt\":\"2023-01-01 10:00:00\"}");
        WallTabFragment wall = openWall();

        // The deleted row, even with sort 9, is skipped and top (sort 3) leads. The other 29 slots
        // of the first page go to p39 down to p11.
        assertEquals(30, wall.pics.size());
        assertEquals("top", ((HmPic) wall.pics.get(0)).getObjectId());
        assertEquals("p39", ((HmPic) wall.pics.get(1)).getObjectId());
        assertEquals("p11", ((HmPic) wall.pics.get(29)).getObjectId());
        assertEquals(View.GONE, wall.retryView.getVisibility());
        assertTrue(!wall.refreshLayout.isRefreshing());

        layOutAll(wall);
        HmPic first = (HmPic) wall.pics.get(0);
        // 400x600 at the column width
        assertEquals(wall.adapter.columnWidth * 600 / 400, ((HmPic) wall.pics.get(1)).displayHeight);
        assertEquals(wall.adapter.columnWidth, first.displayHeight);
        // The footer's request loaded page 2 with the remaining 11 pictures, p10 down to p0,
        // giving 30 + 11 = 41.
        assertEquals(2, wall.page);
        assertEquals(41, wall.pics.size());
        assertEquals("p0", ((HmPic) wall.pics.get(40)).getObjectId());

        // the short second page ends the paging
        layOutAll(wall);
        assertEquals(2, wall.page);
        // An item count equal to the picture count means the footer is gone. While more pages may
        // follow, the footer adds one row, as position 30 shows in the next test.
        assertEquals(41, wall.adapter.getItemCount());
    }

    @Test
    public void aFailedNextPageStepsBackAndItsFooterRetries() throws Exception {
        store = folder.newFolder("store");
        BmobStore.setDirectory(store);
        writePics(35, "");
        WallTabFragment wall = openWall();
        assertEquals(30, wall.pics.size());

        // Breaking the table after the first page makes the page-2 request fail, so page steps
        // back to 1 and the 30 rows stay.
        write("{broken");
        layOutAll(wall);
        assertEquals(1, wall.page);
        assertEquals(30, wall.pics.size());
        // Position 30, just past the last picture, is the footer; its second child carries the
        // failure text.
        View footer = wall.recyclerView.getLayoutManager().findViewByPosition(30);
        assertEquals("加载失败，点击重试", ((TextView) ((ViewGroup) footer).getChildAt(1)).getText().toString());

        writePics(35, "");
        // With the table restored, tapping the footer repeats the page-2 request and brings in the
        // last 5 pictures.
        footer.performClick();
        layOutAll(wall);
        assertEquals(2, wall.page);
        assertEquals(35, wall.pics.size());
    }

    @Test
    public void showsTheRetryViewWhenTheStoreHasNoPicturesOrFails() throws Exception {
        store = folder.newFolder("store");
        BmobStore.setDirectory(store);
        // No HmPic.json exists yet, so the first load finds nothing and the retry view shows.
        WallTabFragment wall = openWall();
        assertEquals(0, wall.pics.size());
        assertEquals(View.VISIBLE, wall.retryView.getVisibility());

        write("{broken");
        // A retry that fails keeps the retry view up and must still stop the refresh spinner.
        wall.retryView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, wall.retryView.getVisibility());
        assertTrue(!wall.refreshLayout.isRefreshing());

        writePics(3, "");
        wall.retryView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, wall.retryView.getVisibility());
        assertEquals(3, wall.pics.size());
        // The three pictures share a sort, so they come newest first and p2 leads.
        assertEquals("p2", ((HmPic) wall.pics.get(0)).getObjectId());
    }

    @Test
    public void scrollingTheWallSlidesTheHomeBottomBarAwayAndBack() throws Exception {
        store = folder.newFolder("scroll");
        BmobStore.setDirectory(store);
        writePics(30, "");
        WallTabFragment wall = openWall();
        HomeActivity home = (HomeActivity) wall.getActivity();
        View bar = home.findViewById(com.couplower.yu.R.id.tab_home);
        wall.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        wall.recyclerView.layout(0, 0, 720, 1000);

        wall.recyclerView.scrollBy(0, 400);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // Scrolling down 400 pixels slides the bar down by its full height, and one second of
        // looper time lets the slide finish. The next check keeps this from passing with a
        // zero-height bar.
        assertEquals(bar.getHeight(), bar.getTranslationY(), 0.5f);
        assertTrue(bar.getHeight() > 0);

        wall.recyclerView.scrollBy(0, -200);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // Scrolling back up 200 pixels returns the bar to a translation of 0.
        assertEquals(0f, bar.getTranslationY(), 0.5f);
    }
}
