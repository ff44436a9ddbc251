/*
 * Handles tag taps and pull-to-refresh on the image wall screen. Both reset paging to page 1 and
 * reload pictures for the selected artist.
 */
package unnamed;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telnovan.huangmei.ui.ImageWallActivity;
import com.telnovan.huangmei.views.flowlayout.TagFlowLayout;

public final class ImageWallListener implements TagFlowLayout.OnTagClickListener, SwipeRefreshLayout.OnRefreshListener {
    public final ImageWallActivity activity;

    public ImageWallListener(ImageWallActivity imageWallActivity) {
        this.activity = imageWallActivity;
    }

    @Override
    public void onTabSelected(int position, View view) {
        ImageWallActivity imageWallActivity = this.activity;
        // Tapping the current artist again, or tapping before artists are loaded, does nothing.
        if (imageWallActivity.artistIndex != position && imageWallActivity.artists != null) {
            imageWallActivity.artistIndex = position;
            imageWallActivity.page = 1;
            // The spinner is shown by hand because this load was not started by a pull gesture.
            imageWallActivity.refreshLayout.setRefreshing(true);
            this.activity.loadArtistPics();
        }
    }

    @Override
    public void onRefresh() {
        ImageWallActivity imageWallActivity = this.activity;
        // Hides the retry view so it does not stay visible while the new load runs.
        ViewUtils.hide(imageWallActivity.retryView);
        imageWallActivity.page = 1;
        imageWallActivity.loadArtistPics();
    }
}
