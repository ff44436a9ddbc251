/*
 * Handles MediaPlayer errors for PlayerService by counting them in the service's errorCount. While
 * fewer than three errors have been counted, it retries the current source. From the third error
 * on, it stops and resets the player, clears currentSource and posts a failure message. errorCount
 * is never reset here. Every path returns true, which tells MediaPlayer the error was handled, so
 * its completion listener is not called.
 */
package unnamed;

import android.media.MediaPlayer;
import android.net.Uri;

import com.telnovan.huangmei.music.PlayerService;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class PlayerErrorListener implements MediaPlayer.OnErrorListener {
    public final PlayerService service;

    public PlayerErrorListener(PlayerService service) {
        this.service = service;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        PlayerService playerService = this.service;
        // Example, starting from 0: the first two errors give 1 and 2 and retry; the third gives 3
        // and gives up.
        int errorCount = playerService.errorCount + 1;
        playerService.errorCount = errorCount;
        if (errorCount < 3) {
            // retry the current source; a failure while retrying is told to the user
            try {
                MediaPlayer player = playerService.mPlayer;
                if (player == null) {
                    // Reading an unset mPlayer throws here, and inside the retry branch that is
                    // caught like any other failure.
                    Intrinsics.throwUninitializedPropertyAccessException("mPlayer");
                    throw null;
                }
                player.stop();
                player = playerService.mPlayer;
                if (player == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mPlayer");
                    throw null;
                }
                // Stop and then reset return the player to the idle state that setDataSource
                // requires.
                player.reset();
                String source = playerService.currentSource;
                // With a null or empty source nothing is reloaded, and the handler still returns
                // true.
                if (source != null && !source.isEmpty()) {
                    // Sources starting with "http" are set as strings. Others are parsed as a
                    // Uri and resolved with the service as Context.
                    if (StringsKt.startsWith(source, "http", false)) {
                        player = playerService.mPlayer;
                        if (player == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mPlayer");
                            throw null;
                        }
                        player.setDataSource(source);
                    } else {
                        player = playerService.mPlayer;
                        if (player == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mPlayer");
                            throw null;
                        }
                        player.setDataSource(playerService, Uri.parse(source));
                    }
                    player = playerService.mPlayer;
                    if (player != null) {
                        // Preparation runs asynchronously, so the handler returns before playback
                        // restarts.
                        player.prepareAsync();
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mPlayer");
                        throw null;
                    }
                }
                return true;
            } catch (Throwable th) {
                // A failed retry keeps the raised errorCount and falls through to return true.
                AppUtils.postToExecutor(playerService, "播放失败，请稍后重试");
            }
        } else {
            // In this branch the unset-player checks sit outside the try, so their exceptions
            // leave onError.
            MediaPlayer player = playerService.mPlayer;
            if (player == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mPlayer");
                throw null;
            }
            player.stop();
            player = playerService.mPlayer;
            if (player != null) {
                player.reset();
                // With currentSource emptied, a later retry from this handler has nothing to
                // reload.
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
