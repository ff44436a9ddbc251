package unnamed;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * SwipeRefreshLayout helper of the list screens (one helper under several names): where the
 * spinner starts and where it rests while refreshing, in px from the top, so it shows below a
 * header that covers the top of the list.
 */
public final class ResultsKt {
    private ResultsKt() {
    }

    public static void setProgressOffset(SwipeRefreshLayout layout, int start, int end) {
        layout.setProgressViewOffset(false, start, end);
    }

    public static void setRefreshOffset(SwipeRefreshLayout layout, int start, int end) {
        setProgressOffset(layout, start, end);
    }

    public static void setSwipeStyle(SwipeRefreshLayout layout, int start, int end) {
        setProgressOffset(layout, start, end);
    }

    public static void configureSwipe(SwipeRefreshLayout layout, int start, int end) {
        setProgressOffset(layout, start, end);
    }
}
