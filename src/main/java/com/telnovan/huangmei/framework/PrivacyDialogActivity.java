/*
 * Shows the privacy layout as a dialog-style screen that can be left only through its choices:
 * agreeing clears the "privacy" pref and starts SplashActivity, while disagreeing or pressing back
 * closes every activity of the task.
 */
package com.telnovan.huangmei.framework;

import android.content.Intent;
import android.os.Bundle;

import com.telnovan.huangmei.R;
import com.telnovan.huangmei.ui.SplashActivity;

import unnamed.AppPrefs;

/**
 * The privacy notice the splash opens while pref "privacy" is true. Agreeing stores false and goes
 * on to the splash's path; disagreeing leaves the app.
 */
public class PrivacyDialogActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_dialog);
        // Touching outside does not dismiss it, so one of the two buttons must be chosen.
        setFinishOnTouchOutside(false);
        findViewById(R.id.btn_privacy_agree).setOnClickListener(v -> {
            AppPrefs.prefs.edit().putBoolean("privacy", false).apply();
            startActivity(new Intent(this, SplashActivity.class));
            finish();
        });
        findViewById(R.id.btn_privacy_disagree).setOnClickListener(v -> finishAffinity());
    }

    @Override
    public void onBackPressed() {
        finishAffinity();
    }
}
