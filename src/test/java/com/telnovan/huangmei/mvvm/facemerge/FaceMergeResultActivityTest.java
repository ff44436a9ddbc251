/*
 * Robolectric tests of the merge result screen. One checks that a tag filters the template list
 * and that choosing another template merges the photo again through a local FaceMergeServer. The
 * other checks the message the start helper shows when the system rejects an oversized intent. The
 * merge input is passed through static state, FaceMergeViewModel.rawBitmapString and
 * FaceMergeResultData, which must be set before the activity starts. NATIVE graphics makes the
 * result bitmap's pixels readable.
 */
package com.telnovan.huangmei.mvvm.facemerge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.TransactionTooLargeException;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.couplower.yu.R;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import localservice.FaceMergeServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppPrefs;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceMergeResultActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private HttpServer server;

    @After
    public void stop() {
        System.clearProperty("huangmei.facemerge.baseUrl");
        if (server != null) server.stop(0);
    }

    private static Bitmap plain(int color) {
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /**
     * Encodes the bitmap as PNG bytes in Base64 without line breaks, the form handed to
     * rawBitmapString and setResult.
     */
    private static String base64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * Writes a solid-colour PNG into the temp folder and returns a template whose modelUrl is that
     * file's URI. Its genre is what tag filtering compares.
     */
    private FaceMergeModel model(String id, int color, String genre) throws Exception {
        File file = folder.newFile(id + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            plain(color).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        FaceMergeModel model = new FaceMergeModel();
        model.modelId = id;
        model.modelUrl = file.toURI().toString();
        model.genre = genre;
        return model;
    }

    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 400);
    }

    @Test
    public void aTagFiltersTheTemplatesAndAnotherTemplateMergesThePhotoAgain() throws Exception {
        server = FaceMergeServer.start(0, null);
        System.setProperty("huangmei.facemerge.baseUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        // AppPrefs works through its static prefs field, so that field is pointed at a test
        // SharedPreferences before the tags are written.
        AppPrefs.prefs = RuntimeEnvironment.getApplication().getSharedPreferences("test", 0);
        // There are two tags: an empty key labelled 全部, and key genre labelled 平词. Position 1 is
        // the genre tag, which should keep only templates whose genre is 平词.
        AppPrefs.putString("facemerge_model_tags", "[{\"key\":\"\",\"value\":\"全部\"},{\"key\":\"genre\",\"value\":\"平词\"}]");
        ArrayList<FaceMergeModel> models = new ArrayList<>();
        models.add(model("red", Color.RED, "花腔"));
        models.add(model("green", Color.GREEN, "平词"));
        // The photo and the first result are both blue while the starting template is red, so a
        // later green corner can only come from a new merge.
        FaceMergeViewModel.rawBitmapString = base64(plain(Color.BLUE));
        FaceMergeResultData.setResult(base64(plain(Color.BLUE)));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FaceMergeResultActivity.class)
                .putExtra("facemerge_viewmodels", models).putExtra("facemerge_model", models.get(0));
        FaceMergeResultActivity activity = Robolectric.buildActivity(FaceMergeResultActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView tags = activity.findViewById(R.id.rv_tags);
        layout(tags);
        // Clicking tag 1 should leave green alone, the only 平词 template.
        tags.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(1, activity.viewModel.models.size());
        assertEquals("green", activity.viewModel.models.get(0).modelId);

        RecyclerView templates = activity.findViewById(R.id.rv_fm_model);
        layout(templates);
        templates.findViewHolderForAdapterPosition(0).itemView.performClick();
        ImageView result = activity.findViewById(R.id.iv_fm_result);
        int corner = 0;
        // Polls until the corner turns green, meaning the merge with the green template has
        // replaced the first result. corner starts at 0, so the loop runs at least once.
        for (int i = 0; i < 100 && Color.green(corner) < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            corner = ((BitmapDrawable) result.getDrawable()).getBitmap().getPixel(2, 2);
        }
        Bitmap shown = ((BitmapDrawable) result.getDrawable()).getBitmap();
        int face = shown.getPixel(shown.getWidth() / 2, shown.getHeight() * 35 / 100);
        assertTrue(Integer.toHexString(corner), Color.green(corner) > 200 && Color.blue(corner) < 50);
        // The face area keeps the blue photo after the second merge.
        assertTrue(Integer.toHexString(face), Color.blue(face) > 150);
        assertEquals("green", activity.viewModel.mModel.modelId);
    }

    @Test
    public void anIntentTooLargeForTheSystemSaysThePictureIsTooLarge() {
        // This context's startActivity throws what the system throws for an oversized Binder
        // transaction: a RuntimeException wrapping TransactionTooLargeException.
        Context tooLarge = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public void startActivity(Intent intent) {
                throw new RuntimeException("Failure from system", new TransactionTooLargeException());
            }
        };
        // start is expected to catch that failure and show the 图片过大 toast instead of letting it
        // propagate.
        FaceMergeResultActivity.Companion.start(tooLarge, new ArrayList<FaceMergeModel>(), "", new FaceMergeModel());
        assertEquals("图片过大", ShadowToast.getTextOfLatestToast());
    }
}
