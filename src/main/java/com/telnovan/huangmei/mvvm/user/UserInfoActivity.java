/*
 * Shows the current user's display name, or the username when there is none, with a button that
 * logs out and closes the screen.
 */
package com.telnovan.huangmei.mvvm.user;

import android.os.Bundle;
import android.widget.TextView;

import cn.bmob.v3.BmobUser;

import com.couplower.yu.R;
import com.telnovan.huangmei.entity.User;
import com.telnovan.huangmei.framework.BaseActivity;

/** The signed-in user's name, and log out. */
public class UserInfoActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        User user = BmobUser.getCurrentUser(User.class);
        // With nobody signed in, the screen closes before any layout is set.
        if (user == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_user_info);
        ((TextView) findViewById(R.id.tv_user_name)).setText(
                user.getDisplayName() != null ? user.getDisplayName() : user.getUsername());
        findViewById(R.id.btn_logout).setOnClickListener(v -> {
            // Logging out clears the session first, then this screen closes.
            BmobUser.logOut();
            finish();
        });
    }
}
