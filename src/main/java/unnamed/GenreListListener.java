/*
 * Routes two user actions on the genre list back into GenreListActivity: a swipe-to-refresh
 * gesture calls fetchGenres, and a tapped row is looked up by its position in the adapter and
 * passed to searchGenre.
 */
package unnamed;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telnovan.huangmei.mvvm.genre.Genre;
import com.telnovan.huangmei.mvvm.genre.GenreListActivity;

/**
 * The genre list's pull to refresh (queries again) and item taps (searches the genre).
 */
public final class GenreListListener implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener {
    public final GenreListActivity activity;

    public GenreListListener(GenreListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.fetchGenres();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter's item at the tapped position is cast to Genre, so the adapter must hold
        // only Genre rows or the cast throws ClassCastException.
        activity.searchGenre((Genre) adapter.getItem(position));
    }
}
