/*
 * Robolectric tests of the face-merge screen against local HTTP services: FaceMergeServer answers
 * merges and ImageIdentifyServer answers recognition. Their base URLs reach the app through system
 * properties. open() builds a one-template store with a red PNG, starts the merge server on a free
 * port and launches the activity, and choosePhoto() writes a blue PNG into public Pictures and
 * picks it from the bottom sheet. The servers answer on their own threads, so tests poll by
 * advancing the main looper and sleeping. NATIVE graphics mode gives real bitmap pixels, which the
 * colour checks read.
 */
package com.telnovan.huangmei.mvvm.facemerge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.bmob.v3.BmobStore;

import com.couplower.yu.R;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import localservice.FaceMergeServer;
import localservice.ImageIdentifyServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceMergeActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Set by open(), so tests that never call it leave it null, which stop() allows for.
     */
    private HttpServer server;

    @After
    public void stop() {
        BmobStore.setDirectory(null);
        // Cleared so a later test's activity does not reach this test's stopped server.
        System.clearProperty("huangmei.facemerge.baseUrl");
        if (server != null) server.stop(0);
    }

    /**
     * Writes a 200x200 PNG of one colour. PNG is lossless, so the quality argument has no effect.
     */
    private static void png(File file, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Depth-first search of the view tree for the first TextView whose text equals text, returning
     * null if none matches. contentEquals compares against any CharSequence, so styled text
     * matches too.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private FaceMergeActivity open() throws Exception {
        File store = folder.newFolder("store");
        png(new File(store, "red.png"), Color.RED);
        Files.write(new File(store, "FaceMergeModel.json").toPath(), ("[{\"objectId\":\"m1\",\"modelId\":\"m1\",\"modelUrl\":\""
                + new File(store, "red.png").toURI() + "\",\"info\":\"穆桂英\",\"sortOrder\":1,\"isDeleted\":false}]")
                .getBytes(StandardCharsets.UTF_8));
        BmobStore.setDirectory(store);
        // Port 0 lets the system choose a free port, which is read back from the server address
        // for the base URL.
        server = FaceMergeServer.start(0, null);
        System.setProperty("huangmei.facemerge.baseUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        FaceMergeActivity activity = Robolectric.buildActivity(FaceMergeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void choosePhoto(FaceMergeActivity activity) throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        png(new File(pictures, "me.png"), Color.BLUE);
        // Tapping iv_publish opens the bottom sheet of pictures. The TextView showing me.png is
        // found and its parent, the row holding it, is clicked to choose the photo.
        activity.findViewById(R.id.iv_publish).performClick();
        ((View) find(activity.binding.bottomSheet, "me.png").getParent()).performClick();
    }

    @Test
    public void aTemplateAndAPhotoGiveTheResultScreenWithBothInIt() throws Exception {
        FaceMergeActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.rv_model);
        // A 2000-pixel-tall exact layout binds the single template row so it can be clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("m1", activity.viewModel.mModel.modelId);
        choosePhoto(activity);

        Intent result = null;
        // Up to 100 rounds of 100 ms looper time plus 50 ms real sleep, about 5 seconds of wall
        // time, wait for the merge reply to start the result screen.
        for (int i = 0; i < 100 && result == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            result = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // If no screen was started, the failure message shown is the latest toast, which points to
        // why.
        assertNotNull(ShadowToast.getTextOfLatestToast(), result);
        FaceMergeResultActivity screen = Robolectric.buildActivity(FaceMergeResultActivity.class, result).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap shown = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.iv_fm_result)).getDrawable()).getBitmap();
        // The corner should keep the red template and the face point should show the blue photo.
        // For a 200x200 result the face point is (100, 70), at half width and 35% height, so both
        // inputs must appear in the merged image.
        int corner = shown.getPixel(2, 2);
        int face = shown.getPixel(shown.getWidth() / 2, shown.getHeight() * 35 / 100);
        assertTrue(Integer.toHexString(corner), Color.red(corner) > 200 && Color.blue(corner) < 50);
        assertTrue(Integer.toHexString(face), Color.blue(face) > 150 && Color.red(face) < 100);
    }

    @Test
    public void theCarMenuAnswersWhatTheRecognitionServiceFindsInThePhoto() throws Exception {
        File known = folder.newFile("car.png");
        png(known, Color.BLUE);
        // The recognition data maps scene 1 to the label 轿车 with the blue car.png as its image,
        // matching the blue photo chosen below.
        File data = folder.newFile("known.json");
        Files.write(data.toPath(), ("[{\"scene\":1,\"label_name\":\"轿车\",\"image\":\"" + known.getPath() + "\"}]")
                .getBytes(StandardCharsets.UTF_8));
        HttpServer identify = ImageIdentifyServer.start(0, data);
        System.setProperty("huangmei.identify.baseUrl", "http://127.0.0.1:" + identify.getAddress().getPort() + "/");
        try {
            FaceMergeActivity activity = open();
            shadowOf(activity).clickMenuItem(R.id.action_car);
            choosePhoto(activity);
            // Polls until the recognition reply fills identifyResult.
            for (int i = 0; i < 100 && activity.viewModel.identifyResult.isEmpty(); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(50);
            }
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("轿车", activity.viewModel.identifyResult);
            // The recognised label is expected to appear in a dialog.
            assertTrue(ShadowDialog.getLatestDialog().isShowing());

            // The same photo under the flower menu is expected to fail, which the code observes
            // only through the failure toast.
            shadowOf(activity).clickMenuItem(R.id.action_flower);
            for (int i = 0; i < 100 && !"识别失败，请更换其他图片或稍后重试".equals(ShadowToast.getTextOfLatestToast()); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(50);
            }
            assertEquals("识别失败，请更换其他图片或稍后重试", ShadowToast.getTextOfLatestToast());
        } finally {
            // The recognition server is stopped in finally so it does not keep running when an
            // assertion fails; the merge server is stopped in stop().
            identify.stop(0);
            System.clearProperty("huangmei.identify.baseUrl");
        }
    }

    @Test
    public void mergingWithoutATemplateAsksForOne() throws Exception {
        FaceMergeActivity activity = open();
        // With no template chosen, tapping 合成 only shows a toast asking for one.
        find(activity.getWindow().getDecorView(), "合成").performClick();
        assertEquals("请选择图片模板!", ShadowToast.getTextOfLatestToast());
    }
}
