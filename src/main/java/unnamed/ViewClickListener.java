/*
 * Reads PlayerService's static fields on every click, so the button acts on the current playback
 * state, and casts target to HomeActivity to reach its floating button.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.telnovan.huangmei.R;
import com.telnovan.huangmei.music.PlayerService;
import com.telnovan.huangmei.ui.HomeActivity;

/**
 * Click listeners of several screens; kind 6 is the home screen's floating play button, which
 * pauses or goes on playing, its icon following.
 */
public final class ViewClickListener implements View.OnClickListener {
    public final int kind;

    public final Object target;

    public ViewClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        HomeActivity activity = (HomeActivity) target;
        if (PlayerService.isPlaying) {
            // Passing true pauses playback; the icon then offers play.
            PlayerService.pauseMusic(activity, true);
            activity.getFloatingButton().setImageResource(R.drawable.ic_play_white);
        } else if (!PlayerService.currentMedia.isEmpty()) {
            // Something is loaded but paused: passing false resumes it, and the icon turns to
            // pause.
            PlayerService.pauseMusic(activity, false);
            activity.getFloatingButton().setImageResource(R.drawable.ic_pause_white);
        } else {
            // Nothing is loaded: only a toast is shown, and the icon is left as it is.
            Toast.makeText(activity, "没有正在播放的内容", Toast.LENGTH_SHORT).show();
        }
    }
}
