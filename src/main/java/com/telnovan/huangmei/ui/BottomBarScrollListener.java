/*
 * Shows the home bottom bar when a list scrolls up (dy < 0) and hides it when it scrolls down. A
 * dy of zero, or a list hosted outside HomeActivity, changes nothing.
 */
package com.telnovan.huangmei.ui;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A home tab's list listener: scrolling down slides the home screen's bottom bar away, scrolling
 * up brings it back.
 */
public final class BottomBarScrollListener extends RecyclerView.OnScrollListener {
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy != 0 && recyclerView.getContext() instanceof HomeActivity) {
            ((HomeActivity) recyclerView.getContext()).setBottomBarVisible(dy < 0);
        }
    }
}
