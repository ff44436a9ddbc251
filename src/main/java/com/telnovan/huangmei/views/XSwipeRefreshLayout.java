/*
 * A SwipeRefreshLayout that checks each touch stream for a sideways drag. The down event stores
 * the start point. Once a move has gone further sideways than the touch slop, and more sideways
 * than down, the stream is marked horizontal and is not intercepted again until up or cancel, so
 * the child keeps it.
 */
package com.telnovan.huangmei.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * SwipeRefreshLayout that leaves sideways drags to its children (horizontal tag rows, pagers), so
 * only a mainly vertical pull starts a refresh.
 */
public class XSwipeRefreshLayout extends SwipeRefreshLayout {
    /**
     * The distance in pixels a finger may travel before it counts as a drag, scaled for the
     * screen.
     */
    private final int touchSlop;
    private float startX;
    private float startY;
    private boolean horizontalDrag;

    public XSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public XSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Where the spinner starts and where it rests while refreshing, in px from the top. */
    public void setProgressOffset(int start, int end) {
        setProgressViewOffset(false, start, end);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                horizontalDrag = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (horizontalDrag) {
                    return false;
                }
                float dx = Math.abs(ev.getX() - startX);
                float dy = Math.abs(ev.getY() - startY);
                // With a slop of 16, a move of 20 across and 10 down counts as horizontal. A move
                // of 20 across and 30 down falls through to the parent's logic.
                if (dx > touchSlop && dx > dy) {
                    horizontalDrag = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                horizontalDrag = false;
                break;
            default:
                break;
        }
        // Down events and vertical moves still pass through, so the pull-to-refresh logic sees the
        // stream from its start.
        return super.onInterceptTouchEvent(ev);
    }
}
