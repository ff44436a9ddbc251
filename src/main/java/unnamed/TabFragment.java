/*
 * A base class holding a page's tab title and icon resource; TabPagerAdapter reads the title.
 */
package unnamed;

import androidx.fragment.app.Fragment;

/**
 * A page of the home screen: its title and icon show in the bottom tab bar.
 */
public class TabFragment extends Fragment {
    public String title;

    public int iconRes;
}
