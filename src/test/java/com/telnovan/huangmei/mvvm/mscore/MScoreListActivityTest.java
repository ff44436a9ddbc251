/*
 * Checks the score list: filtering, order, cover fallback, the tap that opens a score's image
 * page, and the retry view on an empty store. OperaScore.json is written into whatever directory
 * BmobStore currently points to, then the list activity queries it on creation. The Intent it
 * starts is fed into MScoreActivity to check the detail screen.
 */
package com.telnovan.huangmei.mvvm.mscore;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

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
public class MScoreListActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void defaultStore() {
        // Clearing the directory keeps later tests from reading this temp folder.
        BmobStore.setDirectory(null);
    }

    private static void write(String json) throws Exception {
        // This writes into the current directory, so setDirectory must already have run.
        Files.write(new File(BmobStore.getDirectory(), "OperaScore.json").toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void listsScoresNotDeletedHighestOrderFirstAndATapShowsTheScoresImages() throws Exception {
        BmobStore.setDirectory(folder.newFolder("store"));
        // These records use the field isDelete, not isDeleted. s2 is deleted, so only s3 (order 7)
        // and s1 (order 5) remain, in that order.
        write("[{\"objectId\":\"s1\",\"title\":\"路遇\",\"image\":\"file:///p1.png,file:///p2.png\",\"isDelete\":false,\"order\":5},"
                + "{\"objectId\":\"s2\",\"title\":\"满工\",\"image\":\"file:///p3.png\",\"isDelete\":true,\"order\":9},"
                + "{\"objectId\":\"s3\",\"title\":\"分别\",\"image\":\"file:///p4.png\",\"coverImage\":\"file:///c.png\",\"isDelete\":false,\"order\":7}]");
        MScoreListActivity list = Robolectric.buildActivity(MScoreListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.items.size());
        assertEquals("s3", list.items.get(0).getObjectId());
        // s1 has no coverImage, so its cover is expected to be the first entry of its
        // comma-separated image list.
        assertEquals("file:///p1.png", list.items.get(1).getCoverImage());

        RecyclerView rv = list.findViewById(R.id.rv);
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 4000);
        // This list has no header row, so position 1 is s1.
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("s1", open.getStringExtra("MUSIC_SCORE_ID"));
        MScoreActivity score = Robolectric.buildActivity(MScoreActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("路遇", score.getTitle().toString());
        // s1's image value holds two comma-separated URLs, giving two child views.
        assertEquals(2, ((ViewGroup) score.findViewById(R.id.ll_images)).getChildCount());
    }

    @Test
    public void anEmptyStoreShowsTheRetryViewWhoseRetryLoadsTheFirstPage() throws Exception {
        BmobStore.setDirectory(folder.newFolder("empty"));
        MScoreListActivity list = Robolectric.buildActivity(MScoreListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View retry = list.findViewById(R.id.ll_retry);
        assertEquals(View.VISIBLE, retry.getVisibility());

        // The record is written after the empty first query, so only the retry click can load it.
        write("[{\"objectId\":\"s1\",\"title\":\"路遇\",\"image\":\"file:///p1.png\",\"isDelete\":false,\"order\":5}]");
        retry.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, retry.getVisibility());
        assertEquals(1, list.items.size());
    }
}
