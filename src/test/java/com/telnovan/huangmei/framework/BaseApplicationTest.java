/*
 * Checks the application's RxJava error hook: an UndeliverableException wrapping a BmobException
 * is dropped, and any other cause reaches the current thread's uncaught-exception handler
 * unwrapped. The test swaps in a collecting handler and restores the original afterwards.
 */
package com.telnovan.huangmei.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import cn.bmob.v3.exception.BmobException;

import io.reactivex.rxjava3.exceptions.UndeliverableException;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {
    @Test
    public void undeliverableBmobErrorsAreDroppedOthersReachTheThreadHandler() {
        // The behaviour checked belongs to the app's own application class, not to RxJava's
        // defaults.
        assertTrue(RuntimeEnvironment.getApplication() instanceof BaseApplication);
        List<Throwable> caught = new ArrayList<>();
        Thread thread = Thread.currentThread();
        Thread.UncaughtExceptionHandler previous = thread.getUncaughtExceptionHandler();
        // Collecting instead of rethrowing keeps a forwarded error from ending the test.
        thread.setUncaughtExceptionHandler((t, e) -> caught.add(e));
        try {
            RxJavaPlugins.onError(new UndeliverableException(new BmobException(9016, "offline")));
            // A Bmob cause must produce no handler call at all.
            assertTrue(caught.isEmpty());
            IllegalStateException cause = new IllegalStateException("late");
            RxJavaPlugins.onError(new UndeliverableException(cause));
            assertEquals(1, caught.size());
            // The handler receives the cause itself, not the UndeliverableException wrapper that
            // RxJava's default handling would pass.
            assertSame(cause, caught.get(0));
        } finally {
            // Restored in finally so later tests on this thread keep their handler even when an
            // assertion fails.
            thread.setUncaughtExceptionHandler(previous);
        }
    }
}
