/*
 * Wraps another TransformationMethod so that shown text first goes through the delegate, if there
 * is one, and then through the shared TextConverter when its state is 1. Focus changes are only
 * passed on to the delegate.
 */
package unnamed;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

public final class ConvertingTransformationMethod implements TransformationMethod {
    public final TransformationMethod delegate;

    public ConvertingTransformationMethod(TransformationMethod delegate) {
        this.delegate = delegate;
    }

    @Override
    public final CharSequence getTransformation(CharSequence charSequence, View view) {
        // In the layout editor the text comes back untouched, and both the delegate and the
        // converter are skipped.
        if (view.isInEditMode()) {
            return charSequence;
        }
        TransformationMethod tm = this.delegate;
        CharSequence it = tm != null ? tm.getTransformation(charSequence, view) : charSequence;
        // A null delegate leaves the input as it is, and a null result is returned without
        // conversion.
        if (it != null) {
            if (TextConverter.getInstance().getState() == 1) {
                TextConverter converter = TextConverter.getInstance();
                return converter.convert(it, 0, it.length());
            }
        }
        return it;
    }

    @Override
    public final void onFocusChanged(View view, CharSequence charSequence, boolean focused, int direction, Rect rect) {
        TransformationMethod tm = this.delegate;
        if (tm != null) {
            tm.onFocusChanged(view, charSequence, focused, direction, rect);
        }
    }
}
