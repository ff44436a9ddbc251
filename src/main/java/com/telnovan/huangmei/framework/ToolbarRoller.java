/*
 * Moves a header by translationY in step with a RecyclerView's scroll, kept between 0 (shown) and
 * minus its height (hidden), and animates it to the nearer end once scrolling goes idle.
 */
package com.telnovan.huangmei.framework;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Rolls a header (toolbar, tag row) away while a list scrolls down and brings it back while it
 * scrolls up; when the scroll stops half way the header settles fully in or out, and at the top of
 * the list it is always shown.
 */
public class ToolbarRoller {
    private static final long SETTLE_MS = 150;

    public void attach(final View toolbar, RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                int height = toolbar.getHeight();
                if (height == 0 || dy == 0) {
                    return;
                }
                // Stops a running settle animation so it does not fight the finger.
                toolbar.animate().cancel();
                // Each pixel scrolled moves the header the same amount: at -20 with dy 30 it goes
                // to -50, then is clamped to the range -height..0.
                float y = toolbar.getTranslationY() - dy;
                if (!rv.canScrollVertically(-1)) {
                    y = 0;
                }
                toolbar.setTranslationY(Math.max(-height, Math.min(0, y)));
            }

            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    return;
                }
                int height = toolbar.getHeight();
                float y = toolbar.getTranslationY();
                // Half the height decides: with height 100, a rest at -40 snaps back to 0 and one
                // at -60 hides at -100.
                boolean show = y > -height / 2f || !rv.canScrollVertically(-1);
                toolbar.animate().translationY(show ? 0 : -height).setDuration(SETTLE_MS).start();
            }
        });
    }
}
