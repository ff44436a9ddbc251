/*
 * Handles a dialog button press. When built with a HomeActivity it calls HomeActivity.killAndExit;
 * otherwise it acts on the kind passed at construction.
 */
package unnamed;

import android.content.DialogInterface;

import com.telnovan.huangmei.ui.HomeActivity;

/**
 * Only kinds 2 and 10 dismiss the dialog; the other kinds do nothing.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Chooses the action only when no activity is set. Values outside 0 to 13 reach the default
     * branch, which returns at once.
     */
    public final int kind;

    /**
     * Stays null when the kind-only constructor is used; once set, onClick ignores kind entirely.
     */
    public final HomeActivity activity;

    public DialogClickListener(int kind) {
        this.kind = kind;
        this.activity = null;
    }

    /** The home screen's quit confirm: exit stops the player and leaves. */
    public DialogClickListener(HomeActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The activity check runs before the kind switch, so even kinds 2 and 10 exit instead of
        // dismissing when an activity was supplied.
        if (this.activity != null) {
            HomeActivity.killAndExit(this.activity);
            return;
        }
        switch (this.kind) {
            case 0:
                return;
            case 1:
                return;
            case 2:
                dialogInterface.dismiss();
                return;
            case 3:
                return;
            case 4:
                return;
            case 5:
                return;
            case 6:
                return;
            case 7:
                return;
            case 8:
                return;
            case 9:
                return;
            case 10:
                dialogInterface.dismiss();
                return;
            case 11:
                return;
            case 12:
                return;
            case 13:
                return;
            default:
                return;
        }
    }
}
