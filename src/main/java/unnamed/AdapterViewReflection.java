/*
 * Looks up, once at class load and by reflection, three declared list-selection methods of
 * AbsListView and AdapterView, and makes them callable. Callers should test available before
 * invoking any stored Method, because available is set only after all three lookups and
 * setAccessible calls have succeeded.
 */
package unnamed;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import java.lang.reflect.Method;

public abstract class AdapterViewReflection {
    static public final Method positionSelectorMethod;
    static public final Method setSelectedPositionIntMethod;
    static public final Method setNextSelectedPositionIntMethod;
    
    /**
     * True only when every lookup succeeded. A partial failure can still leave the earlier Method
     * fields non-null, so checking a field for null is not enough.
     */
    static public final boolean available;
    
    static {
        // Methods found before a lookup fails stay set; the rest stay null and available stays false.
        Method tmpPositionSelector = null;
        Method tmpSetSelectedPositionInt = null;
        Method tmpSetNextSelectedPositionInt = null;
        boolean tmpAvailable = false;
        try {
            // The parameter list must match the declared signature exactly, or
            // NoSuchMethodException is thrown. setAccessible is needed before invoke because the
            // lookup can return non-public methods.
            tmpPositionSelector = AbsListView.class.getDeclaredMethod("positionSelector", new Class[]{int.class, View.class, boolean.class, float.class, float.class});
            tmpPositionSelector.setAccessible(true);
            
            tmpSetSelectedPositionInt = AdapterView.class.getDeclaredMethod("setSelectedPositionInt", new Class[]{int.class});
            tmpSetSelectedPositionInt.setAccessible(true);
            
            tmpSetNextSelectedPositionInt = AdapterView.class.getDeclaredMethod("setNextSelectedPositionInt", new Class[]{int.class});
            tmpSetNextSelectedPositionInt.setAccessible(true);
            
            tmpAvailable = true;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        positionSelectorMethod = tmpPositionSelector;
        setSelectedPositionIntMethod = tmpSetSelectedPositionInt;
        setNextSelectedPositionIntMethod = tmpSetNextSelectedPositionInt;
        available = tmpAvailable;
    }
}
