/*
 * Thin static forwarders: the player calls go to PlayerService, and logEvent goes to
 * MobclickAgent's single-value event.
 */
package unnamed;

import android.content.Context;

import com.telnovan.huangmei.music.PlayerService;
import com.umeng.analytics.MobclickAgent;

/**
 * Player controls the screens call, and their analytics events.
 */
public final class Analytics {
    public static void pausePlayer(Context context) {
        PlayerService.pauseMusic(context, true);
    }

    public static void stopPlayer(Context context) {
        PlayerService.stop(context);
    }

    public static void logEvent(Context context, String event, String value) {
        // One string value per event; the context is passed on as given.
        MobclickAgent.onEvent(context, event, value);
    }
}
