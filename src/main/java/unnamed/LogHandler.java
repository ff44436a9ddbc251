/*
 * Base log sink that filters messages by an enabled flag and a level bit mask before passing them
 * to write.
 */
package unnamed;

public abstract class LogHandler {
    /**
     * These fields are volatile, so a change made on another thread is seen by the next publish.
     */
    public volatile int level;
    public volatile boolean enabled;
    public Platform config;

    public LogHandler() {
        this.level = 60;
        this.enabled = true;
        this.config = Platform.DEFAULT;
    }

    public final void publish(int level, Thread thread, long time, String tag, String msg, Throwable th) {
        if (!this.enabled) return;
        // A message passes only if all its level bits are set in the mask. With the default of 60
        // (binary 111100), level 4 passes; level 2 fails because 60 & 2 = 0, and level 6 fails
        // because 60 & 6 = 4.
        if (level != (this.level & level)) return;
        write(level, thread, time, tag, msg, th);
    }

    public abstract void write(int level, Thread thread, long time, String tag, String msg, Throwable th);
}
