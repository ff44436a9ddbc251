/*
 * Serves a fragments list that is set from outside after construction. Until that list is set, the
 * pager sees zero pages.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the home screen, one TabFragment each.
 */
public final class TabPagerAdapter extends FragmentPagerAdapter {
    public List fragments;

    public TabPagerAdapter(FragmentManager fragmentManager) {
        // Only the current page's fragment is resumed; the other pages stay at most started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Every element must be a TabFragment, or this cast fails.
        return ((TabFragment) fragments.get(position)).title;
    }
}
