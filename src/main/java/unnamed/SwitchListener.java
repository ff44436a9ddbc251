/*
 * Every checked change opens a confirm dialog. Each of its two buttons gets a
 * YouthDialogClickListener built from the fragment and a boolean, so the outcome is decided in
 * those listeners, not here.
 */
package unnamed;

import android.app.AlertDialog;
import android.widget.CompoundButton;

import com.couplower.yu.R;

/**
 * The profile tab's youth-mode switch (kind 2): a change asks first; going on opens the password
 * screen, cancelling puts the switch back to the stored setting.
 */
public final class SwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final ProfileTabFragment host;
    public final int kind;

    public SwitchListener(ProfileTabFragment host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // The dialog is not cancelable, so back or an outside tap cannot close it and one of the
        // two buttons always runs. The positive listener gets the new value; the negative one gets
        // its opposite, with the arguments in reversed order.
        new AlertDialog.Builder(host.mContext)
                .setTitle(R.string.profile_youth)
                .setMessage(R.string.profile_youth_tip)
                .setCancelable(false)
                .setPositiveButton(R.string.psw_ok, new YouthDialogClickListener(host, isChecked))
                .setNegativeButton("取消", new YouthDialogClickListener(!isChecked, host))
                .show();
    }
}
