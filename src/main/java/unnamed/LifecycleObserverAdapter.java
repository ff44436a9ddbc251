/*
 * Adapts three kinds of sources to one lifecycle event observer, chosen by the kind field. Kind 0
 * wraps a ResumeObserver and forwards events to the wrapped observer; on ON_RESUME it also posts a
 * delayed task to the main thread and removes the ResumeObserver from its lifecycle. Kind 1
 * unsubscribes itself and runs a StartAction on ON_START. Any other kind, including the 2 set by
 * the LifecycleTarget constructor, dispatches to the handlers listed in a CallbackInfo for that
 * target's class.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.List;

public final class LifecycleObserverAdapter implements EventObserver {
    public final int kind;
    public final Object source;
    public final Object target;

    public LifecycleObserverAdapter(LifecycleTarget lifecycleTarget) {
        this.kind = 2;
        this.source = lifecycleTarget;
        CallbackInfoCache cache = CallbackInfoCache.INSTANCE;
        Class cls = lifecycleTarget.getClass();
        CallbackInfo info = (CallbackInfo) cache.callbackMap.get(cls);
        // Reuses the cached CallbackInfo for this class, building one with createInfo when none is
        // cached.
        this.target = info == null ? cache.createInfo(cls, null) : info;
    }

    @Override
    public final void onStateChanged(LifecycleHost host, LifecycleEvent event) {
        switch (this.kind) {
            case 0: {
                ResumeObserver resumeObserver = (ResumeObserver) this.source;
                switch (event) {
                    // Posts a DeferredTask to run after 500 ms on the main looper, using
                    // AsyncHandlers on API 28 and above. It then removes the ResumeObserver from
                    // its lifecycle, and the event still falls through to the wrapped observer
                    // below.
                    case ON_RESUME: {
                        (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? AsyncHandlers.create(Looper.getMainLooper())
                                : new Handler(Looper.getMainLooper())).postDelayed(new DeferredTask(2), 500L);
                        resumeObserver.lifecycle.removeObserver(resumeObserver);
                    }
                    // falls through: the wrapped observer sees every event
                    case ON_CREATE:
                    case ON_START:
                    case ON_PAUSE:
                    case ON_STOP:
                    case ON_DESTROY: {
                        EventObserver observer = (EventObserver) this.target;
                        if (observer != null) {
                            observer.onStateChanged(host, event);
                        }
                        break;
                    }
                    case ON_ANY:
                        // ON_ANY serves only as a wildcard key when registering handlers, so
                        // receiving it as an actual event is reported through Checks.fail.
                        Checks.fail("ON_ANY must not been send by anybody");
                        break;
                    default:
                        throw new UnmatchedBranchException();
                }
                return;
            }
            case 1:
                // Removes itself before performing the action, so it stops receiving events and a
                // later ON_START does not run the action again.
                if (event == LifecycleEvent.ON_START) {
                    ((ObservableLifecycle) this.source).removeObserver(this);
                    ((StartAction) this.target).perform();
                }
                return;
            default: {
                CallbackInfo info = (CallbackInfo) this.target;
                LifecycleTarget lifecycleTarget = (LifecycleTarget) this.source;
                HashMap handlers = info.eventHandlers;
                // Handlers for this specific event run first, then those registered under ON_ANY,
                // both receiving the actual event.
                CallbackInfo.invokeCallbacks((List) handlers.get(event), host, event, lifecycleTarget);
                CallbackInfo.invokeCallbacks((List) handlers.get(LifecycleEvent.ON_ANY), host, event, lifecycleTarget);
                return;
            }
        }
    }

    /**
     * source and target must match the types onStateChanged casts them to for the given kind;
     * otherwise the first event throws ClassCastException.
     */
    public LifecycleObserverAdapter(Object source, int kind, Object target) {
        this.kind = kind;
        this.source = source;
        this.target = target;
    }
}
