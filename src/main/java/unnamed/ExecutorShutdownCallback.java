/*
 * Forwards loader results to a delegate, then shuts down the executor. The shutdown sits in a
 * finally block, so it runs even if the delegate throws.
 */
package unnamed;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * 包装回调，在回调执行完成后关闭线程池。
 */
public final class ExecutorShutdownCallback extends LoaderCallback {
    public final LoaderCallback delegate;
    public final ThreadPoolExecutor executor;

    public ExecutorShutdownCallback(LoaderCallback delegate, ThreadPoolExecutor executor) {
        this.delegate = delegate;
        this.executor = executor;
    }

    @Override
    public final void onFailed(Throwable throwable) {
        try {
            this.delegate.onFailed(throwable);
        } finally {
            executor.shutdown();
        }
    }

    @Override
    public final void onLoaded(FileStore result) {
        try {
            this.delegate.onLoaded(result);
        } finally {
            executor.shutdown();
        }
    }
}
