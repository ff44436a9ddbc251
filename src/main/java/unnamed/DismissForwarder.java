/*
 * Relays a PopupWindow dismissal to its PopupController by calling onPopupDismissed, and does
 * nothing else.
 */
package unnamed;

import android.widget.PopupWindow;

public final class DismissForwarder implements PopupWindow.OnDismissListener {
    public final PopupController owner;

    public DismissForwarder(PopupController popupController) {
        this.owner = popupController;
    }

    @Override
    public final void onDismiss() {
        this.owner.onPopupDismissed();
    }
}
