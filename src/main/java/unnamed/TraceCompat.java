/*
 * Static wrappers around android.os.Trace for async sections, counters and checking whether
 * tracing is on; begin and end calls pair by name and cookie.
 */
package unnamed;

import android.os.Trace;

public abstract class TraceCompat {
    public static void beginAsync(String name, int cookie) {
        Trace.beginAsyncSection(name, cookie);
    }

    public static void endAsync(String name, int cookie) {
        Trace.endAsyncSection(name, cookie);
    }

    public static void setCounter(String counterName, long counterValue) {
        Trace.setCounter(counterName, counterValue);
    }

    public static boolean isTracing() {
        return Trace.isEnabled();
    }
}
