/*
 * Drives the opera detail screen under Robolectric against a file-backed Bmob store. Each test
 * writes an Opera.json table into a temporary folder and points BmobStore at it. It then starts
 * OperaActivity with an opera_id extra and idles the main looper so the query results are
 * delivered before anything is asserted. The tests cover the shown details and the start of
 * playback, the order of related operas and what a tap on one opens, the share menu, recreation
 * before the data arrives, and an id the table lacks.
 */
package com.telnovan.huangmei.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.bmob.v3.BmobStore;

import com.couplower.yu.R;
import com.telnovan.huangmei.entity.Opera;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OperaActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * BmobStore's directory and PlayerService.currentMedia are static, so clearing them after
     * every test keeps one test's table or playing opera out of the next.
     */
    @After
    public void reset() {
        BmobStore.setDirectory(null);
        PlayerService.currentMedia.clear();
    }

    /**
     * The given JSON array becomes the whole Opera table, so the screen's queries see only these
     * rows. Call it at most once per test, because TemporaryFolder.newFolder throws when "store"
     * already exists.
     */
    private OperaActivity open(String operaId, String operaTable) throws Exception {
        File store = folder.newFolder("store");
        Files.write(new File(store, "Opera.json").toPath(), operaTable.getBytes(StandardCharsets.UTF_8));
        BmobStore.setDirectory(store);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OperaActivity.class).putExtra("opera_id", operaId);
        OperaActivity activity = Robolectric.buildActivity(OperaActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void showsAndPlaysTheOperaAndItsRelatedOperasTheSamePieceFirst() throws Exception {
        OperaActivity activity = open("o1", "[{\"objectId\":\"o1\",\"title\":\"树上的鸟儿成双对\",\"artist\":\"严凤英\",\"genre\":\"平词\",\"url\":\"file:///sdcard/o1.mp3\"},"
                + "{\"objectId\":\"o2\",\"title\":\"谁料皇榜中状元\",\"artist\":\"严凤英\"},"
                + "{\"objectId\":\"o3\",\"title\":\"树上的鸟儿成双对\",\"artist\":\"马兰\"},"
                + "{\"objectId\":\"o4\",\"title\":\"离家\",\"artist\":\"马兰\"}]");
        assertEquals("严凤英", ((TextView) activity.findViewById(R.id.tv_opera_artist)).getText().toString());
        assertEquals("平词", ((TextView) activity.findViewById(R.id.tv_opera_genre)).getText().toString());
        // Playback shows up as a started service whose "source" extra is the opera's url, and the
        // opera itself is put in the shared currentMedia map under "opera".
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("file:///sdcard/o1.mp3", play.getStringExtra("source"));
        assertEquals("o1", ((Opera) PlayerService.currentMedia.get("opera")).getObjectId());

        // Of the other rows, o2 shares o1's artist, o3 shares its title and o4 shares neither. So
        // two operas are related, and the same-title one comes first.
        assertEquals(2, activity.relatedOperas.size());
        assertEquals("o3", activity.relatedOperas.get(0).getObjectId());
        RecyclerView related = activity.findViewById(R.id.rv_related_operas);
        // Robolectric runs no layout pass by itself, and findViewHolderForAdapterPosition returns
        // null for rows never bound, so the list is measured and laid out by hand.
        related.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        related.layout(0, 0, 720, 2000);
        // Position 1 is o2, so the tap must open a new OperaActivity for that id.
        related.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OperaActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("o2", next.getStringExtra("opera_id"));
    }

    @Test
    public void withoutRelatedOperasTheirTitleHidesAndQqSharingAnswersNotInstalled() throws Exception {
        OperaActivity activity = open("o1", "[{\"objectId\":\"o1\",\"title\":\"打猪草\",\"artist\":\"严凤英\"}]");
        assertEquals(View.GONE, activity.findViewById(R.id.rv_related_operas_title).getVisibility());

        // Robolectric has no QQ app installed, so sharing ends in a toast, and the idle lets a
        // posted toast appear before it is read.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_opera_share_qq));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("未安装QQ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anOperaArrivingAfterTheScreenIsRecreatedForAConfigurationChangeDoesNotCrash() throws Exception {
        File store = folder.newFolder("store");
        Files.write(new File(store, "Opera.json").toPath(),
                "[{\"objectId\":\"o1\",\"title\":\"打猪草\",\"avatar\":\"file:///sdcard/o1.png\"}]".getBytes(StandardCharsets.UTF_8));
        BmobStore.setDirectory(store);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OperaActivity.class).putExtra("opera_id", "o1");
        // Only create() runs, and recreate() follows before any idle. The first instance's query
        // can therefore deliver only after that instance is destroyed, and the new instance must
        // still show the title.
        ActivityController<OperaActivity> controller = Robolectric.buildActivity(OperaActivity.class, intent).create();
        OperaActivity first = controller.get();
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(first.isDestroyed());
        assertEquals("打猪草", ((TextView) controller.get().findViewById(R.id.tv_opera_title)).getText().toString());
    }

    @Test
    public void anOperaTheBackendDoesNotHaveClosesTheScreen() throws Exception {
        // An id missing from an empty table makes the screen finish itself with the not-found
        // toast.
        OperaActivity activity = open("gone", "[]");
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.opera_not_found), ShadowToast.getTextOfLatestToast());
    }
}
