/*
 * Exposes twelve float attributes of a view's ViewOffsetState as one property class, with
 * propertyId choosing the attribute in both get and setValue. Reads return the stored field,
 * except ids 1 and 2, which add the view's current left or top to the stored offset to give an
 * absolute position. Writes return early when the new value equals the current one. Otherwise each
 * write wraps the field change in prepareUpdate and applyUpdate, except alpha, which only
 * invalidates the referenced view.
 */
package unnamed;

import android.view.View;

import com.rengwuxian.materialedittext.MaterialEditText;

public final class FloatViewProperty extends FloatProperty {
    /**
     * 0 layoutTop, 1 absolute left, 2 absolute top, 3 alpha, 4 animatedX, 5 animatedY, 6
     * horizontal offset, 7 vertical offset, 8 scale, 9 pivotX, 10 pivotY; any other value,
     * including negatives, maps to rotation.
     */
    public final int propertyId;

    public FloatViewProperty(String name, int id) {
        super(name);
        this.propertyId = id;
    }

    @Override
    public final Object get(MaterialEditText object) {
        int id = propertyId;
        float retval = 0;
        View target;
        switch (id) {
            case 0:
                return Float.valueOf(ViewOffsetState.of(object).layoutTop);
            case 1:
                ViewOffsetState offsetState1 = ViewOffsetState.of(object);
                // viewRef can hold a cleared reference, in which case retval stays 0. With
                // leftAndRightOffset 12 and getLeft 100 the result is 112.
                target = (View) offsetState1.viewRef.get();
                if (target != null) {
                    retval = offsetState1.leftAndRightOffset + target.getLeft();
                }
                return Float.valueOf(retval);
            case 2:
                ViewOffsetState offsetState2 = ViewOffsetState.of(object);
                target = (View) offsetState2.viewRef.get();
                if (target != null) {
                    retval = offsetState2.topAndBottomOffset + target.getTop();
                }
                return Float.valueOf(retval);
            case 3:
                return Float.valueOf(ViewOffsetState.of(object).alpha);
            case 4:
                return Float.valueOf(ViewOffsetState.of(object).animatedX);
            case 5:
                return Float.valueOf(ViewOffsetState.of(object).animatedY);
            case 6:
                return Float.valueOf(ViewOffsetState.of(object).leftAndRightOffset);
            case 7:
                return Float.valueOf(ViewOffsetState.of(object).topAndBottomOffset);
            case 8:
                return Float.valueOf(ViewOffsetState.of(object).scale);
            case 9:
                return Float.valueOf(ViewOffsetState.of(object).pivotX);
            case 10:
                return Float.valueOf(ViewOffsetState.of(object).pivotY);
            default:
                return Float.valueOf(ViewOffsetState.of(object).rotation);
        }
    }

    @Override
    public final void set(Object object, Float value) {
        // Unboxes the Float, so passing null throws NullPointerException before setValue runs.
        setValue(object, value);
    }

    public final void setValue(Object object, float value) {
        switch (propertyId) {
            case 0:
                ViewOffsetState offsetState1 = ViewOffsetState.of((View) object);
                // This is an exact float comparison. An equal value returns without the
                // prepare/apply pair, so no update happens.
                if (offsetState1.layoutTop != value) {
                    // Every field write except alpha follows the same order: prepareUpdate first,
                    // then the assignment, then applyUpdate.
                    offsetState1.prepareUpdate();
                    offsetState1.layoutTop = value;
                    offsetState1.applyUpdate();
                    return;
                }
                return;
            case 1:
                ViewOffsetState offsetState2 = ViewOffsetState.of((View) object);
                View target = (View) offsetState2.viewRef.get();
                if (target != null) {
                    // Converts the absolute x back into an offset: value 150 with getLeft 100
                    // stores 50. If the view is gone, nothing is written.
                    float left = value - target.getLeft();
                    if (offsetState2.leftAndRightOffset != left) {
                        offsetState2.prepareUpdate();
                        offsetState2.leftAndRightOffset = left;
                        offsetState2.applyUpdate();
                        return;
                    }
                    return;
                }
                return;
            case 2:
                ViewOffsetState offsetState3 = ViewOffsetState.of((View) object);
                View target2 = (View) offsetState3.viewRef.get();
                if (target2 != null) {
                    // Same conversion as the horizontal case, using getTop. For example, value 80
                    // with top 60 stores 20.
                    float top = value - target2.getTop();
                    if (offsetState3.topAndBottomOffset != top) {
                        offsetState3.prepareUpdate();
                        offsetState3.topAndBottomOffset = top;
                        offsetState3.applyUpdate();
                        return;
                    }
                    return;
                }
                return;
            case 3:
                ViewOffsetState offsetState4 = ViewOffsetState.of((View) object);
                // Alpha bypasses prepareUpdate and applyUpdate, and only asks the referenced view,
                // if it still exists, to redraw.
                if (offsetState4.alpha != value) {
                    offsetState4.alpha = value;
                    View target3 = (View) offsetState4.viewRef.get();
                    if (target3 != null) {
                        target3.invalidate();
                        return;
                    }
                    return;
                }
                return;
            case 4:
                ViewOffsetState offsetState5 = ViewOffsetState.of((View) object);
                // While animated is false the check always passes, so the first write marks the
                // state animated even when animatedX already equals value.
                if (!offsetState5.animated || offsetState5.animatedX != value) {
                    offsetState5.prepareUpdate();
                    offsetState5.animated = true;
                    offsetState5.animatedX = value;
                    offsetState5.applyUpdate();
                    return;
                }
                return;
            case 5:
                ViewOffsetState offsetState6 = ViewOffsetState.of((View) object);
                if (!offsetState6.animated || offsetState6.animatedY != value) {
                    offsetState6.prepareUpdate();
                    offsetState6.animated = true;
                    offsetState6.animatedY = value;
                    offsetState6.applyUpdate();
                    return;
                }
                return;
            case 6:
                ViewOffsetState offsetState7 = ViewOffsetState.of((View) object);
                if (offsetState7.leftAndRightOffset != value) {
                    offsetState7.prepareUpdate();
                    offsetState7.leftAndRightOffset = value;
                    offsetState7.applyUpdate();
                    return;
                }
                return;
            case 7:
                ViewOffsetState offsetState8 = ViewOffsetState.of((View) object);
                if (offsetState8.topAndBottomOffset != value) {
                    offsetState8.prepareUpdate();
                    offsetState8.topAndBottomOffset = value;
                    offsetState8.applyUpdate();
                    return;
                }
                return;
            case 8:
                ViewOffsetState offsetState9 = ViewOffsetState.of((View) object);
                if (offsetState9.scale != value) {
                    offsetState9.prepareUpdate();
                    offsetState9.scale = value;
                    offsetState9.applyUpdate();
                    return;
                }
                return;
            case 9:
                ViewOffsetState offsetState10 = ViewOffsetState.of((View) object);
                if (offsetState10.pivotX != value) {
                    offsetState10.prepareUpdate();
                    offsetState10.pivotX = value;
                    offsetState10.applyUpdate();
                    return;
                }
                return;
            case 10:
                ViewOffsetState offsetState11 = ViewOffsetState.of((View) object);
                if (offsetState11.pivotY != value) {
                    offsetState11.prepareUpdate();
                    offsetState11.pivotY = value;
                    offsetState11.applyUpdate();
                    return;
                }
                return;
            default:
                // Reached for every id above 10 or below 0, all of which write rotation.
                ViewOffsetState offsetState12 = ViewOffsetState.of((View) object);
                if (offsetState12.rotation != value) {
                    offsetState12.prepareUpdate();
                    offsetState12.rotation = value;
                    offsetState12.applyUpdate();
                    return;
                }
                return;
        }
    }
}
