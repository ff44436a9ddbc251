/*
 * Every alias forwards to hide or showRetry, so retry, empty and error views all behave the same.
 * Both helpers skip a null view, so callers may pass a view that was never found.
 */
package unnamed;

import android.view.View;

/**
 * View helpers of the list screens: hide a retry/empty/loading view, or show it with an action
 * that runs when it is tapped. One helper is called under several names.
 */
public final class ViewUtils {
    /** Read by callers and ignored (kept as the callers name them). */
    public static final int DEFAULT_STATE = 0;
    public static final int flag = 0;

    private ViewUtils() {
    }

    /** Makes the view GONE and drops its tap action. A null view is skipped. */
    public static void hide(View view) {
        if (view == null) {
            return;
        }
        view.setVisibility(View.GONE);
        // setOnClickListener makes a view clickable even with a null listener. setClickable(false)
        // must therefore come after it, or the gone view would stay clickable.
        view.setOnClickListener(null);
        view.setClickable(false);
    }

    public static void hideView(View view) {
        hide(view);
    }

    public static void hideEmpty(View view) {
        hide(view);
    }

    /** Makes the view VISIBLE; a tap on it runs the action (null: no action). */
    public static void showRetry(View view, final Runnable action) {
        if (view == null) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        // With no action, the old listener is dropped; the view stays clickable but a tap does
        // nothing.
        if (action == null) {
            view.setOnClickListener(null);
            return;
        }
        // The action is captured in the listener, and each tap runs it again.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                action.run();
            }
        });
    }

    public static void showEmpty(View view, Runnable action) {
        showRetry(view, action);
    }

    public static void showError(View view, Runnable action) {
        showRetry(view, action);
    }
}
