package unnamed;

import cn.bmob.v3.BmobObject;

import com.telnovan.huangmei.mvvm.artist.Artist;
import com.telnovan.huangmei.mvvm.opera.OperasActivity;

import java.util.ArrayList;
import java.util.Iterator;

public final class ArtistSelectListener implements ArtistPickListener, CancelListener {
    public final OperasActivity activity;

    public ArtistSelectListener(OperasActivity operasActivity) {
        this.activity = operasActivity;
    }

    /**
     * Clears the artist filter: restores the tag title, drops the selection and reloads with the
     * pager reset.
     */
    @Override
    public void onCancel() {
        Object obj;
        OperasActivity operasActivity = this.activity;
        // Takes the first tag keyed "artist"; with none, the title update is skipped.
        Iterator it = operasActivity.getViewModel().filterTags.iterator();
        while (true) {
            if (it.hasNext()) {
                obj = it.next();
                if (BindingErrors.areEqual(((TagState) obj).getKey(), "artist")) {
                    break;
                }
            } else {
                obj = null;
                break;
            }
        }
        TagState stateVar = (TagState) obj;
        if (stateVar != null) {
            stateVar.setTitle("全部唱段▼");
        }
        // typeAdapter must be initialized, or an uninitialized-property error is thrown.
        androidx.recyclerview.widget.c cVar = operasActivity.typeAdapter;
        if (cVar != null) {
            cVar.notifyDataSetChanged();
            // Selection is cleared only after the adapter check, so a missing adapter throws and
            // leaves it set.
            operasActivity.getViewModel().selectedArtist = null;
            operasActivity.getPager().reset = true;
            operasActivity.getViewModel().reload();
            return;
        }
        BindingErrors.throwUninitialized("typeAdapter");
        throw null;
    }

    /**
     * Applies the chosen artist: marks the tag, reloads from a reset pager, then bumps that
     * artist's search count.
     */
    @Override
    public void onArtistSelected(Artist artist) {
        Object obj;
        Object obj2;
        OperasActivity operasActivity = this.activity;
        // Selection is stored before the pickers close.
        operasActivity.getViewModel().selectedArtist = artist;
        operasActivity.dismissPickers();
        Iterator it = operasActivity.getViewModel().filterTags.iterator();
        while (true) {
            if (it.hasNext()) {
                obj = it.next();
                if (BindingErrors.areEqual(((TagState) obj).getKey(), "artist")) {
                    break;
                }
            } else {
                obj = null;
                break;
            }
        }
        TagState stateVar = (TagState) obj;
        if (stateVar != null) {
            stateVar.setSelected(true);
            stateVar.setTitle(artist.getName() + "▼");
            operasActivity.getViewModel().selectedArtist = artist;
        }
        androidx.recyclerview.widget.c cVar = operasActivity.typeAdapter;
        if (cVar != null) {
            cVar.notifyDataSetChanged();
            operasActivity.getPager().reset = true;
            operasActivity.getViewModel().reload();
            // The count is bumped on the allArtists entry with the same name, not on the passed
            // object.
            ArrayList list = operasActivity.allArtists;
            if (list != null) {
                Iterator it2 = list.iterator();
                while (true) {
                    if (!it2.hasNext()) {
                        obj2 = null;
                        break;
                    }
                    obj2 = it2.next();
                    if (BindingErrors.areEqual(((Artist) obj2).getName(), artist.getName())) {
                        break;
                    }
                }
                BmobObject artist2 = (Artist) obj2;
                // With no loaded artist of that name, nothing is counted.
                if (artist2 != null) {
                    // Table name is set before increment and update so both target Artist.
                    artist2.setTableName("Artist");
                }
                if (artist2 != null) {
                    artist2.increment("searchCount");
                }
                if (artist2 != null) {
                    FieldUpdater.update(artist2, "searchCount", 2);
                }
            } else {
                // allArtists must be loaded; this throws after the reload has already started.
                BindingErrors.throwUninitialized("allArtists");
                throw null;
            }
        } else {
            BindingErrors.throwUninitialized("typeAdapter");
            throw null;
        }
    }
}
