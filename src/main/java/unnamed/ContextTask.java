/*
 * Shows a Toast with the given text when run. It is built to be posted to the main thread, where
 * Toasts are shown.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

/**
 * The toast task AppUtils.postToExecutor (kind 2) and postToExecutorAlt (kind 1) post to the main
 * thread: kind 1 shows text as a long Toast, kind 2 as a short one.
 */
public final class ContextTask implements Runnable {
    public final Context context;
    public final String text;
    public final int kind;

    public ContextTask(Context context, String text, int kind) {
        this.context = context;
        this.text = text;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Only kind 1 gives a long Toast; every other kind, not just 2, gives a short one.
        switch (this.kind) {
            case 1:
                Toast.makeText(this.context, this.text, Toast.LENGTH_LONG).show();
                return;
            default:
                Toast.makeText(this.context, this.text, Toast.LENGTH_SHORT).show();
                return;
        }
    }
}
