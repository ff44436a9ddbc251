/*
 * Static helpers that total file and folder sizes in bytes and pass a spinner start and end offset
 * to a SwipeRefreshLayout.
 */
package unnamed;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.File;

/**
 * SwipeRefreshLayout helper of the list screens (one helper under several names): where the
 * spinner starts and where it rests while refreshing, in px from the top, so it shows below a
 * header that covers the top of the list. Also the sizes of downloaded files.
 */
public final class ResultsKt {
    private ResultsKt() {
    }

    /** A file's length in bytes. */
    public static long getFileSize(File file) {
        return file.length();
    }

    /** The bytes of every file under a folder. */
    public static long getDirectorySize(File dir) {
        long size = 0;
        // listFiles returns null when dir is not a folder or cannot be read, so the result is then
        // 0 rather than an exception.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                // Subfolders are summed recursively, so a folder holding a 10-byte file and a
                // subfolder with a 5-byte file gives 15.
                size += f.isDirectory() ? getDirectorySize(f) : f.length();
            }
        }
        return size;
    }

    public static void setProgressOffset(SwipeRefreshLayout layout, int start, int end) {
        // Passing false keeps the spinner at its normal size while it moves from start to end.
        layout.setProgressViewOffset(false, start, end);
    }

    public static void setRefreshOffset(SwipeRefreshLayout layout, int start, int end) {
        // This and the next two methods only forward to setProgressOffset, so changing it changes
        // all four.
        setProgressOffset(layout, start, end);
    }

    public static void setSwipeStyle(SwipeRefreshLayout layout, int start, int end) {
        setProgressOffset(layout, start, end);
    }

    public static void configureSwipe(SwipeRefreshLayout layout, int start, int end) {
        setProgressOffset(layout, start, end);
    }
}
