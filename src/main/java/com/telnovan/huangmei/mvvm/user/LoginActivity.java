/*
 * Signs the user up or in with the typed name and password, each through a Done listener that
 * reports the outcome and closes the screen on success. The WeChat button only sends an auth
 * request, and onResume closes the screen once the static flag says that sign-in worked.
 */
package com.telnovan.huangmei.mvvm.user;

import android.os.Bundle;
import android.widget.EditText;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

import com.couplower.yu.R;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.telnovan.huangmei.entity.User;
import com.telnovan.huangmei.framework.BaseActivity;
import com.telnovan.huangmei.utils.ToastUtil;

/**
 * Sign-in: sign up or sign in by name and password through the backend, or with WeChat, whose
 * answer reaches WXEntryActivity; that sets wxLoginSucceeded and this screen closes on return.
 */
public class LoginActivity extends BaseActivity {
    /**
     * This is static, so it is shared across the app; onResume clears it before closing, so one
     * success closes the screen only once.
     */
    public static boolean wxLoginSucceeded;

    private EditText username;
    private EditText password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        username = findViewById(R.id.et_username);
        password = findViewById(R.id.et_password);
        // Each click builds a fresh User from the fields as they are at that moment.
        findViewById(R.id.btn_login).setOnClickListener(v -> user().login(new Done("登录成功")));
        findViewById(R.id.btn_register).setOnClickListener(v -> user().signUp(new Done("注册成功")));
        findViewById(R.id.btn_wx_login).setOnClickListener(v -> {
            IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
            // Without WeChat installed, only a toast appears and no request is sent.
            if (!api.isWXAppInstalled()) {
                ToastUtil.show(mContext, "未安装微信");
                return;
            }
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            api.sendReq(req);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (wxLoginSucceeded) {
            wxLoginSucceeded = false;
            finish();
        }
    }

    private User user() {
        User user = new User();
        user.setUsername(username.getText().toString().trim());
        // The name is trimmed but the password is taken exactly as typed; for example, " bob "
        // signs in as "bob".
        user.setPassword(password.getText().toString());
        return user;
    }

    private class Done extends SaveListener<User> {
        private final String message;

        Done(String message) {
            this.message = message;
        }

        @Override
        public void done(User user, BmobException e) {
            // On error the message is shown and the screen stays open for another try.
            if (e != null) {
                ToastUtil.show(mContext, e.getMessage());
                return;
            }
            ToastUtil.show(mContext, message);
            finish();
        }
    }
}
