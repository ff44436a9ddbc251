/*
 * Animator listener that only holds a ViewBoundsState reference and overrides no callbacks.
 */
package unnamed;

import android.animation.AnimatorListenerAdapter;

public final class ViewBoundsListener extends AnimatorListenerAdapter {
     private final ViewBoundsState mViewBounds;

     public ViewBoundsListener(ViewBoundsState viewbounds){

        mViewBounds = viewbounds;

    }

}
