/*
 * Forwards a dialog dismissal to the owning DialogHostFragment. It passes the fragment's own
 * mDialog rather than the dismissed interface, and does nothing while mDialog is null.
 */
package unnamed;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final DialogHostFragment owner;

    public DialogDismissListener(DialogHostFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        DialogHostFragment fragment = this.owner;
        if (fragment.mDialog != null) {
            fragment.onDismiss(fragment.mDialog);
        }
    }
}
