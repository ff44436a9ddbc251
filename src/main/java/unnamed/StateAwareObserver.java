/*
 * Reports a lifecycle transition to one observer: during the callback currentState is the lower of
 * the old and target states, afterwards the target itself, even when that is null.
 */
package unnamed;

public final class StateAwareObserver {
    public LifecycleStage currentState;
    public TransitionObserver observer;

    public final void dispatchEvent(LifecycleHolder owner, LifecycleTransition event) {
        LifecycleStage newState = event.getTargetState();
        LifecycleStage oldState = this.currentState;
        if (newState != null && newState.compareTo(oldState) < 0) {
            oldState = newState;
        }

        currentState = oldState;
        observer.onTransition(owner, event);
        currentState = newState;
    }
}
