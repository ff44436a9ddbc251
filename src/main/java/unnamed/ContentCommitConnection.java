/*
 * Wraps an input connection so the handler sees committed rich content first, and only content it
 * declines reaches the wrapped connection. The wrapper is created non-mutable, so its target
 * cannot be replaced later.
 */
package unnamed;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

public final class ContentCommitConnection extends InputConnectionWrapper {
    public final GenericCallback handler;

    public ContentCommitConnection(InputConnection connection, GenericCallback callback) {
        super(connection, false);
        this.handler = callback;
    }

    @Override
    public final boolean commitContent(InputContentInfo info, int flags, Bundle opts) {
        ResultDispatcher content = null;
        // Below API 25, or when info is null, the handler receives null, but the original info is
        // still passed on if it declines.
        if (info != null && Build.VERSION.SDK_INT >= 25)
            content = new ResultDispatcher(7, new InputContentInfoWrapper(info));
        if (this.handler.onCommitContent(content, flags, opts))
            return true;
        return super.commitContent(info, flags, opts);
    }
}
