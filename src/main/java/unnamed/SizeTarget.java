/*
 * Base image-load target that reports Integer.MIN_VALUE for both width and height and keeps
 * whatever Request2 it is given. Every lifecycle and load callback it overrides is empty.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public abstract class SizeTarget implements Target {
    public final int height;
    public Request2 request;
    public final int width;

    @Override
    public final void getSize(SizeReadyCallback sizeReadyCallback) {
        // Replies at once, casting the callback to SizeAwareRequest, so a callback of another type
        // throws ClassCastException.
        int height = this.height;
        ((SizeAwareRequest) sizeReadyCallback).onSizeReady(this.width, height);
    }

    /**
     * The int argument is ignored; both sizes are fixed to Integer.MIN_VALUE, and the check
     * validates that fixed pair, not the argument.
     */
    public SizeTarget(int i) {
        if (!Dimensions.isValidSize(Integer.MIN_VALUE, Integer.MIN_VALUE)) {
            Checks.fail("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given width: -2147483648 and height: -2147483648");
            throw null;
        }
        this.width = Integer.MIN_VALUE;
        this.height = Integer.MIN_VALUE;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onStop() {
    }

    @Override
    public final void onDestroy() {
    }

    @Override
    public final void onLoadStarted(Drawable drawable) {
    }

    @Override
    public final void onLoadFailed(Drawable drawable) {
    }

    @Override
    public final void removeCallback(SizeReadyCallback sizeReadyCallback) {
    }

    @Override
    public final Request2 getRequest() {
        return this.request;
    }

    @Override
    public final void setRequest(Request2 request2) {
        this.request = request2;
    }
}
