package unnamed;

import android.graphics.Insets;
import android.view.WindowInsetsAnimation;
import android.view.animation.Interpolator;

public abstract class InsetsAnimationFactory {

    /**
     * Thin wrappers over the platform constructors; Bounds takes the lower insets first, then the
     * upper.
     */
    public static WindowInsetsAnimation.Bounds newBounds(Insets lo, Insets hi) {
        return new WindowInsetsAnimation.Bounds(lo, hi);
    }

    public static WindowInsetsAnimation newAnimation(int t, Interpolator i, long d) {
        return new WindowInsetsAnimation(t, i, d);
    }

    public static void doNothing() { }

}
