/*
 * Checks that AFAnnouncementActivity, started with AF_ANNOUNCEMENT_TYPE 9, lists only the
 * FocusNews rows whose status is 9. It also checks that a tapped row opens in WebActivity. The
 * table is written as FocusNews.json into a temporary folder that BmobStore reads from, and
 * defaultStore resets the directory afterwards so later tests see the default store.
 */
package com.telnovan.huangmei.mvvm.af;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.bmob.v3.BmobStore;

import com.telnovan.huangmei.R;
import com.telnovan.huangmei.framework.WebActivity;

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
public class AFAnnouncementActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void defaultStore() {
        BmobStore.setDirectory(null);
    }

    @Test
    public void officialAnnouncementsAreTheNewsOfType9AndATapOpensThePage() throws Exception {
        File store = folder.newFolder("store");
        // The three rows have status 9, 8 and 0, and only n1 matches the requested type. So the
        // list must hold exactly one item, which proves the other statuses are filtered out rather
        // than shown.
        Files.write(new File(store, "FocusNews.json").toPath(), ("[{\"objectId\":\"n1\",\"title\":\"开幕公告\",\"url\":\"http://localhost/a\",\"status\":9,\"cTime\":1600000000,\"sortOrder\":1},"
                + "{\"objectId\":\"n2\",\"title\":\"媒体报道\",\"url\":\"http://localhost/b\",\"status\":8,\"sortOrder\":2},"
                + "{\"objectId\":\"n3\",\"title\":\"头条\",\"url\":\"http://localhost/c\",\"status\":0,\"sortOrder\":3}]").getBytes(StandardCharsets.UTF_8));
        BmobStore.setDirectory(store);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AFAnnouncementActivity.class).putExtra("AF_ANNOUNCEMENT_TYPE", 9);
        // The type travels as an int extra. The launcher screen sends 9 for official announcements
        // and 8 for news reports.
        AFAnnouncementActivity activity = Robolectric.buildActivity(AFAnnouncementActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("艺术节官方公告", activity.getTitle().toString());
        RecyclerView list = activity.findViewById(R.id.rv_af_announcement);
        // Measuring and laying out the list is what creates the view holders the click below
        // needs.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2000);
        assertEquals(1, list.getAdapter().getItemCount());

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The click must start WebActivity with n1's url in the "web_url" extra.
        // getNextStartedActivity returns that intent and removes it from the queue.
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://localhost/a", web.getStringExtra("web_url"));
    }
}
