// A stand-in for BaseRecyclerViewAdapterHelper 2.x's ScaleInAnimation (com.chad.library.adapter.base.animation), written for this project.
package com.chad.library.adapter.base.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

/** Grows the row from half size to full size. */
public class ScaleInAnimation implements BaseAnimation {
    private static final float FROM = 0.5f;

    @Override
    public Animator[] getAnimators(View view) {
        return new Animator[]{
                ObjectAnimator.ofFloat(view, "scaleX", FROM, 1f),
                ObjectAnimator.ofFloat(view, "scaleY", FROM, 1f)
        };
    }
}
