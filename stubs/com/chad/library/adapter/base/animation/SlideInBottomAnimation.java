// A stand-in for BaseRecyclerViewAdapterHelper 2.x's SlideInBottomAnimation (com.chad.library.adapter.base.animation), written for this project.
package com.chad.library.adapter.base.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

/** Slides the row up from its own height below its place. */
public class SlideInBottomAnimation implements BaseAnimation {
    @Override
    public Animator[] getAnimators(View view) {
        return new Animator[]{ObjectAnimator.ofFloat(view, "translationY", view.getMeasuredHeight(), 0f)};
    }
}
