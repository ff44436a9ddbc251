/*
 * Checks the cached-opera screen: it lists only operas that have a cache file, a tap plays that
 * file, and the delete icon removes it after confirmation. Opera.json supplies two records while
 * only o1 gets a file at CachedOperasActivity.cacheFile. The started OperaActivity is then built
 * to see which source PlayerService receives.
 */
package com.telnovan.huangmei.mvvm.opera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.bmob.v3.BmobStore;

import com.couplower.yu.R;
import com.telnovan.huangmei.music.PlayerService;
import com.telnovan.huangmei.ui.OperaActivity;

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
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CachedOperasActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void reset() {
        BmobStore.setDirectory(null);
        // currentMedia is static, so it is cleared to keep one test's playback state out of the
        // next.
        PlayerService.currentMedia.clear();
    }

    @Test
    public void listsTheCachedFilesATapPlaysOneAndOneIsDeleted() throws Exception {
        File store = folder.newFolder("store");
        Files.write(new File(store, "Opera.json").toPath(), ("[{\"objectId\":\"o1\",\"title\":\"打猪草\",\"artist\":\"严凤英\",\"url\":\"http://example.invalid/o1.mp3\"},"
                + "{\"objectId\":\"o2\",\"title\":\"对花\",\"artist\":\"严凤英\"}]").getBytes(StandardCharsets.UTF_8));
        BmobStore.setDirectory(store);
        // The cache path comes from the activity's own helper, so the test and the screen agree on
        // where o1 lives. Its parent directory may not exist yet, hence mkdirs.
        File cached = CachedOperasActivity.cacheFile(RuntimeEnvironment.getApplication(), "o1");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[64]);

        CachedOperasActivity activity = Robolectric.buildActivity(CachedOperasActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.rv_cached_operas);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2000);
        // o2 has no cache file, so only o1 is listed.
        assertEquals(1, list.getAdapter().getItemCount());

        View row = list.findViewHolderForAdapterPosition(0).itemView;
        row.performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals("o1", open.getStringExtra("opera_id"));
        Robolectric.buildActivity(OperaActivity.class, open).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Playback is expected to use the local file URI of the cache, not o1's http url.
        assertEquals(android.net.Uri.fromFile(cached).toString(), play.getStringExtra("source"));

        // The row view was captured before deletion. Confirming the dialog's positive button
        // deletes the file, empties operaList and shows the empty view.
        row.findViewById(R.id.iv_opera_cached_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(cached.exists());
        assertEquals(0, activity.operaList.size());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_cached_empty).getVisibility());
    }
}
