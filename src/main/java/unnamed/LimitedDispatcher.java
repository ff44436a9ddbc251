/*
 * Limits how many tasks run at once on a wrapped dispatcher: dispatch enqueues each runnable and,
 * while the worker count is below parallelism, claims a slot under the lock and sends one queued
 * task to the wrapped dispatcher inside a DispatchTask. takeTask hands out queued tasks and gives
 * the slot back once the queue is empty. The count is a volatile int read through Unsafe and
 * updated with an AtomicIntegerFieldUpdater, both bound to the field by name.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import sun.misc.Unsafe;

public final class LimitedDispatcher extends CoroutineDispatcher implements ParallelismAware {
    public static final AtomicIntegerFieldUpdater runningWorkersUpdater = AtomicIntegerFieldUpdater.newUpdater(LimitedDispatcher.class, "runningWorkers$volatile");

    public static final long runningWorkersOffset;

    // Accessed by name through the field updater and Unsafe.
    private volatile int runningWorkers$volatile;

    public final CoroutineDispatcher dispatcher;

     public final int parallelism;

     public final LocalQueue taskQueue;

    public final Object lock;

    static {
        try {
            runningWorkersOffset = UnsafeAccess.unsafe.objectFieldOffset(LimitedDispatcher.class.getDeclaredField("runningWorkers$volatile"));
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    public LimitedDispatcher(CoroutineDispatcher coroutineDispatcher, int parallelism) {
        this.dispatcher = coroutineDispatcher;
        this.parallelism = parallelism;
        this.taskQueue = new LocalQueue();
        this.lock = new Object();
    }

    @Override
    public final void dispatch(CoroutineContext coroutineContext, Runnable runnable) {
        this.taskQueue.addLast(runnable);
        AtomicIntegerFieldUpdater atomicIntegerFieldUpdater = runningWorkersUpdater;
        Unsafe unsafe = UnsafeAccess.unsafe;
        long offset = runningWorkersOffset;
        // An unlocked read comes first, then a recheck under the lock, since another thread may
        // take the last slot in between; at the cap the runnable stays queued for a running
        // worker.
        if (unsafe.getIntVolatile(this, offset) < this.parallelism) {
            synchronized (this.lock) {
                if (unsafe.getIntVolatile(this, offset) >= this.parallelism) {
                    return;
                }
                atomicIntegerFieldUpdater.incrementAndGet(this);
            }
            Runnable runnableTakeTask = takeTask();
            if (runnableTakeTask != null) {
                DispatchTask task = new DispatchTask(this, 12, runnableTakeTask);
                this.dispatcher.dispatch(this, task);
                return;
            }
        }
    }

    /** Takes the next queued task, or releases this worker slot and returns null when the queue is empty. */
    public final Runnable takeTask() {
        while (true) {
            Runnable runnable = (Runnable) this.taskQueue.removeFirstOrNull();
            if (runnable != null) {
                return runnable;
            }
            synchronized (this.lock) {
                AtomicIntegerFieldUpdater atomicIntegerFieldUpdater = runningWorkersUpdater;
                // Releasing the slot and rechecking the queue under one lock means a task queued
                // just before the release is still picked up, with the slot reclaimed.
                atomicIntegerFieldUpdater.decrementAndGet(this);
                if (this.taskQueue.getSize() == 0) {
                    return null;
                }
                atomicIntegerFieldUpdater.incrementAndGet(this);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable exception) throws T {
        throw (T) exception;
    }
}
