/*
 * Builds a bar of equal-width text tabs from a ViewPager whose adapter is a TabPagerAdapter of
 * TabFragment pages, using each page's title and top icon. Tapping a tab moves the pager, and a
 * page-change listener moves the selected state back. The two stay in step whichever side changes.
 */
package com.telnovan.huangmei.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import unnamed.TabFragment;
import unnamed.TabPagerAdapter;

/**
 * The home screen's bottom tab bar: one tab per page of the pager, with the page's icon and
 * title; a tap switches the page and the current page's tab is selected.
 */
public class BottomTabLayout extends LinearLayout {
    public BottomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setViewPager(ViewPager pager) {
        // Old tabs are removed first, so a repeated call rebuilds the bar. Each call also adds one
        // more listener to the pager.
        removeAllViews();
        TabPagerAdapter adapter = (TabPagerAdapter) pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            TabFragment page = (TabFragment) adapter.fragments.get(i);
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(page.title);
            tab.setTextSize(12);
            tab.setTextColor(getResources().getColorStateList(com.telnovan.huangmei.R.color.tab_text, null));
            tab.setCompoundDrawablesWithIntrinsicBounds(0, page.iconRes, 0, 0);
            final int index = i;
            tab.setOnClickListener(v -> pager.setCurrentItem(index));
            // Width 0 with weight 1 splits the bar equally among the tabs.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Marks the starting page's tab here, because the listener fires only on later page
        // changes.
        select(pager.getCurrentItem());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }
}
