/*
 * Static play, pauseMusic and stop send actions to the started service, and onStartCommand drives
 * one MediaPlayer that lives from onCreate to onDestroy. Playback begins only in the prepared
 * callback, which sets isPlaying; completion and every action keep that static flag current for
 * the screens.
 */
package com.telnovan.huangmei.music;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.IBinder;

import java.util.HashMap;

import unnamed.PlayerErrorListener;

/**
 * Plays one media source with Android's MediaPlayer. isPlaying and currentMedia (key "opera",
 * "acc" or "album" to the item) tell the screens what plays.
 */
public class PlayerService extends Service {
    public static boolean isPlaying;

    /**
     * Raw map holding at most one entry, because play clears it before putting.
     */
    public static HashMap currentMedia = new HashMap();

    public MediaPlayer mPlayer;

    public int errorCount;

    public String currentSource;

    /** Plays source (an http url or a content/file uri) and records the item under key. */
    public static void play(Context context, String source, String key, Object media) {
        currentMedia.clear();
        currentMedia.put(key, media);
        // Recorded in the history before the service even receives the action.
        com.telnovan.huangmei.mvvm.search.ResFragment.addHistory(key, media);
        context.startService(new Intent(context, PlayerService.class).setAction("play").putExtra("source", source));
    }

    /** Pauses, or goes on with the current source when pause is false. */
    public static void pauseMusic(Context context, boolean pause) {
        context.startService(new Intent(context, PlayerService.class).setAction(pause ? "pause" : "resume"));
    }

    public static void stop(Context context) {
        context.startService(new Intent(context, PlayerService.class).setAction("stop"));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mPlayer = new MediaPlayer();
        mPlayer.setOnErrorListener(new PlayerErrorListener(this));
        mPlayer.setOnPreparedListener(player -> {
            // A successful prepare resets errorCount for the next source.
            errorCount = 0;
            player.start();
            isPlaying = true;
        });
        mPlayer.setOnCompletionListener(player -> isPlaying = false);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or an unknown action falls through and changes nothing.
        String action = intent == null ? null : intent.getAction();
        if ("play".equals(action)) {
            currentSource = intent.getStringExtra("source");
            // Stays false until the prepared callback runs, since prepareAsync returns at once.
            isPlaying = false;
            try {
                mPlayer.reset();
                // https addresses also start with http and go this way; anything else is parsed as
                // a Uri and opened through this context.
                if (currentSource.startsWith("http")) {
                    mPlayer.setDataSource(currentSource);
                } else {
                    mPlayer.setDataSource(this, Uri.parse(currentSource));
                }
                mPlayer.prepareAsync();
            } catch (Exception e) {
                // Any failure, including an absent source extra, leaves an idle player and an
                // empty source, so resume and the stop() call in stop are skipped afterwards.
                mPlayer.reset();
                currentSource = "";
            }
        } else if ("pause".equals(action)) {
            if (isPlaying) {
                mPlayer.pause();
                isPlaying = false;
            }
        } else if ("resume".equals(action)) {
            if (!isPlaying && currentSource != null && currentSource.length() > 0) {
                mPlayer.start();
                isPlaying = true;
            }
        } else if ("stop".equals(action)) {
            if (currentSource != null && currentSource.length() > 0) {
                mPlayer.stop();
            }
            mPlayer.reset();
            isPlaying = false;
            currentSource = "";
            currentMedia.clear();
            stopSelf();
        }
        // The system does not restart the service after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        mPlayer.release();
        isPlaying = false;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }
}
