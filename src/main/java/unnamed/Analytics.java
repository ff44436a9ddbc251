package unnamed;

import android.content.Context;

import com.telnovan.huangmei.music.PlayerService;

/**
 * Player controls the screens call.
 */
public final class Analytics {
    public static void pausePlayer(Context context) {
        PlayerService.pauseMusic(context, true);
    }

    public static void stopPlayer(Context context) {
        PlayerService.stop(context);
    }
}
