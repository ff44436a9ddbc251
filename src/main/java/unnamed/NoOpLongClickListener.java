/*
 * Returning false leaves the long press unconsumed, so other handling can still run. The
 * constructor keeps only the view and tag and drops the factory and type arguments.
 */
package unnamed;

import android.view.View;

/**
 * A {@link View.OnLongClickListener} which returns `false`
 * instead of doing something.
 */
public final class NoOpLongClickListener implements View.OnLongClickListener {

    public final View view;
    public final Object tag;

    public NoOpLongClickListener(
            ViewHolderFactory vh,
            View view, int type,
            Object tag
    ) {
        this.view = view;
        this.tag = tag;
    }

    @Override
    public final boolean onLongClick(View v) {
        return false;
    }

}
