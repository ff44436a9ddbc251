package com.telnovan.huangmei.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.couplower.yu.R;
import com.telnovan.huangmei.framework.PrivacyDialogActivity;

import unnamed.AppPrefs;
import unnamed.AppUtils;
import unnamed.IndexedHandler;
import unnamed.IndexedRunnable;
import com.telnovan.huangmei.framework.BaseActivity;

public final class SplashActivity extends BaseActivity {
    public final int splashDelayMillis;

    public final long redirectDelayMillis;

    public final IndexedHandler handler;

    /**
     * The splash waits 3000 ms; the direct redirect waits 1000 ms.
     */
    public SplashActivity() {
        this.splashDelayMillis = 3 * 1000;
        this.redirectDelayMillis = 1000;
        this.handler = new IndexedHandler(this, 3);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int sdk = Build.VERSION.SDK_INT;

        // Portrait (1) is forced only when the API level is not 26 or 27 and portrait is not
        // already requested.
        if (sdk != 26 && sdk != 27 && getRequestedOrientation() != 1) {
            setRequestedOrientation(1);
        }
        Window window = getWindow();

        // Clears FLAG_TRANSLUCENT_STATUS and FLAG_TRANSLUCENT_NAVIGATION. 1536 lays content out
        // behind both bars.
        window.clearFlags(67108864 | 134217728);
        window.getDecorView().setSystemUiVisibility(1536);
        window.setStatusBarColor(0);
        window.setNavigationBarColor(0);
        setContentView(R.layout.activity_splash_raw);
        // "privacy" defaults to true, so a first launch goes to the privacy dialog and the splash
        // finishes.
        if (AppPrefs.prefs.getBoolean("privacy", true)) {
            startActivity(new Intent(this, PrivacyDialogActivity.class));
            finish();
        } else {
            boolean redirect = false;

            // Redirects after 1 s only when neither check holds. Otherwise message 0 goes to the
            // handler after 3 s.
            redirect = !(AppUtils.shouldWaitOnSplash(this) || AppUtils.isActiveToday());
            if ((redirect ? 1 : 0) != 0) {
                this.handler.postDelayed(new IndexedRunnable(20, this),
                        this.redirectDelayMillis);
            } else {
                this.handler.sendEmptyMessageDelayed(0, this.splashDelayMillis);
            }
        }
    }

    public final void directToHome(View view) {
        // Pending delayed navigation is removed first so it cannot start another screen after this
        // one.
        this.handler.removeCallbacksAndMessages(null);
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    public static final int DEFAULT_FLAG = 0;
}
