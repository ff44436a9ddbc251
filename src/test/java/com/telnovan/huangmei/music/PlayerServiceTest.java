/*
 * Plays a local file through a Robolectric-built PlayerService whose start intents the test
 * delivers by hand. It then checks that HomeActivity's floating button and back-press dialog show
 * and control playback: the dialog pauses, the button resumes and stop clears the state. The
 * service's static isPlaying and currentMedia are shared, so they are reset after each test.
 */
package com.telnovan.huangmei.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.couplower.yu.R;
import com.telnovan.huangmei.mvvm.acc.Acc;
import com.telnovan.huangmei.ui.HomeActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PlayerServiceTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void reset() {
        // These statics outlive the service object, so each test puts them back to idle.
        PlayerService.isPlaying = false;
        PlayerService.currentMedia.clear();
    }

    /** Hands the service each intent the app sent to it, as Android would. */
    private static void deliver(ServiceController<PlayerService> service) {
        Intent sent;
        // Intents come out in the order they were started; the main looper is idled after each so
        // its callbacks run before the next, and every command gets start id 1.
        while ((sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            service.withIntent(sent).startCommand(0, 1);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void playsALocalFileShowsItAtHomeAndPausesAndStopsFromThere() throws Exception {
        File song = folder.newFile("song.mp3");
        // The bytes are never decoded; the shadow player uses only the registered media info.
        Files.write(song.toPath(), new byte[1024]);
        // The same string must be registered, passed to play and set on the player, because the
        // shadow player looks media up by data source.
        String source = "file://" + song.getPath();
        // the host's part: Robolectric's media player plays what it is told about
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(source), new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Only created: start commands arrive through deliver.
        ServiceController<PlayerService> service = Robolectric.buildService(PlayerService.class).create();
        Acc acc = new Acc();
        // The dialog title checked below is this title with a prefix.
        ReflectionHelpers.setField(acc, "title", "夫妻双双把家还");
        // Only sends an intent; nothing plays until deliver runs.
        PlayerService.play(RuntimeEnvironment.getApplication(), source, "acc", acc);
        deliver(service);
        assertTrue(PlayerService.isPlaying);
        assertTrue(service.get().mPlayer.isPlaying());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The pause icon shows that the home screen sees playback as running.
        assertEquals(com.telnovan.huangmei.R.drawable.ic_pause_white,
                shadowOf(home.getFloatingButton().getDrawable()).getCreatedFromResId());
        // While media is loaded, back opens the dialog instead of leaving.
        home.onBackPressed();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("[伴奏]夫妻双双把家还", ((TextView) dialog.findViewById(R.id.tv_q_opera_title)).getText().toString());

        // Pausing clears isPlaying but keeps currentMedia, which lets the button resume it.
        dialog.findViewById(R.id.tv_q_0).performClick();
        deliver(service);
        assertFalse(PlayerService.isPlaying);
        assertFalse(service.get().mPlayer.isPlaying());

        home.getFloatingButton().performClick();
        deliver(service);
        assertTrue(service.get().mPlayer.isPlaying());

        // Stopping also empties currentMedia.
        PlayerService.stop(home);
        deliver(service);
        assertFalse(PlayerService.isPlaying);
        assertTrue(PlayerService.currentMedia.isEmpty());
    }
}
