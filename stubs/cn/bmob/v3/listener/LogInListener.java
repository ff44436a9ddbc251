// Stand-in for the Bmob SDK, written for this project: it does the real work on a local store (see cn.bmob.v3.BmobStore).
package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

/** Gets the outcome of BmobUser.loginWithAuthData on the main thread. */
public abstract class LogInListener<T> {
    public abstract void done(T result, BmobException e);
}
