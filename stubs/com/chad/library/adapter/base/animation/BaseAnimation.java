// A stand-in for BaseRecyclerViewAdapterHelper 2.x's BaseAnimation (com.chad.library.adapter.base.animation), written for this project.
package com.chad.library.adapter.base.animation;

import android.animation.Animator;
import android.view.View;

/** The animators to run on a row the first time it scrolls into view. */
public interface BaseAnimation {
    Animator[] getAnimators(View view);
}
