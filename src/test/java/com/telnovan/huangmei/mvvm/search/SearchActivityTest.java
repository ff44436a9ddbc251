/*
 * Drives the search and resource-history screens under Robolectric against a Bmob store made of
 * JSON files in a temporary folder. The @Before step writes the Opera, Acc and SearchKeyword
 * tables and points BmobStore at them, and @After resets it, so each test sees only these rows.
 * Each test starts SearchActivity with a keyword extra and idles the main looper so the query
 * results arrive. It then reads the items of the two ResFragment tabs and clicks tags or rows,
 * checking the Intent that Robolectric records as started.
 */
package com.telnovan.huangmei.mvvm.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.bmob.v3.BmobStore;

import com.couplower.yu.R;
import com.telnovan.huangmei.entity.Opera;
import com.telnovan.huangmei.mvvm.acc.Acc;
import com.telnovan.huangmei.mvvm.history.ResHistoryActivity;
import com.telnovan.huangmei.ui.OperaActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void rows() throws Exception {
        File store = folder.newFolder("store");
        // Of the four operas, o2 is deleted and o4 lacks the keyword, so a search for 天仙配 leaves
        // o1 and o3. Their sortOrder values of 5 and 9 let the test check that the higher value is
        // listed first.
        write(store, "Opera.json", "[{\"objectId\":\"o1\",\"title\":\"天仙配·路遇\",\"artist\":\"严凤英\",\"isDeleted\":false,\"sortOrder\":5},"
                + "{\"objectId\":\"o2\",\"title\":\"天仙配·满工\",\"isDeleted\":true,\"sortOrder\":7},"
                + "{\"objectId\":\"o3\",\"title\":\"天仙配·分别\",\"isDeleted\":false,\"sortOrder\":9},"
                + "{\"objectId\":\"o4\",\"title\":\"打猪草\",\"isDeleted\":false,\"sortOrder\":3}]");
        // Both titles contain 伴奏, so the second test's search finds both rows. The first test
        // finds a1 by title, and the second plays a2, which the history screen then lists.
        write(store, "Acc.json", "[{\"objectId\":\"a1\",\"title\":\"天仙配伴奏\",\"url\":\"file:///a1.mp3\"},{\"objectId\":\"a2\",\"title\":\"打猪草伴奏\"}]");
        // These two rows become the two tags under ll_keywords, and the first test clicks the
        // second one, 打猪草.
        write(store, "SearchKeyword.json", "[{\"objectId\":\"k1\",\"displayText\":\"女驸马\"},{\"objectId\":\"k2\",\"displayText\":\"打猪草\"}]");
        BmobStore.setDirectory(store);
    }

    @After
    public void defaultStore() {
        // Passing null takes BmobStore off the temporary folder, which the rule deletes after each
        // test.
        BmobStore.setDirectory(null);
    }

    private static void write(File dir, String name, String json) throws Exception {
        Files.write(new File(dir, name).toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * A RecyclerView creates no view holders until it is measured and laid out. The exact 720 by
     * 4000 size gives room for every row, so findViewHolderForAdapterPosition finds the positions
     * these tests use.
     */
    private static View row(ResFragment fragment, int position) {
        RecyclerView list = fragment.getView().findViewById(R.id.rv);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void findsTheRowsOfEachTypeByKeywordAndATagOrResultOpensIt() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class,
                new Intent().putExtra("keyword", "天仙配")).setup().get();
        // Idling runs the queued main-thread work, which is where the query results are delivered
        // to the fragments.
        shadowOf(Looper.getMainLooper()).idle();
        ResFragment operas = (ResFragment) activity.fragments.get(0);
        ResFragment accs = (ResFragment) activity.fragments.get(1);
        assertEquals(2, operas.getItems().size());
        // sortOrder 9 is above 5, so o3 comes before o1.
        assertEquals("o3", ((Opera) operas.getItems().get(0)).getObjectId());
        assertEquals("o1", ((Opera) operas.getItems().get(1)).getObjectId());
        assertEquals(1, accs.getItems().size());
        assertEquals("a1", ((Acc) accs.getItems().get(0)).getObjectId());

        ViewGroup tags = activity.findViewById(R.id.ll_keywords);
        assertEquals(2, tags.getChildCount());
        // Clicking a tag starts a new SearchActivity carrying that tag's keyword rather than
        // filtering this screen in place.
        tags.getChildAt(1).performClick();
        Intent search = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("打猪草", search.getStringExtra("keyword"));

        // After the sort, position 1 holds o1, so its click must start OperaActivity with o1's id.
        row(operas, 1).performClick();
        Intent opera = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OperaActivity.class.getName(), opera.getComponent().getClassName());
        assertEquals("o1", opera.getStringExtra("opera_id"));
    }

    @Test
    public void aPlayedAccompanimentShowsInTheHistoryAndALongPressRemovesIt() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                new Intent().putExtra("keyword", "伴奏")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Both accompaniments match 伴奏, and position 1 is a2, as the history assertion below
        // confirms. Clicking it plays a2, and that is what puts it in the history.
        row((ResFragment) search.fragments.get(1), 1).performClick();

        ResHistoryActivity history = Robolectric.buildActivity(ResHistoryActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ResFragment operas = (ResFragment) history.fragments.get(0);
        ResFragment accs = (ResFragment) history.fragments.get(1);
        // No opera was opened, so the opera history is empty and its ll_retry view shows instead
        // of a list.
        assertEquals(0, operas.getItems().size());
        assertEquals(View.VISIBLE, operas.getView().findViewById(R.id.ll_retry).getVisibility());
        assertEquals(1, accs.getItems().size());
        assertEquals("a2", ((Acc) accs.getItems().get(0)).getObjectId());

        // The long press clears the row from this fragment's list at once.
        row(accs, 0).performLongClick();
        assertEquals(0, accs.getItems().size());
        // A freshly built history screen reloads from storage, so it proves the removal was saved
        // and not only dropped from the adapter.
        ResHistoryActivity again = Robolectric.buildActivity(ResHistoryActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((ResFragment) again.fragments.get(1)).getItems().size());
    }
}
