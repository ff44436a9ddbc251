/*
 * Snapshots a platform BackEvent into plain final fields, reading touch position, progress and
 * swipe edge through BackEventAdapter's shared instance. toString formats these fields for
 * logging.
 */
package unnamed;

import android.window.BackEvent;

public final class BackEventCompat {
    /**
     * Stored exactly as the event reports them, with no clamping or conversion here.
     */
    public final float progress;
    public final int swipeEdge;
    public final float touchX;
    public final float touchY;

    public BackEventCompat(BackEvent backEvent) {
        // Throws on a null event before any value is read.
        backEvent.getClass();
        BackEventAdapter backEventAdapter = BackEventAdapter.INSTANCE;
        float touchX = backEventAdapter.touchX(backEvent);
        float touchY = backEventAdapter.touchY(backEvent);
        float progress = backEventAdapter.progress(backEvent);
        int swipeEdge = backEventAdapter.swipeEdge(backEvent);
        // Values are copied once, so later changes to the event are not seen here.
        this.touchX = touchX;
        this.touchY = touchY;
        this.progress = progress;
        this.swipeEdge = swipeEdge;
    }

    @Override
    public final String toString() {
        return "BackEventCompat{touchX=" + this.touchX + ", touchY=" + this.touchY + ", progress=" + this.progress + ", swipeEdge=" + this.swipeEdge + "}";
    }
}
