/*
 * Checks the genre list: which stored Genre records show, in what order, where a tap goes, and the
 * retry view when the store is empty. Records enter either as a Genre.json file in a temp
 * directory or through Genre.save into a directory set first. Because GenreListActivity queries on
 * creation, the store must be filled before the activity is built.
 */
package com.telnovan.huangmei.mvvm.genre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.bmob.v3.BmobStore;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

import com.couplower.yu.R;
import com.telnovan.huangmei.mvvm.search.SearchActivity;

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
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GenreListActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void defaultStore() {
        // Resetting the directory keeps later tests from reading this test's deleted temp folder.
        BmobStore.setDirectory(null);
    }

    /**
     * Passing null leaves the directory without Genre.json, which is the empty-store case.
     * TemporaryFolder.newFolder throws if the folder already exists, so this helper can run only
     * once per test.
     */
    private GenreListActivity open(String genreTable) throws Exception {
        File store = folder.newFolder("store");
        if (genreTable != null) {
            Files.write(new File(store, "Genre.json").toPath(), genreTable.getBytes(StandardCharsets.UTF_8));
        }
        BmobStore.setDirectory(store);
        GenreListActivity activity = Robolectric.buildActivity(GenreListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * The list is measured 4000 px tall so every row in these small data sets is bound. The name
     * is read from the row's second child, so the helper depends on that child order in the row
     * layout.
     */
    private static String name(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) ((android.view.ViewGroup) row).getChildAt(1)).getText().toString();
    }

    private static void save(String name, String avatar, boolean deleted, int order) {
        Genre genre = new Genre(name);
        // These fields are set by their names through reflection, so renaming them in Genre breaks
        // this helper only when it runs.
        ReflectionHelpers.setField(genre, "avatar", avatar);
        ReflectionHelpers.setField(genre, "isDeleted", deleted);
        ReflectionHelpers.setField(genre, "order", order);
        genre.save(new SaveListener<String>() {
            @Override
            public void done(String objectId, BmobException e) {
                // Any save error fails the test from inside the callback.
                assertEquals(null, e);
            }
        });
    }

    @Test
    public void showsGenresWithAnAvatarThatAreNotDeletedHighestOrderFirst() throws Exception {
        BmobStore.setDirectory(folder.newFolder("saved"));
        // Of the four, 彩腔 is deleted and 阴司腔 has no avatar. That leaves 平词 (order 9) ahead of 花腔
        // (order 2).
        save("花腔", "a.png", false, 2);
        save("平词", "b.png", false, 9);
        save("彩腔", "c.png", true, 5);
        save("阴司腔", null, false, 7);
        // Idling lets the saves finish before the activity queries.
        shadowOf(Looper.getMainLooper()).idle();
        GenreListActivity activity = Robolectric.buildActivity(GenreListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.rv);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("平词", name(list, 0));
        assertEquals("花腔", name(list, 1));
        // With data present the retry view stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_retry).getVisibility());

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        android.content.Intent search = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // The tapped genre's name becomes the search keyword.
        assertEquals("平词", search.getStringExtra("keyword"));
    }

    @Test
    public void anEmptyStoreShowsTheErrorViewWhoseRetryQueriesAgain() throws Exception {
        GenreListActivity activity = open(null);
        View retry = activity.findViewById(R.id.ll_retry);
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertEquals(0, activity.adapter.getItemCount());

        // The file goes into the directory open() set, after the first query has already found
        // nothing. Only the retry click can pick it up.
        Files.write(new File(BmobStore.getDirectory(), "Genre.json").toPath(),
                "[{\"objectId\":\"a\",\"name\":\"花腔\",\"avatar\":\"a.png\",\"isDeleted\":false,\"order\":1}]"
                        .getBytes(StandardCharsets.UTF_8));
        retry.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, retry.getVisibility());
        assertEquals(1, activity.adapter.getItemCount());
        // After the retry query completes, the refresh indicator must be off.
        assertTrue(!activity.refreshLayout.isRefreshing());
    }
}
