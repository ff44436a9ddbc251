package unnamed;

import android.view.View;

import com.rengwuxian.materialedittext.MaterialEditText;

public final class ScrollPropertyAccessor extends NamedProperty {
    public final int axis;

    public ScrollPropertyAccessor(String str, int i) {
        super(str);
        this.axis = i;
    }

    @Override
    public final Object getValue(MaterialEditText materialEditText) {
        // Axis 0 reads horizontal scroll and any other value vertical scroll.
        int i = this.axis;
        if (i == 0) {
            // viewRef can be empty; a missing view reads as 0.
            View view = (View) ViewProxy.wrap(materialEditText).viewRef.get();
            if (view != null) {
                return Integer.valueOf(view.getScrollX());
            }
            return 0;
        } else {
            View view2 = (View) ViewProxy.wrap(materialEditText).viewRef.get();
            if (view2 != null) {
                return Integer.valueOf(view2.getScrollY());
            }
            return 0;
        }
    }
}
