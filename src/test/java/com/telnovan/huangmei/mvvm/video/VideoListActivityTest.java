/*
 * Checks that the "my videos" list, opened through AppUtilsKt.openVideoList with true, shows only
 * videos whose user pointer is the signed-in user. Two HmVideo rows are written after sign-up: one
 * points at that user and one has no user. The list must hold only the first one's title.
 */
package com.telnovan.huangmei.mvvm.video;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import cn.bmob.v3.BmobStore;

import com.couplower.yu.R;
import com.telnovan.huangmei.TestUsers;
import com.telnovan.huangmei.entity.User;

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

import unnamed.AppUtilsKt;

@RunWith(RobolectricTestRunner.class)
public class VideoListActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void defaultStore() {
        BmobStore.setDirectory(null);
    }

    @Test
    public void myVideosAreTheSignedInUsersOnly() throws Exception {
        File store = folder.newFolder("store");
        BmobStore.setDirectory(store);
        // The video row needs the new user's objectId for its pointer, so sign-up has to come
        // before the table is written.
        User user = TestUsers.signUp("fan", "secret");
        // v1's user field is a Pointer to the _User class with the signed-in id, while v2 has no
        // user field at all.
        Files.write(new File(store, "HmVideo.json").toPath(), ("[{\"objectId\":\"v1\",\"title\":\"我的女驸马\",\"createdAt\":\"2024-01-02 10:00:00\","
                + "\"user\":{\"__type\":\"Pointer\",\"className\":\"_User\",\"objectId\":\"" + user.getObjectId() + "\"}},"
                + "{\"objectId\":\"v2\",\"title\":\"别人的天仙配\",\"createdAt\":\"2024-01-03 10:00:00\"}]")
                .getBytes(StandardCharsets.UTF_8));
        // A plain activity hosts the openVideoList call, and the Intent it records builds the list
        // screen. This way the test covers the extras that openVideoList sets.
        org.robolectric.android.controller.ActivityController<android.app.Activity> host =
                Robolectric.buildActivity(android.app.Activity.class).setup();
        AppUtilsKt.openVideoList(host.get(), true);
        Intent started = shadowOf(host.get()).getNextStartedActivity();
        VideoListActivity screen = Robolectric.buildActivity(VideoListActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = screen.findViewById(R.id.lv_videos);
        assertEquals(1, list.getAdapter().getCount());
        // The adapter's items are the title strings themselves.
        assertEquals("我的女驸马", list.getAdapter().getItem(0));
    }
}
