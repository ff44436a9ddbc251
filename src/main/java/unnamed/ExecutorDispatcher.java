/*
 * Ignores the dispatch context and hands every runnable to the shared scheduler in the default
 * task mode.
 */
package unnamed;

public final class ExecutorDispatcher extends TaskDispatcher {
    public final static ExecutorDispatcher INSTANCE = new ExecutorDispatcher();

    public ExecutorDispatcher() {
    }

    @Override
    public final void dispatch(DispatchContext dispatchContext, Runnable runnable) {
        SchedulerHolder.INSTANCE.scheduler.dispatch(runnable, TaskModes.defaultMode);
    }
}
