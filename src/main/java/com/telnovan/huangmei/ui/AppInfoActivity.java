/*
 * Shows the app name and the version code from ActivityHelper, prefixed with 版本, on a static
 * screen.
 */
package com.telnovan.huangmei.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.couplower.yu.R;
import com.telnovan.huangmei.framework.BaseActivity;

import unnamed.ActivityHelper;

/** The app's name and version. */
public class AppInfoActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_info);
        ((TextView) findViewById(R.id.tv_app_name)).setText(R.string.app_name);
        ((TextView) findViewById(R.id.tv_app_version)).setText("版本 " + ActivityHelper.VERSION_CODE);
    }
}
