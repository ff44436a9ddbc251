/*
 * Creates a user with the given name and password, signs it up and idles the main looper so the
 * listener has run before returning.
 */
package com.telnovan.huangmei;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

import com.telnovan.huangmei.entity.User;

/** Signs a new user up in the test's store, as the sign-up screen does; the user stays signed in. */
public final class TestUsers {
    private TestUsers() {
    }

    public static User signUp(String username, String password) {
        User user = new User();
        user.setUsername(username);
        user.setPassword(password);
        user.signUp(new SaveListener<User>() {
            @Override
            public void done(User u, BmobException e) {
                // Fails the test if sign-up reports any error.
                assertNull(e);
            }
        });
        // Without this idle the listener might not run before the user is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return user;
    }
}
