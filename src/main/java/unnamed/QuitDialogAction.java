/*
 * Each instance is tied to one dialog button through its kind, and onClick branches on that kind
 * to act on the home activity and the dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.telnovan.huangmei.R;
import com.telnovan.huangmei.ui.HomeActivity;

/**
 * The actions of the home screen's quit dialog while media plays: 0 pauses and stays, 1 stops and
 * leaves, 2 goes back to the app and keeps playing.
 */
public final class QuitDialogAction implements View.OnClickListener {
    public final HomeActivity activity;

    public final AlertDialog dialog;

    public final int kind;

    public QuitDialogAction(HomeActivity activity, AlertDialog dialog, int kind) {
        this.activity = activity;
        this.dialog = dialog;
        this.kind = kind;
    }

    public QuitDialogAction(AlertDialog dialog, HomeActivity activity) {
        // The two-argument form, with the dialog first, always makes the stop-and-leave action.
        this(activity, dialog, 1);
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                HomeActivity.releaseResources(activity);
                dialog.dismiss();
                // After the release the floating button shows the play icon, matching the paused
                // state.
                activity.getFloatingButton().setImageResource(R.drawable.ic_play_white);
                return;
            case 1:
                HomeActivity.dismissAndExit(dialog, activity);
                return;
            default:
                // Any kind other than 0 and 1 only closes the dialog.
                dialog.dismiss();
        }
    }
}
