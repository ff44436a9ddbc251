/*
 * Opens the big-image screen with a picture passed as a Base64 PNG extra, then checks that it
 * shows that picture, saves it and reports the share button's outcome. NATIVE graphics mode gives
 * real bitmap encoding, decoding and pixel values, which the pixel and file-size asserts rely on.
 */
package com.telnovan.huangmei.mvvm.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.util.Base64;
import android.widget.ImageView;

import com.couplower.yu.R;
import com.telnovan.huangmei.utils.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BigImageActivityTest {
    /**
     * A 40x30 bitmap of one solid colour is PNG-encoded and sent as Base64 under
     * "image_bitmap_string", so the decoded result can be checked by size and colour.
     */
    private BigImageActivity open() {
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xFFC62828);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BigImageActivity.class)
                .putExtra("image_bitmap_string", Base64.encodeToString(png.toByteArray(), Base64.DEFAULT));
        return Robolectric.buildActivity(BigImageActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheGivenPictureAndSavesIt() {
        BigImageActivity activity = open();
        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.iv_big_image)).getDrawable()).getBitmap();
        // A width of 40 and the solid colour at (5, 5) show the activity decoded the extra itself
        // rather than showing a placeholder.
        assertEquals(40, shown.getWidth());
        assertEquals(0xFFC62828, shown.getPixel(5, 5));

        activity.findViewById(R.id.btn_download).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The saved file is expected under FileUtils.getImagePath, named with the shown bitmap's
        // generation id plus ".jpg", and it must be non-empty.
        assertTrue(new File(FileUtils.getImagePath(shown.getGenerationId() + ".jpg")).length() > 0);
    }

    @Test
    public void aWeChatShareWithoutWeChatSaysItIsNotInstalled() {
        BigImageActivity activity = open();
        activity.findViewById(R.id.btn_share_wechat).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
    }
}
