/*
 * Sets the navigation bar's bottom inset as the bottom padding of the BottomBarHelper's tab layout
 * and keeps the other three paddings. The insets are returned unconsumed, so other views still
 * receive them.
 */
package unnamed;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Keeps the home screen's bottom bar above the navigation bar.
 */
public final class InsetsListener implements OnApplyWindowInsetsListener {
    public final int kind;

    public final BottomBarHelper bottomBar;

    public InsetsListener(int kind, BottomBarHelper bottomBar) {
        this.kind = kind;
        this.bottomBar = bottomBar;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        View bar = bottomBar.tabLayout;
        // The padding is replaced rather than added to, so repeated inset dispatches do not pile
        // up; a 48 px navigation bar always gives 48 px of bottom padding, and no bar gives 0.
        bar.setPadding(bar.getPaddingLeft(), bar.getPaddingTop(), bar.getPaddingRight(),
                insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom);
        return insets;
    }
}
