/*
 * Robolectric tests of the fans photo wall and its publish flow. Each test points BmobStore at a
 * temp store, and a local UploadServer saves uploads into a temp folder, its base URL passed in a
 * system property. publish() walks the real screens, from the wall's add button through picking a
 * picture to tapping publish, then waits for a toast. The tests cover a listing of approved photos
 * plus a published one seen after reopening, a failed upload, and publishing while signed out.
 */
package com.telnovan.huangmei.mvvm.fans;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import cn.bmob.v3.BmobStore;

import com.couplower.yu.R;
import com.sun.net.httpserver.HttpServer;
import com.telnovan.huangmei.TestUsers;
import com.telnovan.huangmei.entity.HmPic;
import com.telnovan.huangmei.mvvm.image.ImagePublishActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import localservice.UploadServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FansImageActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Set by each test before publish() writes mine.png into it, so publish() fails with a null
     * store.
     */
    private File store;
    private File uploads;
    private HttpServer server;

    /**
     * Starts a fresh upload server per test on a free port; defaultStore stops it and clears the
     * property.
     */
    @Before
    public void startUploads() throws Exception {
        uploads = folder.newFolder("uploads");
        server = UploadServer.start(0, uploads);
        System.setProperty("huangmei.upload.baseUrl", "http://localhost:" + server.getAddress().getPort() + "/");
    }

    @After
    public void defaultStore() {
        server.stop(0);
        System.clearProperty("huangmei.upload.baseUrl");
        BmobStore.setDirectory(null);
    }

    private FansImageActivity open() {
        FansImageActivity activity = Robolectric.buildActivity(FansImageActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Signs up user fan so publishing has a current user; the signed-out test skips this.
     */
    private static void signUp() {
        TestUsers.signUp("fan", "secret");
    }

    /** Opens the publish screen from the add button, picks a 60x90 picture and taps publish; waits for its answer. */
    private ImagePublishActivity publish(FansImageActivity fans, boolean anonymous) throws Exception {
        fans.findViewById(R.id.iv_into_add).performClick();
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ImagePublishActivity publish = Robolectric.buildActivity(ImagePublishActivity.class, start).setup().get();
        File picture = new File(store, "mine.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(60, 90, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        publish.findViewById(R.id.iv_image).performClick();
        // The picker request is answered with RESULT_OK and the file URI of mine.png, as if the
        // user chose it.
        Intent pick = shadowOf(publish).getNextStartedActivityForResult().intent;
        shadowOf(publish).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        publish.findViewById(anonymous ? R.id.rb_anonymous_yes : R.id.rb_anonymous_no).performClick();
        publish.findViewById(R.id.btn_publish).performClick();
        // Polls up to about 5 seconds for any toast, since the publish waits on the local upload
        // server.
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return publish;
    }

    @Test
    public void showsApprovedFansPhotosWithTheirUserAndAPublishedOneAfterAReopen() throws Exception {
        store = folder.newFolder("store");
        BmobStore.setDirectory(store);
        Files.write(new File(store, "_User.json").toPath(),
                "[{\"objectId\":\"u1\",\"username\":\"old\",\"displayName\":\"老戏迷\"}]".getBytes(StandardCharsets.UTF_8));
        // Row a is approved (status 1) and points at user u1, while row b has status 0, so the
        // wall is expected to show only a.
        Files.write(new File(store, "HmPic.json").toPath(), ("[{\"objectId\":\"a\",\"url\":\"a.png\",\"status\":1,\"sort\":2,"
                + "\"isDeleted\":false,\"user\":{\"__type\":\"Pointer\",\"className\":\"_User\",\"objectId\":\"u1\"}},"
                + "{\"objectId\":\"b\",\"url\":\"b.png\",\"status\":0,\"sort\":3,\"isDeleted\":false}]").getBytes(StandardCharsets.UTF_8));
        signUp();
        FansImageActivity fans = open();
        assertEquals(1, fans.getViewModel().items.size());
        // The user pointer is resolved to the full _User row, which makes displayName 老戏迷
        // readable.
        assertEquals("老戏迷", fans.getViewModel().items.get(0).user.getDisplayName());

        ImagePublishActivity publish = publish(fans, true);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertTrue(publish.isFinishing());

        // Reopening reads the store again; the new photo is expected after a, at index 1.
        FansImageActivity reopened = open();
        assertEquals(2, reopened.getViewModel().items.size());
        HmPic mine = reopened.getViewModel().items.get(1);
        // Uploaded URLs start with the server's /files/ path, and the rest is the file's path
        // under uploads. This lets the stored bytes be compared with the picked file.
        String files = "http://localhost:" + server.getAddress().getPort() + "/files/";
        assertTrue(mine.url.startsWith(files + "huangmeixi-image/"));
        assertArrayEquals(Files.readAllBytes(new File(store, "mine.png").toPath()),
                Files.readAllBytes(new File(uploads, mine.url.substring(files.length())).toPath()));
        // Width and height are taken from the picked 60x90 bitmap.
        assertEquals(60, mine.width);
        assertEquals(90, mine.height);
        assertTrue(mine.isAnonymous);
        assertEquals("fan", mine.user.getUsername());
    }

    @Test
    public void aFailedUploadSaysSoAndSavesNothing() throws Exception {
        store = folder.newFolder("store");
        BmobStore.setDirectory(store);
        signUp();
        // Stopping the server before publishing makes the upload fail.
        server.stop(0);
        ImagePublishActivity publish = publish(open(), false);
        assertEquals("上传失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        // On failure the publish screen stays open and no HmPic row is saved.
        assertFalse(publish.isFinishing());
        assertEquals(0, open().getViewModel().items.size());
    }

    @Test
    public void signedOutPublishingAsksToSignInAndSavesNothing() throws Exception {
        store = folder.newFolder("store");
        BmobStore.setDirectory(store);
        // Without signUp, publishing shows 请先登录 and saves nothing.
        ImagePublishActivity publish = publish(open(), false);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertTrue(!publish.isFinishing());
        assertEquals(0, open().getViewModel().items.size());
    }
}
