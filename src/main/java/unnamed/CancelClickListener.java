/*
 * Closes one of the picker dialogs of the opera or artist list screens when its close icon is
 * tapped. kind picks both the dialog and the type the activity is cast to.
 */
package unnamed;

import android.view.View;

import com.telnovan.huangmei.framework.BaseActivity;
import com.telnovan.huangmei.mvvm.artist.ArtistListActivity;
import com.telnovan.huangmei.mvvm.opera.OperasActivity;

/**
 * The close icon of a picker dialog, by kind: 0 OperasActivity's vocal-tune dialog, 1 its genre
 * dialog, 2 ArtistListActivity's genre dialog.
 */
public final class CancelClickListener implements View.OnClickListener {
    public final BaseActivity activity;
    public final int kind;

    public CancelClickListener(BaseActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // activity must match kind. Kinds 0 and 1 cast it to OperasActivity and any other kind
        // casts it to ArtistListActivity, so a mismatched pair throws ClassCastException.
        switch (kind) {
            case 0:
                ((OperasActivity) activity).vtDialog.dismiss();
                return;
            case 1:
                ((OperasActivity) activity).genreDialog.dismiss();
                return;
            default:
                ((ArtistListActivity) activity).genreDialog.dismiss();
                return;
        }
    }
}
