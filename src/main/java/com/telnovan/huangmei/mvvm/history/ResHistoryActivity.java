/*
 * Shows the resource history as two tabs, opera and accompaniment, each backed by a ResFragment
 * created with the same history key. onCreate sets up the toolbar, window colours and two parallel
 * lists, tab entries and fragments, then gives them to the pager through FragmentTabsAdapter and
 * links the TabLayout to it. onDestroy detaches the adapter and empties both lists.
 */
package com.telnovan.huangmei.mvvm.history;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.couplower.yu.R;
import com.google.android.material.tabs.TabLayout;
import com.telnovan.huangmei.framework.BaseActivity;
import com.telnovan.huangmei.mvvm.search.ResFragment;

import java.util.ArrayList;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import unnamed.FragmentTabsAdapter;
import unnamed.TabInfo;

public final class ResHistoryActivity extends BaseActivity {
    public static final int DEFAULT_TAB_INDEX = 0;
    public final ArrayList tabItems = new ArrayList();
    public final ArrayList fragments = new ArrayList();
    public ViewPager viewPager;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_res_history);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setupToolbarPadding(toolbar);
        View findViewById = findViewById(R.id.view_pager);
        findViewById.getClass();
        this.viewPager = (ViewPager) findViewById;
        setSupportActionBar(toolbar);
        // The window colour calls are wrapped so that any exception is only logged and the rest of
        // onCreate still runs.
        try {
            // Without this flag, the status and
            // navigation bar colours set below have no effect.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(ContextCompat.getColor(this.mContext, R.color.colorPrimary));
            getWindow().setNavigationBarColor(ContextCompat.getColor(this.mContext, R.color.transparent));
        } catch (Exception e) {
            e.printStackTrace();
        }
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        setTitle(getString(R.string.res_history));
        // Tab entries are added in the same order as the fragments below, opera first, then
        // accompaniment.
        TabInfo operaTab = new TabInfo(null, 3);
        String string = getString(R.string.opera);
        string.getClass();
        operaTab.title = string;
        this.tabItems.add(operaTab);
        TabInfo accompanimentTab = new TabInfo(null, 3);
        String string2 = getString(R.string.accompaniment);
        string2.getClass();
        accompanimentTab.title = string2;
        this.tabItems.add(accompanimentTab);
        // Both fragments share the history key and differ only in the kind argument.
        this.fragments.add(ResFragment.Companion.newInstance("::history", "opera"));
        this.fragments.add(ResFragment.Companion.newInstance("::history", "acc"));
        // requireNonNull makes a null fragment manager fail here with NullPointerException.
        FragmentTabsAdapter pagerAdapter = new FragmentTabsAdapter(this, Objects.requireNonNull(getSupportFragmentManager()), 4);
        ViewPager viewPager2 = this.viewPager;
        if (viewPager2 != null) {
            viewPager2.setAdapter(pagerAdapter);
            ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(this.viewPager);
            ViewPager viewPager3 = this.viewPager;
            if (viewPager3 != null) {
                // With two fragments the limit is 2 - 1 = 1, so the page beside the current one
                // stays alive and switching tabs does not rebuild either fragment.
                viewPager3.setOffscreenPageLimit(this.fragments.size() - 1);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("viewPager");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewPager");
            throw null;
        }
    }

    @Override
    public final void onDestroy() {
        // Checked for null because onCreate may throw before the pager is assigned.
        ViewPager viewPager2 = this.viewPager;
        if (viewPager2 != null) {
            // The adapter is detached from the pager before the lists it was built from are
            // emptied.
            viewPager2.setAdapter(null);
        }
        this.fragments.clear();
        this.tabItems.clear();
        super.onDestroy();
    }
}
