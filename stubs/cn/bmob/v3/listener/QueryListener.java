// Stand-in for the Bmob SDK, written for this project: it does the real work on a local store (see cn.bmob.v3.BmobStore).
package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

/**
 * Gets the one object of BmobQuery.getObject on the main thread. Like FindListener, the type
 * argument names the table.
 */
public abstract class QueryListener<T> {
    public abstract void done(T object, BmobException e);
}
