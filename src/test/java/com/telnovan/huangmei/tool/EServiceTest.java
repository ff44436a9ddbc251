/*
 * Checks what the opera service logs when it handles an intent, using a store seeded with four
 * opera rows. The seed file is written before the store points at it and before the service is
 * created. The expected log keeps only the requested live rows, in descending sortOrder, each
 * reduced to three short keys.
 */
package com.telnovan.huangmei.tool;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import cn.bmob.v3.BmobStore;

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
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class EServiceTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void defaultStore() {
        BmobStore.setDirectory(null);
    }

    @Test
    public void logsTheGivenOperasNotDeletedAsJsonHighestSortOrderFirst() throws Exception {
        File store = folder.newFolder("store");
        // Four rows: two live ones with sortOrder 1 and 5, one marked deleted with the highest
        // sortOrder 9, and one live row with id "other" that the expected log leaves out.
        Files.write(new File(store, "Opera.json").toPath(), ("[{\"objectId\":\"Pw9YjIIM\",\"title\":\"路遇\",\"avatar\":\"p.png\",\"isDeleted\":false,\"sortOrder\":1},"
                + "{\"objectId\":\"LfuIRDDE\",\"title\":\"满工\",\"avatar\":\"m.png\",\"isDeleted\":false,\"sortOrder\":5},"
                + "{\"objectId\":\"WVhve556\",\"title\":\"分别\",\"isDeleted\":true,\"sortOrder\":9},"
                + "{\"objectId\":\"other\",\"title\":\"打猪草\",\"isDeleted\":false,\"sortOrder\":7}]").getBytes(StandardCharsets.UTF_8));
        BmobStore.setDirectory(store);
        EService service = Robolectric.buildService(EService.class).create().get();
        // onHandleIntent is called directly on the test thread rather than through a started
        // service.
        service.onHandleIntent(new Intent());
        // Idling the main looper lets any callbacks the handler posted run before the log is read.
        shadowOf(Looper.getMainLooper()).idle();
        String logged = ShadowLog.getLogsForTag("huangmei").get(0).msg;
        // LfuIRDDE (sortOrder 5) comes before Pw9YjIIM (sortOrder 1), and each row keeps only
        // objectId, avatar and title, as keys a, b and c.
        assertEquals("[{\"a\":\"LfuIRDDE\",\"b\":\"m.png\",\"c\":\"满工\"},{\"a\":\"Pw9YjIIM\",\"b\":\"p.png\",\"c\":\"路遇\"}]", logged);
    }
}
