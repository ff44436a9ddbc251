/*
 * Startup screen that picks the next step once. While the "privacy" preference is true, which it
 * is when never set, it opens PrivacyDialogActivity and finishes; otherwise it schedules a delayed
 * step on handler. directToHome cancels whatever is still pending and opens HomeActivity at once;
 * its single View parameter matches a layout click handler.
 */
package com.telnovan.huangmei.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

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

    public SplashActivity() {
        // Delay of 3000 ms, used for message 0.
        this.splashDelayMillis = 3 * 1000;
        this.redirectDelayMillis = 1000;
        this.handler = new IndexedHandler(this, 3);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int sdk = Build.VERSION.SDK_INT;

        // Portrait is forced only when the API level is not 26 or 27 and portrait is not
        // already requested.
        if (sdk != Build.VERSION_CODES.O && sdk != Build.VERSION_CODES.O_MR1 && getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        Window window = getWindow();

        // Content is laid out behind both bars, which are transparent.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
        setContentView(R.layout.activity_splash_raw);
        // The default is true, so a fresh install with no saved value goes to the privacy screen.
        if (AppPrefs.prefs.getBoolean("privacy", true)) {
            startActivity(new Intent(this, PrivacyDialogActivity.class));
            finish();
        } else {
            // The short path, a 1000 ms runnable, is taken only when both checks are false; if
            // either check is true, message 0 is sent after 3000 ms.
            boolean redirect = !(AppUtils.shouldWaitOnSplash(this) || AppUtils.isActiveToday());
            if (redirect) {
                this.handler.postDelayed(new IndexedRunnable(20, this),
                        this.redirectDelayMillis);
            } else {
                this.handler.sendEmptyMessageDelayed(0, this.splashDelayMillis);
            }
        }
    }

    public final void directToHome(View view) {
        // Clears both the pending runnable and message 0, so the timed step cannot also fire after
        // this manual jump.
        this.handler.removeCallbacksAndMessages(null);
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }
}
