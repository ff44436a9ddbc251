// Stand-in for the Bmob SDK, written for this project: it does the real work on a local store (see cn.bmob.v3.BmobStore).
package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

/** Gets the outcome of BmobObject.update/delete on the main thread: e is null on success. */
public abstract class UpdateListener {
    public abstract void done(BmobException e);
}
