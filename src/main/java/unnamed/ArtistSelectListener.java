/*
 * Reacts to the artist picker and to load-more requests for an OperasActivity, keeping the artist
 * filter tag, the view model's selected artist and page, and the tag adapter in step. Cancelling
 * clears the artist filter and reloads from page 0. Picking an artist labels the tag with the
 * artist's name, reloads from page 0, then bumps a search counter on the same-named entry of the
 * activity's full artist list. Both handlers need typeAdapter set on the activity first, and
 * selection also needs allArtists; otherwise they throw an uninitialized-property exception.
 */
package unnamed;

import cn.bmob.v3.BmobObject;

import com.telnovan.huangmei.mvvm.artist.Artist;
import com.telnovan.huangmei.mvvm.opera.OperasActivity;

import java.util.ArrayList;
import java.util.Iterator;

public final class ArtistSelectListener implements ArtistPickListener, OperaAdapter.LoadMoreListener {
    public final OperasActivity activity;

    public ArtistSelectListener(OperasActivity operasActivity) {
        this.activity = operasActivity;
    }

    @Override
    public void onCancel() {
        Object tag;
        OperasActivity operasActivity = this.activity;
        // Finds the first tag whose key is "artist"; when none matches, tag ends up null and the
        // label reset is skipped, but the reload still runs.
        Iterator it = operasActivity.getViewModel().tags.iterator();
        while (true) {
            if (it.hasNext()) {
                tag = it.next();
                if (kotlin.jvm.internal.Intrinsics.areEqual(((TagState) tag).getKey(), "artist")) {
                    break;
                }
            } else {
                tag = null;
                break;
            }
        }
        TagState artistTag = (TagState) tag;
        if (artistTag != null) {
            // Restores the default, unfiltered label and unselects the tag.
            artistTag.setLabel("全部唱段▼");
            artistTag.setSelected(false);
        }
        androidx.recyclerview.widget.RecyclerView.Adapter typeAdapter = operasActivity.typeAdapter;
        if (typeAdapter != null) {
            // Redraws the tags so the new label shows, then clears the artist filter and restarts
            // at page 0, so the reload fetches from the first page with no artist filter.
            typeAdapter.notifyDataSetChanged();
            operasActivity.getViewModel().selectedArtist = null;
            operasActivity.getViewModel().page = 0;
            operasActivity.getViewModel().reload();
            return;
        }
        // Reached only when typeAdapter is null; the Kotlin helper throws, so the throw null after
        // it never runs.
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("typeAdapter");
        throw null;
    }

    @Override
    public void onArtistSelected(Artist artist) {
        Object tag;
        Object candidate;
        OperasActivity operasActivity = this.activity;
        // The selection is stored before the tag lookup, so the view model holds it even when no
        // artist tag exists; the artist panel is then hidden.
        operasActivity.getViewModel().selectedArtist = artist;
        operasActivity.rlArtist.setVisibility(android.view.View.GONE);
        Iterator it = operasActivity.getViewModel().tags.iterator();
        while (true) {
            if (it.hasNext()) {
                tag = it.next();
                if (kotlin.jvm.internal.Intrinsics.areEqual(((TagState) tag).getKey(), "artist")) {
                    break;
                }
            } else {
                tag = null;
                break;
            }
        }
        TagState artistTag = (TagState) tag;
        if (artistTag != null) {
            artistTag.setSelected(true);
            // The label becomes the artist's name followed by the dropdown marker, e.g. name X
            // gives "X▼".
            artistTag.setLabel(artist.getName() + "▼");
            operasActivity.getViewModel().selectedArtist = artist;
        }
        androidx.recyclerview.widget.RecyclerView.Adapter typeAdapter = operasActivity.typeAdapter;
        if (typeAdapter != null) {
            typeAdapter.notifyDataSetChanged();
            // Resets to page 0 so the reload fetches from the start with the new artist filter.
            operasActivity.getViewModel().page = 0;
            operasActivity.getViewModel().reload();
            ArrayList list = operasActivity.allArtists;
            if (list != null) {
                // Looks up the first entry in allArtists with an equal name; that entry, not the
                // passed artist object, is the one updated.
                Iterator it2 = list.iterator();
                while (true) {
                    if (!it2.hasNext()) {
                        candidate = null;
                        break;
                    }
                    candidate = it2.next();
                    if (kotlin.jvm.internal.Intrinsics.areEqual(((Artist) candidate).getName(), artist.getName())) {
                        break;
                    }
                }
                BmobObject namesake = (Artist) candidate;
                if (namesake != null) {
                    // Sets the table name, increments searchCount, then hands the object to
                    // FieldUpdater with the field name and 2; all three steps are skipped when no
                    // namesake is found.
                    namesake.setTableName("Artist");
                }
                if (namesake != null) {
                    namesake.increment("searchCount");
                }
                if (namesake != null) {
                    FieldUpdater.update(namesake, "searchCount", 2);
                }
            } else {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("allArtists");
                throw null;
            }
        } else {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("typeAdapter");
            throw null;
        }
    }

    /** Load-more of OperasActivity's opera list: the next page with the current filters. */
    @Override
    public void onLoadMoreRequested() {
        this.activity.getViewModel().loadMore();
    }
}
