/*
 * One screen both sets and checks the youth-mode password, chosen by the boolean extra mode. Both
 * paths run through the single OK button and the prefs keys youth_psw and youth. The screen closes
 * only on success.
 */
package com.telnovan.huangmei.mvvm.youth;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.couplower.yu.R;
import com.telnovan.huangmei.framework.BaseActivity;
import com.telnovan.huangmei.utils.ToastUtil;

import unnamed.AppPrefs;

/**
 * The youth-mode password. Extra mode false: the password typed here is kept and youth mode turns
 * on; mode true: youth mode turns off only when the password typed matches the kept one.
 */
public class PswActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_psw);
        // A missing extra counts as false, so a plain launch sets a new password.
        boolean mode = getIntent().getBooleanExtra("mode", false);
        ((TextView) findViewById(R.id.tv_psw_tip)).setText(mode ? R.string.psw_check : R.string.psw_set);
        EditText input = findViewById(R.id.et_psw);
        findViewById(R.id.btn_psw_ok).setOnClickListener(v -> {
            String psw = input.getText().toString();
            // Empty input is refused in both modes and leaves the stored values untouched.
            if (TextUtils.isEmpty(psw)) {
                ToastUtil.show(mContext, "请输入密码");
            } else if (!mode) {
                AppPrefs.putString("youth_psw", psw);
                AppPrefs.putBoolean("youth", true);
                finish();
            } else if (psw.equals(AppPrefs.prefs.getString("youth_psw", null))) {
                AppPrefs.putBoolean("youth", false);
                finish();
            } else {
                ToastUtil.show(mContext, "密码错误");
            }
        });
    }
}
