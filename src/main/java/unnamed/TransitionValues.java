/*
 * Records a view together with named values and a list of transitions. Equality and hashing depend
 * on the view's identity and the values map, never on the transitions.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public final class TransitionValues {

    public final View view;

    public final HashMap values = new HashMap();

    public final ArrayList transitions = new ArrayList();

    public TransitionValues(View view) {
        this.view = view;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof TransitionValues) {
            TransitionValues transitionValues = (TransitionValues) obj;
            // The view is compared by identity and the map by content.
            if (this.view == transitionValues.view && this.values.equals(transitionValues.values)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Consistent with equals. A null view throws here.
        return this.values.hashCode() + (this.view.hashCode() * 31);
    }

    @Override
    public final String toString() {
        StringBuilder builder = IteratorUtil.builderOf("TransitionValues@" + Integer.toHexString(hashCode()) + ":\n", "    view = ");
        builder.append(this.view);
        builder.append("\n");
        // Each entry copies the whole string so far and appends an indented "key: value" line.
        String string = builder.toString().concat("    values:");
        for (String str : (Set<String>) this.values.keySet()) {
            StringBuilder entryBuilder = new StringBuilder(string);
            entryBuilder.append("    ");
            entryBuilder.append(str);
            entryBuilder.append(": ");
            entryBuilder.append(this.values.get(str));
            entryBuilder.append("\n");
            string = entryBuilder.toString();
        }
        return string;
    }
}
