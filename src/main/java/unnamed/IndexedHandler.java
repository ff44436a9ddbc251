/*
 * A main-looper Handler for the splash screen. A message with what 0 calls AdUtil.loadSplashAd
 * into the fl_splash_ad container, and the callback passed along moves on to the home screen.
 * Other message codes are ignored, and the kind field is not read.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.couplower.yu.R;
import com.telnovan.huangmei.ui.SplashActivity;

/**
 * The splash's handler: message 0, sent when the splash has been shown, loads the splash ad, which
 * goes on to the home when it ends or there is none.
 */
public final class IndexedHandler extends Handler {
    public final SplashActivity activity;

    public final int kind;

    public IndexedHandler(SplashActivity activity, int kind) {
        // Bound to the main looper, so handleMessage and the activity calls it makes run on the UI
        // thread whichever thread created the handler or posted to it.
        super(Looper.getMainLooper());
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0 && !activity.isFinishing()) {
            AdUtil.loadSplashAd(() -> {
                // The ad can end after the user has left; this check stops directToHome from
                // running on a closing activity.
                if (!activity.isFinishing()) {
                    activity.directToHome(null);
                }
                return kotlin.Unit.INSTANCE;
            }, activity, activity.findViewById(R.id.fl_splash_ad));
        }
    }
}
