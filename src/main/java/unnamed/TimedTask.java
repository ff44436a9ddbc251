/*
 * Wraps a Runnable as a DelayedTask for a given time on a TaskQueue. run executes it, and toString
 * lists the runnable's class, identity hash, time and queue.
 */
package unnamed;

public final class TimedTask extends DelayedTask {
    public final Runnable runnable;

    public TimedTask(Runnable runnable, long time, TaskQueue taskQueue) {
        super(time, taskQueue);
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        Runnable runnable = this.runnable;
        try {
            runnable.run();
        } finally {
            this.queue.getClass();
        }
    }

    @Override
    public final String toString() {
        Runnable runnable = this.runnable;
        return "Task[" + runnable.getClass().getSimpleName() + "@" + ActivityHelper.identityHash(runnable) + ", " + this.time + ", " + this.queue + "]";
    }
}
