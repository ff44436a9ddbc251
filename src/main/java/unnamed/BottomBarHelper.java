/*
 * Holds the home screen's floating button and bottom tab bar, and animates the bar's vertical
 * offset.
 */
package unnamed;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.telnovan.huangmei.views.BottomTabLayout;

/**
 * The home screen's bottom tab bar and floating button; the bar slides down out of sight and back.
 */
public final class BottomBarHelper {
    public final FloatingActionButton fab;

    public final BottomTabLayout tabLayout;

    public BottomBarHelper(FloatingActionButton fab, BottomTabLayout tabLayout) {
        this.fab = fab;
        this.tabLayout = tabLayout;
    }

    /** Slides the bar to translationY (0 shows it whole). */
    public void slideTo(float translationY) {
        // Animates over 200 ms from the bar's current offset. A positive value moves the bar down.
        tabLayout.animate().translationY(translationY).setDuration(200).start();
    }
}
