/*
 * Delivers an error code and message to a Kotlin two-argument callback when run, so the call can
 * be posted to whichever thread should handle it.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

/**
 * Hands an ad load error (code, message) to a failure callback on the thread that runs it. Kind
 * 0: RewardVideoPreloadListener.onError; a null callback (dropped by AdUtil.preloadRewardVideoAd)
 * gets nothing.
 */
public final class ErrorReporter implements Runnable {
    public final Function2 listener;
    public final int code;
    public final String message;
    public final int kind;

    public ErrorReporter(Function2 listener, int code, String message, int kind) {
        this.listener = listener;
        this.code = code;
        this.message = message;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Only kind 0 is handled. Any other kind throws IllegalStateException when run, not when
        // constructed.
        switch (this.kind) {
            case 0:
                if (this.listener != null) {
                    this.listener.invoke(this.code, this.message);
                }
                return;
            default:
                throw new IllegalStateException("ErrorReporter: no lambda of kind " + this.kind);
        }
    }
}
