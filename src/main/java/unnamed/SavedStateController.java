/*
 * Keeps a merged Bundle of restored state and writes out the bundles of saved-state handles.
 * restoreState runs once until the next saveState: it layers the entries of
 * EmptyMapSingleton.INSTANCE, any earlier restoredState and the Bundle taken from owner, then
 * loads the handles model. saveState starts from the same base, adds restoredState and puts each
 * handle's non-empty bundle under its key. It then clears restored so that the next restoreState
 * merges again. The handles model comes from handlesProvider, which is built from an
 * IndexedFactory over stateProvider.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class SavedStateController implements StateSaver {
    public final StateRegistry owner;
    public final LazyHolder handlesProvider;
    public Bundle restoredState;
    public boolean restored;

    public SavedStateController(StateRegistry owner, StoreOwner stateProvider) {
        super();
        // Throws NullPointerException for a null owner.
        owner.getClass();
        this.owner = owner;
        IndexedFactory factory = new IndexedFactory(9, stateProvider);
        this.handlesProvider = new LazyHolder(factory, null, 2, null);
    }

    @Override
    public final Bundle saveState() {
        Map defaults = EmptyMapSingleton.INSTANCE;
        KeyValuePair[] entries;
        if (defaults.isEmpty()) {
            entries = new KeyValuePair[0];
        } else {
            ArrayList list = new ArrayList(defaults.size());
            for (Map.Entry entry : (Set<Map.Entry>) defaults.entrySet()) {
                String key = (String) entry.getKey();
                Object value = entry.getValue();
                list.add(new KeyValuePair(key, value));
            }
            entries = (KeyValuePair[]) list.toArray(new KeyValuePair[0]);
        }
        Bundle fields = AppPrefs.bundleOf(Arrays.copyOf(entries, entries.length));
        Bundle state = this.restoredState;
        if (state != null) {
            // Restored values go in first, so a handle bundle with the same key replaces them.
            fields.putAll(state);
        }

        Set ids = ((HandlesModel)this.handlesProvider.getValue()).handles.entrySet();
        Iterator idIterator = ids.iterator();

        while (idIterator.hasNext()) {
            Map.Entry next = (Map.Entry)idIterator.next();
            String key = (String)next.getKey();
            BundleSource source = (BundleSource) ((StateHandle)next.getValue()).registration.provider;
            Bundle value = source.toBundle();
            // Handles with nothing to save add no key.
            if (!value.isEmpty()) {
                key.getClass();
                fields.putBundle(key, value);
            }
        }

        // Lets the next restoreState merge again instead of returning early.
        this.restored = false;
        return fields;
    }

    public final void restoreState() {
        if (!this.restored) {
            Bundle ownerState = this.owner.consumeRestoredState("androidx.lifecycle.internal.SavedStateHandlesProvider");
            Map fields = EmptyMapSingleton.INSTANCE;
            KeyValuePair[] data;
            if (fields.isEmpty()) {
                data = new KeyValuePair[0];
            } else {
                ArrayList list = new ArrayList(fields.size());
                for (Map.Entry entry : (Set<Map.Entry>) fields.entrySet()) {
                    String key = (String) entry.getKey();
                    Object value = entry.getValue();
                    list.add(new KeyValuePair(key, value));
                }
                data = (KeyValuePair[]) list.toArray(new KeyValuePair[0]);
            }
            Bundle merged = AppPrefs.bundleOf(Arrays.copyOf(data, data.length));
            Bundle restored = this.restoredState;

            if (restored != null) {
                merged.putAll(restored);
            }

            // Merged after restoredState, so the owner's values win on a shared key.
            if (ownerState != null) {
                merged.putAll(ownerState);
            }

            this.restoredState = merged;
            this.restored = true;
            HandlesModel handler = (HandlesModel)this.handlesProvider.getValue();
        }
    }
}
