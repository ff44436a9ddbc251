/*
 * Feeds a ViewPager with the host activity's fragments and tab titles. It keeps references to the
 * activity's own lists, so later changes to those lists show up here.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.telnovan.huangmei.mvvm.history.ResHistoryActivity;
import com.telnovan.huangmei.mvvm.search.SearchActivity;

import java.util.List;

/**
 * Pages of a screen's tabs: its fragments, titled by its tabItems (kind 4: ResHistoryActivity,
 * else SearchActivity).
 */
public final class FragmentTabsAdapter extends FragmentPagerAdapter {
    public final List fragments;
    public final List tabItems;

    public FragmentTabsAdapter(Object activity, FragmentManager fragmentManager, int kind) {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches the resumed
        // state.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        // Any kind other than 4 casts the activity to SearchActivity, so the activity passed must
        // match its kind.
        if (kind == 4) {
            fragments = ((ResHistoryActivity) activity).fragments;
            tabItems = ((ResHistoryActivity) activity).tabItems;
        } else {
            fragments = ((SearchActivity) activity).fragments;
            tabItems = ((SearchActivity) activity).tabItems;
        }
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // tabItems must hold a TabInfo at each position that fragments has, since titles come from
        // its title field.
        return ((TabInfo) tabItems.get(position)).title;
    }
}
