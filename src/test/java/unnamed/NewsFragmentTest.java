/*
 * Checks the home screen's NewsFragment. It builds entrance icons from the home_entrance_icons
 * JSON in AppPrefs and a list of boards from the Bmob store. Each icon's type decides which screen
 * a tap opens. A tapped board cell unfolds to show the operas the board names and folds again on
 * back. Every test points BmobStore at a fresh temporary folder and sets the prefs before
 * HomeActivity is built.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.bmob.v3.BmobStore;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

import com.ramotion.foldingcell.FoldingCell;
import com.telnovan.huangmei.entity.Board;
import com.telnovan.huangmei.entity.Opera;
import com.telnovan.huangmei.mvvm.news.NewsListActivity;
import com.telnovan.huangmei.mvvm.opera.OperasActivity;
import com.telnovan.huangmei.ui.HomeActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NewsFragmentTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void defaultStore() {
        BmobStore.setDirectory(null);
    }

    /**
     * Runs setup() and then an idle, so the fragment has its store results before the test
     * inspects it.
     */
    private HomeActivity open() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /**
     * Measures and lays out the home list at 720 by 4000 pixels so its rows are bound, then idles
     * to run work that binding posted.
     */
    private static void layOut(NewsFragment news) {
        news.homeList.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        news.homeList.layout(0, 0, 720, 4000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Saves a row to the current Bmob store, failing the test on any save error; the cast is
     * needed because callers pass the row as Object.
     */
    private static void save(Object row) {
        ((cn.bmob.v3.BmobObject) row).save(new SaveListener<String>() {
            @Override
            public void done(String objectId, BmobException e) {
                assertNull(e);
            }
        });
    }

    @Test
    public void showsTheEntranceIconsOfTheOnlineConfigAndATapOpensTheirScreen() throws Exception {
        BmobStore.setDirectory(folder.newFolder("store"));
        AppPrefs.putString("home_keyword", "黄梅戏新闻");
        // Three entries: one with a known icon name, one with an unknown name, and one with no
        // icon name and an unknown type. All three still get a row in the icon list.
        AppPrefs.putString("home_entrance_icons", "[{\"title\":\"剧目\",\"icName\":\"ic_home_artist\",\"type\":\"opera\"},"
                + "{\"title\":\"资讯\",\"icName\":\"no_such_icon\",\"type\":\"news\"},"
                + "{\"title\":\"别处\",\"type\":\"elsewhere\"}]");
        HomeActivity home = open();
        NewsFragment news = (NewsFragment) home.foldingCellHolder.getValue();
        layOut(news);

        assertEquals(View.VISIBLE, news.iconList.getVisibility());
        assertEquals(3, news.iconList.getChildCount());
        // A known icName resolves to its drawable id, and an unknown one resolves to 0.
        assertEquals(com.telnovan.huangmei.R.drawable.ic_home_artist, ((IconTitleItem) news.icons.get(0)).getIc());
        assertEquals(0, ((IconTitleItem) news.icons.get(1)).getIc());
        ViewGroup first = (ViewGroup) news.iconList.getChildAt(0);
        assertEquals("剧目", ((TextView) first.findViewById(com.couplower.yu.R.id.tv)).getText().toString());

        // The "opera" type opens OperasActivity. The "news" type opens NewsListActivity with
        // home_keyword as its KEYWORD extra.
        first.performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(OperasActivity.class.getName(), opened.getComponent().getClassName());

        news.iconList.getChildAt(1).performClick();
        opened = shadowOf(app).getNextStartedActivity();
        assertEquals(NewsListActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("黄梅戏新闻", opened.getStringExtra("KEYWORD"));

        // An unknown type starts nothing.
        news.iconList.getChildAt(2).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void noOrBadIconConfigHidesTheIcons() throws Exception {
        BmobStore.setDirectory(folder.newFolder("store"));
        // Text that is not valid JSON leaves the icon list empty and hidden.
        AppPrefs.putString("home_entrance_icons", "{not json");
        HomeActivity home = open();
        NewsFragment news = (NewsFragment) home.foldingCellHolder.getValue();
        assertEquals(0, news.icons.size());
        assertEquals(View.GONE, news.iconList.getVisibility());
    }

    @Test
    public void aTappedBoardUnfoldsShowingItsOperasAndBackFoldsIt() throws Exception {
        BmobStore.setDirectory(folder.newFolder("store"));
        AppPrefs.putString("home_entrance_icons", "");
        Board board = new Board();
        board.title = "经典唱段";
        // The board names its operas by title, separated by a full-width comma, in the reverse of
        // the order they are saved below.
        board.operaString = "天仙配，女驸马";
        board.sort = 1;
        save(board);
        Opera opera = new Opera();
        opera.title = "女驸马";
        save(opera);
        opera = new Opera();
        opera.title = "天仙配";
        save(opera);
        HomeActivity home = open();
        NewsFragment news = (NewsFragment) home.foldingCellHolder.getValue();
        layOut(news);
        assertEquals(1, news.boards.size());

        // Position 1 of the home list holds the board's FoldingCell.
        FoldingCell cell = (FoldingCell) news.homeList.findViewHolderForAdapterPosition(1).itemView;
        cell.performClick();
        // Three seconds of looper time let the unfold and the board's opera query finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertSame(cell, news.unfoldedCell);
        assertTrue(cell.isUnfolded());
        // The adapter for this board, keyed by its objectId, holds both operas in the board's
        // listed order rather than in save order.
        assertEquals("天仙配", ((Opera) news.boardAdapter.adapters.get(board.getObjectId()).getData().get(0)).title);
        assertEquals(2, news.boardAdapter.adapters.get(board.getObjectId()).getData().size());

        // Back folds the open cell and shows no dialog.
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(cell.isUnfolded());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
