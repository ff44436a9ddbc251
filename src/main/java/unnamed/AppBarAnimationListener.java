/*
 * Handles each frame of a ValueAnimator, with the behaviour picked by the type code given at
 * construction. For type 0, the animated float is set as the fraction on the given AlphaDrawable,
 * and on the layout's x field too when that field is also an AlphaDrawable. Any other type redraws
 * the parent of the wrapped holder's view.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewParent;

import com.google.android.material.appbar.AppBarLayout;

import java.util.Iterator;

public final class AppBarAnimationListener implements ValueAnimator.AnimatorUpdateListener {

    public final int type;
    public final Object target;
    public final Object extra;

    public AppBarAnimationListener(
            Object target,
            int type,
            Object extra
    ) {
        this.type = type;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (type) {
            case 0: {
                AppBarLayout layout = (AppBarLayout) target;
                AlphaDrawable drawable = (AlphaDrawable) extra;

                // The animator must produce Float values; an animator built with integer values
                // would make this cast throw ClassCastException.
                float f = ((float) animation.getAnimatedValue());
                drawable.setFraction(f);
                if (layout.x instanceof AlphaDrawable) {
                    ((AlphaDrawable) layout.x).setFraction(f);
                }
                // Any registered listener ends in an error
                Iterator iterator = layout.r.iterator();
                if (iterator.hasNext()) {
                    throw IteratorChecks.unexpectedElement(iterator);
                }

                Iterator iterator1 = layout.s.iterator();
                if (iterator1.hasNext()) {
                    throw IteratorChecks.unexpectedElement(iterator1);
                }

                break;
            }
            default: {
                // This expects target to be a HolderWrapper wrapping a BindingHolder whose view is
                // attached; a detached view has a null parent, and invalidate then throws
                // NullPointerException.
                ViewParent parent = ((BindingHolder) ((HolderWrapper) target).target).view.getParent();
                ((View) parent).invalidate();
                break;
            }
        }

    }
}
