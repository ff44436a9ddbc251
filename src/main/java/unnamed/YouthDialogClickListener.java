/*
 * Dialog click handler for the profile tab's youth setting. Which constructor, told apart by
 * argument order, was used fixes the mode, and the clicked button id is ignored.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.telnovan.huangmei.mvvm.youth.PswActivity;

public final class YouthDialogClickListener implements DialogInterface.OnClickListener {
    // 0: apply the youth setting to the switch, 1: open the password screen
    public final int mode;
    public final ProfileTabFragment host;
    public final boolean checked;

    public YouthDialogClickListener(ProfileTabFragment baseFragment, boolean flag) {
        this.mode = 1;
        this.host = baseFragment;
        this.checked = flag;
    }

    public YouthDialogClickListener(boolean flag, ProfileTabFragment baseFragment) {
        this.mode = 0;
        this.checked = flag;
        this.host = baseFragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        int i = this.mode;
        boolean flag = this.checked;
        ProfileTabFragment baseFragment = this.host;
        switch (i) {
            case 0: {
                AppPrefs.putBoolean("youth", flag);
                // The listener is detached before setChecked, so updating the switch does not fire
                // its own change handler; a new SwitchListener is attached afterwards.
                baseFragment.getYouthSwitch().setOnCheckedChangeListener(null);
                // The switch shows the value read back from AppPrefs rather than flag itself.
                baseFragment.getYouthSwitch().setChecked(AppPrefs.getBoolean("youth"));
                baseFragment.getYouthSwitch().setOnCheckedChangeListener(new SwitchListener(baseFragment, 2));
                return;
            }
            // Any mode other than 0 takes this branch.
            default: {
                Context context = baseFragment.mContext;
                Intent intent = new Intent(context, PswActivity.class);
                // The "mode" extra carries the inverse of the checked flag.
                intent.putExtra("mode", !flag);
                context.startActivity(intent);
            }
        }
    }
}
