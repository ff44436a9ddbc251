package unnamed;

import android.media.MediaPlayer;
import android.net.Uri;

import com.telnovan.huangmei.music.PlayerService;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class PlayerErrorListener implements MediaPlayer.OnErrorListener {
    public final PlayerService service;

    public PlayerErrorListener(PlayerService service) {
        this.service = service;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int i, int i2) {
        HashMap map = PlayerService.currentMedia;
        PlayerService playerService = this.service;
        // errorCount is never reset here: errors 1 and 2 retry, the third and every later one
        // gives up.
        int i3 = playerService.errorCount + 1;
        playerService.errorCount = i3;
        if (i3 < 3) {
            // retry the current source; a failure while retrying is told to the user
            try {
                MediaPlayer mediaPlayer3 = playerService.mPlayer;
                if (mediaPlayer3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mPlayer");
                    throw null;
                }
                mediaPlayer3.stop();
                MediaPlayer mediaPlayer4 = playerService.mPlayer;
                if (mediaPlayer4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mPlayer");
                    throw null;
                }
                mediaPlayer4.reset();
                String str = playerService.currentSource;
                // A null or empty source skips re-preparing, but the error still counts as
                // handled.
                String it = str != null ? (str.length() > 0 ? 1 : 0) != 0 ? str : null : null;
                if (it != null) {
                    // Sources starting with "http" are set as strings. Others are parsed as a
                    // Uri and resolved with the service as Context.
                    if (StringsKt.startsWith(it, "http", false)) {
                        MediaPlayer mediaPlayer5 = playerService.mPlayer;
                        if (mediaPlayer5 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mPlayer");
                            throw null;
                        }
                        mediaPlayer5.setDataSource(it);
                    } else {
                        MediaPlayer mediaPlayer6 = playerService.mPlayer;
                        if (mediaPlayer6 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mPlayer");
                            throw null;
                        }
                        Uri parse = Uri.parse(it);
                        mediaPlayer6.setDataSource(playerService, parse);
                    }
                    MediaPlayer mediaPlayer7 = playerService.mPlayer;
                    if (mediaPlayer7 != null) {
                        // Returns before the player is ready. Any further failure arrives as
                        // another error.
                        mediaPlayer7.prepareAsync();
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mPlayer");
                        throw null;
                    }
                }
                // Returning true marks the error handled, so MediaPlayer does not go on to call
                // its completion listener.
                return true;
            } catch (Throwable th) {
                AppUtils.postToExecutor(playerService, "播放失败，请稍后重试");
            }
        } else {
            MediaPlayer mediaPlayer22 = playerService.mPlayer;
            if (mediaPlayer22 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mPlayer");
                throw null;
            }
            mediaPlayer22.stop();
            MediaPlayer mediaPlayer35 = playerService.mPlayer;
            if (mediaPlayer35 != null) {
                mediaPlayer35.reset();
                // Cleared so a later retry, which treats an empty source as none, prepares
                // nothing.
                playerService.currentSource = "";
                AppUtils.postToExecutor(playerService, "播放失败，请稍后重试");
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mPlayer");
                throw null;
            }
        }
        return true;
    }
}
