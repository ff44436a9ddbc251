/*
 * Turns single taps on the list's rows into playback. A gesture detector recognizes the tap, and
 * the row under the touch point is mapped to its adapter position. The matching FileInfo from the
 * activity's view model is then sent to PlayerService with the audio file's path as a file URI.
 */
package unnamed;

import android.net.Uri;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telnovan.huangmei.music.PlayerService;
import com.telnovan.huangmei.mvvm.audiocache.AudioCacheActivity;
import com.telnovan.huangmei.utils.FileUtils;

import java.io.File;

/**
 * Kind 1: a tap on a row of AudioCacheActivity plays that file.
 */
public final class ItemTouchHandler extends RecyclerView.SimpleOnItemTouchListener {
    public final int kind;
    public final AudioCacheActivity activity;
    private final GestureDetector detector;

    public ItemTouchHandler(int kind, AudioCacheActivity activity) {
        this.kind = kind;
        this.activity = activity;
        this.detector = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        if (child != null && detector.onTouchEvent(e)) {
            FileInfo info = (FileInfo) activity.getViewModel().items.get(rv.getChildAdapterPosition(child));
            PlayerService.play(activity, Uri.fromFile(new File(FileUtils.getAudioFilePath(info.name))).toString(), "opera", info);
        }
        // Returning false never takes the gesture over, so the list still scrolls and rows still
        // get their own touches.
        return false;
    }
}
