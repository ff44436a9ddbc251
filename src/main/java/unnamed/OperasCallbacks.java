/*
 * Sends events from the operas screen's toolbar, tag rows, refresh layout and dialogs to
 * OperaListState, keeping tag selection flags consistent before each reload. One class implements
 * four listener interfaces; kind picks the branch only in onItemClick, and the other methods do
 * the same for every kind. Each filter change follows one order: update selection flags and
 * labels, notify the adapters, close the panel or dialog, then call reload so the query is built
 * from the new flags.
 */
package unnamed;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telnovan.huangmei.entity.VTune;
import com.telnovan.huangmei.mvvm.artist.Artist;
import com.telnovan.huangmei.mvvm.genre.Genre;
import com.telnovan.huangmei.mvvm.opera.OperasActivity;
import com.telnovan.huangmei.views.flowlayout.TagFlowLayout;

import java.util.ArrayList;

/**
 * Listeners of OperasActivity by kind: 0 toolbar menu, 1 a tap on a filter tag, 2 pull to refresh,
 * 3 a tap on an artist of the artist panel, 4 a pick in the vocal-tune dialog, 5 a pick in the
 * genre dialog.
 */
public final class OperasCallbacks implements Toolbar.OnMenuItemClickListener,
        BaseQuickAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener,
        TagFlowLayout.OnTagClickListener {
    public final OperasActivity activity;
    public final int kind;

    public OperasCallbacks(OperasActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        OperasActivity.handleMenuItem(activity, item);
        // Returning true marks every menu item as handled, whatever handleMenuItem does with it.
        return true;
    }

    @Override
    public void onRefresh() {
        // A pull always starts again from the first page with the current filters.
        activity.getViewModel().reload();
    }

    /**
     * The artist panel: the first tag ("全部") clears the artist filter, any other picks the
     * artist of that name (the loaded one when there is one). The panel closes either way.
     */
    @Override
    public void onTabSelected(int position, View view) {
        OperaListState state = activity.getViewModel();
        ArrayList tags = state.artistTags;
        // Only the tapped tag stays selected, and tapping position 0 deselects them all, so the
        // panel never shows two selected artists.
        for (int i = 0; i < tags.size(); i++) {
            ((TagState) tags.get(i)).setSelected(i == position && position != 0);
        }
        activity.artistAdapter.notifyDataChanged();
        activity.rlArtist.setVisibility(View.GONE);
        ArtistSelectListener listener = new ArtistSelectListener(activity);
        if (position == 0) {
            listener.onCancel();
            return;
        }
        String name = ((TagState) tags.get(position)).getLabel();
        Artist artist = null;
        // allArtists may be null before artists are loaded; a null list or a name not found there
        // yields a new Artist built from the name alone.
        if (activity.allArtists != null) {
            for (Artist loaded : activity.allArtists) {
                if (name.equals(loaded.getName())) {
                    artist = loaded;
                    break;
                }
            }
        }
        listener.onArtistSelected(artist != null ? artist : new Artist(name));
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        OperaListState state = activity.getViewModel();
        switch (kind) {
            case 4: {
                // Exactly one tune is marked selected, so the first selected tune that buildQuery
                // picks is always this one.
                ArrayList tunes = state.vTunes;
                for (int i = 0; i < tunes.size(); i++) {
                    ((VTune) tunes.get(i)).setSelected(i == position);
                }
                VTune picked = (VTune) tunes.get(position);
                // The name plus a down triangle becomes the label of the "vt" tag, which is also
                // marked selected; the tag adapter is notified after the dialog closes so the row
                // shows it.
                relabel(state, "vt", picked.getName() + "\u25bc");
                activity.vAdapter.notifyDataSetChanged();
                activity.vtDialog.dismiss();
                activity.typeAdapter.notifyDataSetChanged();
                state.reload();
                return;
            }
            case 5: {
                // Same steps as the tune case, applied to the genre list and the "genre" tag.
                ArrayList genres = state.genres;
                for (int i = 0; i < genres.size(); i++) {
                    ((Genre) genres.get(i)).setSelected(i == position);
                }
                Genre picked = (Genre) genres.get(position);
                relabel(state, "genre", picked.getName() + "\u25bc");
                activity.gAdapter.notifyDataSetChanged();
                activity.genreDialog.dismiss();
                activity.typeAdapter.notifyDataSetChanged();
                state.reload();
                return;
            }
            default:
                onTagClick(state, position);
                return;
        }
    }

    /**
     * The tag row: artist / genre / vocal tune open their pickers; "全部" clears every filter; a
     * type or opera-genre tag becomes the one kind filter ("全部" and the other kind tags go off).
     */
    private void onTagClick(OperaListState state, int position) {
        TagState tag = (TagState) state.tags.get(position);
        String key = tag.getKey();
        if ("artist".equals(key)) {
            // The artist tag only toggles the panel; no filter changes and nothing reloads.
            boolean open = activity.rlArtist.getVisibility() == View.VISIBLE;
            activity.rlArtist.setVisibility(open ? View.GONE : View.VISIBLE);
            return;
        }
        // Every other tag closes the artist panel first.
        activity.rlArtist.setVisibility(View.GONE);
        if ("genre".equals(key)) {
            activity.genreDialog.show();
            return;
        }
        if ("vt".equals(key)) {
            activity.vtDialog.show();
            return;
        }
        // Besides what resetFilters does, every artist tag is deselected here, and the all tag is
        // marked selected last, after the reset.
        if ("all".equals(key)) {
            activity.resetFilters();
            for (Object item : state.artistTags) {
                ((TagState) item).setSelected(false);
            }
            activity.artistAdapter.notifyDataChanged();
            tag.setSelected(true);
        } else {
            for (Object item : state.tags) {
                TagState other = (TagState) item;
                String otherKey = other.getKey();
                // Only the all, type and juzhong tags are cleared, so genre, vocal-tune and artist
                // choices stay combined with the new kind filter.
                if ("all".equals(otherKey) || "type".equals(otherKey) || "juzhong".equals(otherKey)) {
                    other.setSelected(false);
                }
            }
            tag.setSelected(true);
        }
        activity.typeAdapter.notifyDataSetChanged();
        state.reload();
    }

    private static void relabel(OperaListState state, String key, String label) {
        // Only the first tag with the key is relabelled; if none has it, nothing changes.
        for (Object item : state.tags) {
            TagState tag = (TagState) item;
            if (key.equals(tag.getKey())) {
                tag.setLabel(label);
                tag.setSelected(true);
                return;
            }
        }
    }
}
