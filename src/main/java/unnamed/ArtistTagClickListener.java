/*
 * Handles one click for one of two screens, chosen by kind. Kind 0 applies a role filter on the
 * artist list screen. Any other kind opens the rated artist at the given position and closes the
 * rating screen. The target is cast to the matching activity without a check, so it must fit the
 * kind.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.telnovan.huangmei.framework.BaseActivity;
import com.telnovan.huangmei.mvvm.artist.Artist;
import com.telnovan.huangmei.mvvm.artist.ArtistListActivity;
import com.telnovan.huangmei.mvvm.artist.ArtistRatingActivity;

import java.util.ArrayList;

public final class ArtistTagClickListener implements View.OnClickListener {

    public final int kind;
    public final BaseActivity target;
    public final int position;

    public ArtistTagClickListener(BaseActivity target, int position, int kind) {
        this.kind = kind;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        Object roleItem = null;
        switch (this.kind) {
            case 0:
                ArtistListActivity activity = (ArtistListActivity) target;
                Dialog dialog = activity.roleDialog;
                if (dialog != null) {
                    dialog.dismiss();
                    activity.resetFilters();
                    // Positions 0 to 3 map to four single-character role names, and any other
                    // position leaves an empty role tag.
                    activity.roleTag = position != 0 ? position != 1 ? position != 2 ? position != 3 ? "" : "丑" : "净" : "旦" : "生";
                    // Find the tag that represents the role filter.
                    ArrayList tags = activity.tags;
                    int size = tags.size();
                    int index = 0;
                    // Linear search that stops at the first tag whose key is "role". If none
                    // matches, the label update below is skipped, but the list is still refreshed
                    // and reloaded.
                    while (index < size) {
                        Object item = tags.get(index);
                        index++;
                        if (kotlin.jvm.internal.Intrinsics.areEqual(((TagState) item).getKey(), "role")) {
                            roleItem = item;
                            break;
                        }
                    }
                    TagState tagState = (TagState) roleItem;
                    if (tagState != null) {
                        // Uses the same position mapping as the role tag, but with the
                        // two-character label form shown on the tag.
                        tagState.setLabel(position != 0 ? position != 1 ? position != 2 ? position != 3 ? "" : "丑角" : "净角" : "旦角" : "生角");
                        tagState.setSelected(true);
                    }
                    activity.getTypeAdapter().notifyDataSetChanged();
                    // Reloading comes last so the query sees the reset filters, the new role and
                    // the selected tag.
                    ArtistListActivity.LoadArtistsFindListener.restartLoading(activity);
                    return;
                }
                // Reached only when roleDialog is null, and it always throws, so the switch never
                // falls through to the default branch.
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("roleDialog");
                throw null;
            default:
                ArtistRatingActivity ratingActivity = (ArtistRatingActivity) target;
                // The position indexes the rating screen's artists directly, so an out-of-range
                // position throws before the screen is finished.
                ArtistItemClickListener.openArtist(ratingActivity.getCtx(), (Artist) ratingActivity.artists.get(position));
                ratingActivity.finish();
                return;
        }
    }
}
