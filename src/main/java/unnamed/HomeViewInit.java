/*
 * Supplies the home screen's views on demand as a Kotlin Function0, with kind choosing what invoke
 * returns. Kinds 0 and 1 look up a view by id, and any other kind builds a BottomBarHelper from
 * the floating button and the tab bar.
 */
package unnamed;

import com.couplower.yu.R;
import com.telnovan.huangmei.ui.HomeActivity;

import kotlin.jvm.functions.Function0;

/**
 * The home screen's lazy views: 0 the pager, 1 the floating play button, 2 the bottom bar.
 */
public final class HomeViewInit implements Function0 {
    public final HomeActivity activity;

    public final int kind;

    public HomeViewInit(HomeActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                return activity.findViewById(R.id.vp_home);
            case 1:
                return activity.findViewById(R.id.fab_play);
            default:
                // Every kind other than 0 and 1 lands here, and each call constructs a new
                // BottomBarHelper instead of reusing an earlier one.
                return new BottomBarHelper(activity.getFloatingButton(), activity.findViewById(R.id.tab_home));
        }
    }
}
