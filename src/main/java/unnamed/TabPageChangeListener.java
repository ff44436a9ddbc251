/*
 * Extends the simple page listener so that only page selection is handled. Every selection, at any
 * position, calls bottomBar.slideTo(0.0f).
 */
package unnamed;

import androidx.viewpager.widget.ViewPager;

/**
 * The home pager's page listener: a new page brings the bottom bar back.
 */
public final class TabPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final int kind;

    public final BottomBarHelper bottomBar;

    public TabPageChangeListener(int kind, BottomBarHelper bottomBar) {
        this.kind = kind;
        this.bottomBar = bottomBar;
    }

    @Override
    public void onPageSelected(int position) {
        bottomBar.slideTo(0.0f);
    }
}
