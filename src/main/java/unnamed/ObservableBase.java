/*
 * Gives subclasses property-change notification through a registry created when the first callback
 * is added; notify and remove do nothing before then. The field is read under this object's lock
 * and the list is changed under the registry's lock, and the first lock is released before the
 * second is taken. Notifications run outside both locks.
 */
package unnamed;

import java.util.ArrayList;

public abstract class ObservableBase implements Observable {
    /**
     * Transient, so Java serialization leaves the registry out.
     */
    public transient CallbackRegistry callbacks;

    @Override
    public void addOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        CallbackRegistry callbackRegistry;
        synchronized (this) {
            callbackRegistry = this.callbacks;
            if (callbackRegistry == null) {
                callbackRegistry = new CallbackRegistry();
                callbackRegistry.a = new ArrayList<>();
                callbackRegistry.b = 0L;
                this.callbacks = callbackRegistry;
            }
        }
        synchronized (callbackRegistry) {
            // The null check comes after the registry is created, so a null callback still leaves
            // an empty registry in place.
            if (callback == null) {
                throw new IllegalArgumentException("callback cannot be null");
            }
            int lastIndex = callbackRegistry.a.lastIndexOf(callback);
            // add again only if absent or if the existing entry is marked as removed
            if (lastIndex < 0 || callbackRegistry.a(lastIndex)) {
                callbackRegistry.a.add(callback);
            }
        }
    }

    public void notifyChange() {
        CallbackRegistry callbackRegistry;
        synchronized (this) {
            callbackRegistry = this.callbacks;
            if (callbackRegistry == null)
                return;
        }
        // Reports property id 0, where notifyPropertyChanged passes the caller's id through.
        callbackRegistry.c(this, 0);
    }

    public void notifyPropertyChanged(int propertyId) {
        CallbackRegistry callbackRegistry;
        synchronized (this) {
            callbackRegistry = this.callbacks;
            if (callbackRegistry == null)
                return;
        }
        callbackRegistry.c(this, propertyId);
    }

    @Override
    public void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        CallbackRegistry callbackRegistry;
        synchronized (this) {
            callbackRegistry = this.callbacks;
            if (callbackRegistry == null)
                return;
        }
        synchronized (callbackRegistry) {
            // When the registry's d is zero, the callback is removed from list a at once;
            // otherwise its last index is passed to g. A callback that is not present changes
            // nothing.
            if (callbackRegistry.d == 0) {
                callbackRegistry.a.remove(callback);
            } else {
                int lastIndex = callbackRegistry.a.lastIndexOf(callback);
                if (lastIndex >= 0) {
                    callbackRegistry.g(lastIndex);
                }
            }
        }
    }
}
