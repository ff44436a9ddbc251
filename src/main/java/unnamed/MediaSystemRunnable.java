/*
 * Defers a call on a JZMediaSystem: run passes the stored value and extra to one of three static
 * methods on that class, chosen by type, with 0 and 1 each selecting one and any other type
 * falling to the third.
 */
package unnamed;

import cn.jzvd.JZMediaSystem;

public final class MediaSystemRunnable implements Runnable {
    public final JZMediaSystem system;
    public final int value;
    public final int extra;
    public final int type;

    public MediaSystemRunnable(JZMediaSystem mediaSystem, int value, int extra, int type) {
        this.type = type;
        system = mediaSystem;
        this.value = value;
        this.extra = extra;
    }

    @Override
    public final void run() {
        int type = this.type;
        int extra = this.extra;
        int value = this.value;
        JZMediaSystem mediaSystem = system;

        switch (type) {
            case 0: JZMediaSystem.h(mediaSystem, value, extra); return;
            case 1: JZMediaSystem.k(mediaSystem, value, extra); return;
            default:
                JZMediaSystem.f(mediaSystem, value, extra); return;
        }
    }
}
