/*
 * Adapts a Kotlin Function0 to Runnable so it can be posted wherever Java expects one; run ignores
 * kind, always invokes the function and discards its result.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * Runs a Kotlin Function0 as a Runnable: the retry action handed to ViewUtils.showRetry and its
 * other names. Every caller passes kind 1 (invoke the function).
 */
public final class ActionRunnable implements Runnable {
    public final int kind;
    public final Function0 action;

    public ActionRunnable(Function0 action, int kind) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final void run() {
        switch (kind) {
            default:
                action.invoke();
                return;
        }
    }
}
