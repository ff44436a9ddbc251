/*
 * Checks SharePendingActivity, which receives a page's url, title and optional abstract and cover
 * as intent extras. Without WeChat only the generic share row is shown, and it sends an
 * ACTION_SEND wrapped in a chooser. With WeChat present, the moments share turns the cover into a
 * thumbnail that fits the 65536-byte limit the test checks.
 */
package com.telnovan.huangmei.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import com.couplower.yu.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.telnovan.huangmei.wxapi.WXShareCenter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class SharePendingActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void withoutWeChatOnlyOtherAppsShowAndItHandsTheSharedPageOn() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SharePendingActivity.class)
                .putExtra("web_url", "http://localhost/page/1").putExtra("web_title", "黄梅戏专题")
                .putExtra("web_abs", "简介");
        SharePendingActivity activity = Robolectric.buildActivity(SharePendingActivity.class, intent).setup().get();
        // Both WeChat rows are hidden when no WeChat app is installed, as in a plain Robolectric
        // run.
        assertEquals(View.GONE, activity.findViewById(R.id.rv_wx).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rv_moment).getVisibility());

        activity.findViewById(R.id.iv_share_other).performClick();
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text is the title, a space and the url; the abstract extra is not part of it.
        assertEquals("黄梅戏专题 http://localhost/page/1", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theMomentShareSendsTheCoverAsAThumbnailWeChatTakes() throws Exception {
        DisplayImageActivityTest.installWeChat();
        WXShareCenter.setInstance(null);
        // Opaque random pixels from a fixed seed barely compress. The 400 by 400 PNG therefore
        // carries close to 400*400*3 = 480000 bytes of colour data, far above 65536, which forces
        // the screen to shrink it.
        int[] pixels = new int[400 * 400];
        Random random = new Random(1);
        for (int i = 0; i < pixels.length; i++) pixels[i] = 0xFF000000 | random.nextInt();
        File cover = folder.newFile("cover.png");
        try (FileOutputStream out = new FileOutputStream(cover)) {
            Bitmap.createBitmap(pixels, 400, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SharePendingActivity.class)
                .putExtra("web_url", "http://localhost/page/1").putExtra("web_title", "黄梅戏专题")
                .putExtra("web_cover", cover.toURI().toString());
        SharePendingActivity activity = Robolectric.buildActivity(SharePendingActivity.class, intent).setup().get();

        activity.findViewById(R.id.iv_share_wechat_moment).performClick();
        Intent sent = null;
        // The send happens only after real time passes, so the loop polls up to 100 times at 50 ms
        // each, about 5 seconds. Each round idles the main looper so work posted back can run.
        for (int i = 0; i < 100 && sent == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull(sent);
        // Rebuilding the request from the started intent's extras exposes the scene and message
        // that were sent.
        SendMessageToWX.Req req = new SendMessageToWX.Req(sent.getExtras());
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertTrue(req.message.thumbData.length <= 65536);
    }
}
