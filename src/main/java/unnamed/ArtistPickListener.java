/*
 * Callback interface for a picker's result, with one method for each outcome.
 */
package unnamed;

import com.telnovan.huangmei.mvvm.artist.Artist;

/**
 * Gets the outcome of picking an artist as a filter: the chosen artist, or the filter cleared.
 */
public interface ArtistPickListener {
    void onArtistSelected(Artist artist);

    void onCancel();
}
