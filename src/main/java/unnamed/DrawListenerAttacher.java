/*
 * Adds a DecorDrawListener to the decor view of each activity passed to attachTo, at most once per
 * activity, unless disabled is set.
 */
package unnamed;

import android.view.View;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class DrawListenerAttacher implements ActivityWatcher {
    /**
     * Weak keys let tracked activities be collected; add returns false for an activity already
     * seen, which prevents a second listener.
     */
    public final Set trackedActivities = Collections.newSetFromMap(new WeakHashMap());
    public volatile boolean disabled;

    @Override
    public final void attachTo(FragmentHostActivity activity) {
        if (!this.disabled && this.trackedActivities.add(activity)) {
            View decorView = activity.getWindow().getDecorView();
            decorView.getViewTreeObserver().addOnDrawListener(new DecorDrawListener(this, decorView));
        }
    }
}
