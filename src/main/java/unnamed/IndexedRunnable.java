/*
 * A Runnable whose kind selects the body: kind 4 saves the genres of an ArtistListActivity, and
 * any other kind sends a SplashActivity on to the home screen. target must have the type its kind
 * expects, or the cast throws ClassCastException.
 */
package unnamed;

import com.telnovan.huangmei.mvvm.artist.ArtistListActivity;
import com.telnovan.huangmei.ui.SplashActivity;

/**
 * Runnables of several screens; kind picks the body.
 */
public final class IndexedRunnable implements Runnable {
    public final int kind;

    public final Object target;

    public IndexedRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 4:
                ArtistListActivity.GenreFindListener.saveGenres((ArtistListActivity) target);
                return;
            default:
                // 20: the splash's redirect
                SplashActivity splash = (SplashActivity) target;
                // The runnable runs some time after it was posted, so the splash may already be
                // finishing; the redirect is then skipped.
                if (!splash.isFinishing()) {
                    splash.directToHome(null);
                }
        }
    }
}
