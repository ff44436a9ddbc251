/*
 * Routes errors to the current thread's uncaught-exception handler, unwrapping
 * UndeliverableException to its cause. An undeliverable BmobException is dropped, while a
 * BmobException arriving unwrapped is still reported, and an UndeliverableException without a
 * cause is reported itself. With no handler set, the error goes nowhere.
 */
package unnamed;

import cn.bmob.v3.exception.BmobException;

import io.reactivex.rxjava3.exceptions.UndeliverableException;
import io.reactivex.rxjava3.functions.Consumer;

public final class UncaughtErrorConsumer implements Consumer {
    public static final UncaughtErrorConsumer INSTANCE = new UncaughtErrorConsumer();

    @Override
    public final void accept(Object obj) {
        Throwable originalThrowable = (Throwable) obj;
        boolean undeliverable = originalThrowable instanceof UndeliverableException;

        Throwable throwable = undeliverable ? originalThrowable.getCause() : null;
        if (throwable == null) {
            throwable = originalThrowable;
        }
        if (undeliverable && throwable instanceof BmobException) return;

        Thread currentThread = Thread.currentThread();
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler = currentThread.getUncaughtExceptionHandler();
        if (uncaughtExceptionHandler != null) {
            uncaughtExceptionHandler.uncaughtException(currentThread, throwable);
        }
    }

}
