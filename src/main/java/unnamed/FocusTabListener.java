/*
 * Maps a selected sort tab to FocusListActivity's sortType and reloads the list.
 */
package unnamed;

import com.google.android.material.tabs.TabLayout;
import com.telnovan.huangmei.mvvm.focus.FocusListActivity;

/**
 * FocusListActivity's sort tabs (kind 0): the chosen tab (latest, hot, cpl in layout_xtab's order)
 * sets the sort and reloads the first page.
 */
public final class FocusTabListener implements TabLayout.OnTabSelectedListener {
    /**
     * Indexed by tab position, so this array's order must match the order of the tabs.
     */
    private static final String[] SORT_TYPES = {"latest", "hot", "cpl"};

    public final FocusListActivity activity;
    public final int kind;

    public FocusTabListener(FocusListActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        // kind is stored but not read, so every selection sets the sort from the tab's position.
        activity.sortType = SORT_TYPES[tab.getPosition()];
        activity.refresh();
    }

    /**
     * Reselecting the current tab leaves the sort alone and does not reload.
     */
    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }
}
