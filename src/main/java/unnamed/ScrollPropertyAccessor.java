/*
 * Named property that reads a MaterialEditText's scroll offset through the view reference from
 * ViewProxy.wrap. Axis 0 gives scrollX, and any other axis gives scrollY.
 */
package unnamed;

import android.view.View;

import com.rengwuxian.materialedittext.MaterialEditText;

public final class ScrollPropertyAccessor extends NamedProperty {
    public final int axis;

    public ScrollPropertyAccessor(String name, int axis) {
        super(name);
        this.axis = axis;
    }

    @Override
    public final Object getValue(MaterialEditText materialEditText) {
        if (this.axis == 0) {
            View view = (View) ViewProxy.wrap(materialEditText).viewRef.get();
            // Falls back to 0 when the referenced view is no longer available.
            if (view != null) {
                return Integer.valueOf(view.getScrollX());
            }
            return 0;
        } else {
            View view = (View) ViewProxy.wrap(materialEditText).viewRef.get();
            if (view != null) {
                return Integer.valueOf(view.getScrollY());
            }
            return 0;
        }
    }
}
