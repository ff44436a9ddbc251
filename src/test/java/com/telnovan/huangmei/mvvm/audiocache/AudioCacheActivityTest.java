/*
 * Robolectric test of the audio cache screen. It writes files into FileUtils.getAudioDir, starts
 * the activity, and checks that only .mp3 files are listed, sorted by name, each with a formatted
 * size. Confirming the clear-all dialog then deletes the mp3 files, empties the adapter and leaves
 * other files alone.
 */
package com.telnovan.huangmei.mvvm.audiocache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.telnovan.huangmei.utils.FileUtils;

import unnamed.FileInfo;

@RunWith(RobolectricTestRunner.class)
public class AudioCacheActivityTest {
    @Test
    public void listsTheMp3FilesByNameWithSizesAndClearsThemAfterConfirmation() throws Exception {
        File dir = FileUtils.getAudioDir();
        // 5 * 1048576 bytes is exactly 5 MiB and should show as 5.00MB, while 1536 bytes is 1.5 ×
        // 1024 and shows as 1.50KB, so sizes use base 1024 with two decimals. b.mp3 is written
        // first, so a.mp3 being at index 0 comes from sorting, not write order.
        Files.write(new File(dir, "b.mp3").toPath(), new byte[5 * 1048576]);
        Files.write(new File(dir, "a.mp3").toPath(), new byte[1536]);
        // This non-mp3 file must be neither listed nor deleted.
        Files.write(new File(dir, "notes.txt").toPath(), new byte[3]);
        AudioCacheActivity activity = Robolectric.buildActivity(AudioCacheActivity.class).setup().get();
        assertEquals(2, activity.adapter.getItemCount());
        FileInfo first = (FileInfo) activity.getViewModel().items.get(0);
        assertEquals("a.mp3", first.name);
        assertEquals("1.50KB", first.formattedSize);
        assertEquals("5.00MB", ((FileInfo) activity.getViewModel().items.get(1)).formattedSize);

        activity.findViewById(com.couplower.yu.R.id.btn_clear_all).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Draining the main looper runs whatever the confirmation posted before the adapter and
        // the files are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, activity.adapter.getItemCount());
        assertFalse(new File(dir, "a.mp3").exists());
        assertFalse(new File(dir, "b.mp3").exists());
        assertEquals(true, new File(dir, "notes.txt").exists());
    }
}
