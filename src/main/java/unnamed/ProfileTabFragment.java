/*
 * Inflates the profile layout, gives every menu view a ProfileMenuClickListener tagged with its
 * index, and refreshes the user line and the youth switch each time the fragment starts. The host
 * activity is kept from onAttach so the listeners can reach it. The switch's listener is taken off
 * while its saved value is applied.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import cn.bmob.v3.BmobUser;

import com.couplower.yu.R;
import com.telnovan.huangmei.entity.User;
import com.telnovan.huangmei.framework.BaseActivity;

/**
 * The home screen's profile tab: the signed-in user (or a sign-in entry), the youth-mode switch
 * and the menu, whose rows are the ProfileMenuClickListener types in order.
 */
public class ProfileTabFragment extends TabFragment {
    public BaseActivity mContext;

    private TextView userView;
    private SwitchCompat youthSwitch;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws if the host activity is not a BaseActivity.
        mContext = (BaseActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_profile, container, false);
        userView = root.findViewById(R.id.tv_profile_user);
        youthSwitch = root.findViewById(R.id.sw_youth);
        // The array order fixes each listener's type: index 0 is the update row, 5 the user line
        // itself, 15 the privacy row; reordering changes which action a view runs.
        int[] menu = {R.id.menu_update, R.id.menu_videos, R.id.menu_artists, R.id.menu_display,
                R.id.menu_mini_program, R.id.tv_profile_user, R.id.menu_error, R.id.menu_about,
                R.id.menu_version, R.id.menu_market, R.id.menu_share, R.id.menu_cached,
                R.id.menu_history, R.id.menu_mini_program_more, R.id.menu_agreement, R.id.menu_privacy};
        for (int type = 0; type < menu.length; type++) {
            root.findViewById(menu[type]).setOnClickListener(new ProfileMenuClickListener(this, type));
        }
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        User user = BmobUser.getCurrentUser(User.class);
        userView.setText(user == null ? getString(R.string.profile_sign_in)
                : user.getDisplayName() != null ? user.getDisplayName() : user.getUsername());
        // The listener is removed first so that setChecked does not fire it for the stored value;
        // restoring the state on start is never taken as a user toggle.
        youthSwitch.setOnCheckedChangeListener(null);
        youthSwitch.setChecked(AppPrefs.getBoolean("youth"));
        youthSwitch.setOnCheckedChangeListener(new SwitchListener(this, 2));
    }

    public SwitchCompat getYouthSwitch() {
        return youthSwitch;
    }
}
