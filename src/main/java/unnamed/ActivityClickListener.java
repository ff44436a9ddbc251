/*
 * One listener class answers three callback types, and the int kind picks how a given instance
 * behaves; the stored BaseActivity is cast to the screen that behaviour serves. Item taps on the
 * artist screen change its filter state (tags, special, genre selection) and then go through
 * reload, which repaints the tag row, shows the refresh spinner and calls fetchArtist. Dialog
 * buttons either empty the audio cache or open a mail composer. A pick from a filter dialog always
 * calls resetFilters before the new choice is applied.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telnovan.huangmei.framework.BaseActivity;
import com.telnovan.huangmei.mvvm.artist.Artist;
import com.telnovan.huangmei.mvvm.audiocache.AudioCacheActivity;
import com.telnovan.huangmei.mvvm.artist.ArtistListActivity;
import com.telnovan.huangmei.mvvm.genre.Genre;
import com.telnovan.huangmei.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Listeners of ArtistListActivity by kind: 0 pull to refresh (page 1 again), 1 a pick in the
 * special-honours dialog, 2 a pick in the genre dialog, 3 a tap on a filter tag (all / index /
 * genre / role / special).
 */
public final class ActivityClickListener implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.OnItemClickListener, DialogInterface.OnClickListener {
    public final BaseActivity activity;
    public final int kind;

    public ActivityClickListener(BaseActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onRefresh() {
        // kind is ignored here: every instance used as a refresh listener restarts loading through
        // LoadArtistsFindListener.
        switch (kind) {
            default:
                ArtistListActivity.LoadArtistsFindListener.restartLoading((ArtistListActivity) activity);
                return;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The cast happens before the switch, so every item-click kind needs an ArtistListActivity
        // owner and fails with ClassCastException otherwise.
        ArtistListActivity artists = (ArtistListActivity) activity;
        switch (kind) {
            case 1: {
                // position indexes sTags directly, so the dialog's list must show sTags in the
                // same order.
                LabeledNumber picked = artists.sTags.get(position);
                artists.spDialog.dismiss();
                // The reset runs first and the pick is recorded after it, so whatever the reset
                // changes, the new choice is what remains.
                artists.resetFilters();
                artists.special = picked.text;
                // findTag returns null when no tag has this key; the label update is then skipped,
                // but the reload still runs.
                TagState tag = findTag(artists.tags, "special");
                if (tag != null) {
                    tag.setLabel(picked.text);
                    tag.setSelected(true);
                }
                reload(artists);
                return;
            }
            case 2: {
                Genre picked = artists.genres.get(position);
                artists.genreDialog.dismiss();
                artists.resetFilters();
                // The Genre object itself is marked selected after the reset, and the genre
                // adapter is refreshed so its row shows the mark.
                picked.setSelected(true);
                artists.gAdapter.notifyDataSetChanged();
                TagState tag = findTag(artists.tags, "genre");
                if (tag != null) {
                    tag.setLabel(picked.getName());
                    tag.setSelected(true);
                }
                reload(artists);
                return;
            }
            default: {
                // A plain tap: tags that have a dialog or the index open it and stop there, and
                // filtering happens only when a pick is made inside.
                TagState tag = artists.tags.get(position);
                String key = tag.getKey();
                if ("genre".equals(key)) {
                    artists.genreDialog.show();
                } else if ("role".equals(key)) {
                    artists.roleDialog.show();
                } else if ("special".equals(key)) {
                    artists.spDialog.show();
                } else if ("search".equals(key)) {
                    showIndex(artists);
                } else {
                    // Any other key is a filter in itself: reset the filters, select this tag,
                    // reload.
                    artists.resetFilters();
                    tag.setSelected(true);
                    reload(artists);
                }
                return;
            }
        }
    }

    /**
     * Dialog buttons by kind: 3 is AudioCacheActivity's confirm, which deletes the listed files;
     * 4 is BoardListActivity's "反馈" in the board-suggestion dialog, which
     * records the feedback event and opens a mail draft titled "专题建议" for the user to send.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 3: {
                AudioCacheActivity cache = (AudioCacheActivity) activity;
                // Each item is cast to FileInfo, and its name is mapped to a path by
                // FileUtils.getAudioFilePath; File.delete returns false rather than throwing for a
                // missing file, so the loop reaches every item.
                for (Object item : cache.getViewModel().items) {
                    new File(FileUtils.getAudioFilePath(((FileInfo) item).name)).delete();
                }
                // The list is cleared only after all the deletes, and then extra.notifyChange is
                // called so its observers run.
                cache.getViewModel().items.clear();
                cache.getViewModel().extra.notifyChange();
                return;
            }
            case 4: {
                HashMap<String, String> attributes = new HashMap<>();
                // The event is sent as feedback with from=board before the composer opens, so it
                // is recorded even when no mail app exists.
                attributes.put("from", "board");
                EventTracker.trackEvent(activity, "feedback", attributes);
                // ACTION_SENDTO with a bare mailto: Uri limits the choice to mail apps; the
                // subject and body are prefilled and the recipient is left to the user.
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
                intent.putExtra(Intent.EXTRA_SUBJECT, "专题建议");
                intent.putExtra(Intent.EXTRA_TEXT, "我感兴趣的唱段专题：");
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    AppUtils.postToExecutor(activity, "没有可以发送反馈的邮件应用");
                }
                return;
            }
            default:
                return;
        }
    }

    /**
     * A linear scan that returns the first tag whose key equals key, or null; key must be non-null
     * because equals is called on it.
     */
    private static TagState findTag(ArrayList<TagState> tags, String key) {
        for (TagState tag : tags) {
            if (key.equals(tag.getKey())) {
                return tag;
            }
        }
        return null;
    }

    /** Shows the filter tags as changed and loads page 1 with them. */
    private static void reload(ArtistListActivity artists) {
        // Repaint before fetching: the tag row shows the new selection, and the spinner is visible
        // while fetchArtist runs.
        artists.getTypeAdapter().notifyDataSetChanged();
        artists.refresh.setRefreshing(true);
        artists.fetchArtist();
    }

    /** The index: every artist by pinyin (the list cached as data_artist); a pick opens that artist. */
    private static void showIndex(final ArtistListActivity artists) {
        final ArrayList<Artist> all = artists.allArtists;
        // With no cached artist list the tap does nothing, rather than showing an empty dialog.
        if (all == null || all.isEmpty()) {
            return;
        }
        // names runs parallel to all: names[i] is the display text of all.get(i), so which indexes
        // straight back into all.
        String[] names = new String[all.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = AppInstallChecker.toDisplayText(all.get(i).getName());
        }
        new AlertDialog.Builder(artists.getCtx())
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // all is the list captured when the dialog was built, so reassigning
                        // artists.allArtists afterwards doesn't change what which points to.
                        ArtistItemClickListener.openArtist(artists.getCtx(), all.get(which));
                    }
                })
                .show();
    }
}
