// Stand-in for the Bmob SDK, written for this project: it does the real work on a local store (see cn.bmob.v3.BmobStore).
package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

import java.util.List;

/**
 * Gets the rows of BmobQuery.findObjects on the main thread. The type argument names the table,
 * so a listener must be a subclass that states it, e.g. {@code new FindListener<Artist>() {...}}.
 */
public abstract class FindListener<T> {
    /** list is the result (an ArrayList) and e null on success; list is null and e set on failure. */
    public abstract void done(List<T> list, BmobException e);
}
