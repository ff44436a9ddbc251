/*
 * Animator listener that sets view visibility and alpha around a cross-fade. The fadeIn flag picks
 * whether it acts at animation start or at animation end, and the other callback returns without
 * doing anything.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class CrossFadeListener extends AnimatorListenerAdapter {

    public final boolean fadeIn;
    public final View toView;
    public final View fromView;

    public CrossFadeListener(boolean fadeIn, View fromView, View toView) {
        this.fadeIn = fadeIn;
        this.fromView = fromView;
        this.toView = toView;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        if (this.fadeIn) return;
        // Fading out: at the end fromView is hidden and toView is shown fully opaque.
        this.fromView.setVisibility(View.INVISIBLE);
        View view = this.toView;
        view.setAlpha(1.0f);
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        if (!this.fadeIn) return;
        // Fading in: at the start fromView is shown, while toView starts transparent and
        // invisible.
        this.fromView.setVisibility(View.VISIBLE);
        View view = this.toView;
        view.setAlpha(0.0f);
        view.setVisibility(View.INVISIBLE);
    }
}
