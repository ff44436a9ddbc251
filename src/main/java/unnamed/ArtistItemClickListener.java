/*
 * Turns a row tap into navigation: the position is looked up in the activity's artistItems, and
 * only Artist entries start ArtistActivity with the artist under the "artist" extra.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.telnovan.huangmei.mvvm.artist.Artist;
import com.telnovan.huangmei.mvvm.artist.ArtistActivity;
import com.telnovan.huangmei.mvvm.artist.ArtistListActivity;

/**
 * Row taps of ArtistListActivity: an artist row opens that artist (ad rows are left to the ad).
 */
public final class ArtistItemClickListener implements ArtistAdapter.OnItemClickListener {
    public final ArtistListActivity activity;

    public ArtistItemClickListener(ArtistListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Indexes the activity's list directly, so the position must refer to the same list the
        // adapter shows.
        Object item = activity.artistItems.get(position);
        if (item instanceof Artist) {
            openArtist(activity.getCtx(), (Artist) item);
        }
    }

    /** Opens the artist's own screen. */
    public static void openArtist(Context context, Artist artist) {
        Intent intent = new Intent(context, ArtistActivity.class);
        intent.putExtra("artist", artist);
        context.startActivity(intent);
    }
}
