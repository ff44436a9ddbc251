/*
 * Applies each frame of a ValueAnimator to the view of an AnimatedItem. The kind picks the
 * property: 0 sets alpha, 1 sets X and Y scale together, and 2 or any other value sets vertical
 * translation.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

public final class AnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final AnimatedItem holder;

    public AnimationUpdater(AnimatedItem animatedItem, int kind) {
        this.kind = kind;
        this.holder = animatedItem;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Kinds 0 and 1 need a Float-valued animator, such as one from ofFloat. Kind 2 and any
        // other kind need an Integer-valued one. A mismatch throws ClassCastException on the first
        // frame.
        switch (this.kind) {
            case 0:
                this.holder.view.setAlpha(((Float) valueAnimator.getAnimatedValue()).floatValue());
                return;
            case 1:
                float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                View view = this.holder.view;
                view.setScaleX(floatValue);
                view.setScaleY(floatValue);
                return;
            case 2:
                int intValue = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                this.holder.view.setTranslationY(intValue);
                return;
            default:
                int intValue2 = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                this.holder.view.setTranslationY(intValue2);
                return;
        }
    }
}
