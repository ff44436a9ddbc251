/*
 * Saves a Bmob object's pending changes asynchronously and logs any error without reporting it to
 * the caller.
 */
package unnamed;

import android.util.Log;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UpdateListener;

/**
 * Saves the pending changes of a Bmob object (such as an increment of field) in the background; a
 * failure is only logged. The int is the Kotlin default-argument mask of the callers.
 */
public final class FieldUpdater {
    private FieldUpdater() {
    }

    /**
     * The call returns at once, and done runs later when Bmob answers.
     */
    public static void update(BmobObject object, final String field, int mask) {
        object.update(new UpdateListener() {
            @Override
            public void done(BmobException e) {
                // A null exception means the update succeeded, so nothing is logged.
                if (e != null) {
                    Log.w("FieldUpdater", "update of " + field + " failed: " + e.getMessage());
                }
            }
        });
    }
}
