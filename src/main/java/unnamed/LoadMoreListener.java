/*
 * Advances the activity's page counter and then calls fetchArtist. The kind field is stored, but
 * every value takes the same path.
 */
package unnamed;

import com.telnovan.huangmei.mvvm.artist.ArtistListActivity;

/**
 * Load-more listener of ArtistListActivity (kind 6): fetches the next page of artists.
 */
public final class LoadMoreListener implements ArtistAdapter.OnLoadMoreListener {
    public final int kind;
    public final ArtistListActivity activity;

    public LoadMoreListener(int kind, ArtistListActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        switch (kind) {
            default:
                activity.page++;
                activity.fetchArtist();
                return;
        }
    }
}
