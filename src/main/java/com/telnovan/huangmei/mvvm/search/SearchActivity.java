/*
 * Builds the search screen for one keyword: two result tabs, each a ResFragment given the keyword
 * and a type, backend keyword tags loaded in the background, and a search box. A new search starts
 * a fresh SearchActivity and closes this one rather than updating the tabs.
 */
package com.telnovan.huangmei.mvvm.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.couplower.yu.R;
import com.google.android.material.tabs.TabLayout;
import com.telnovan.huangmei.mvvm.image.SearchKeyword;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdActivity;
import unnamed.FragmentTabsAdapter;
import unnamed.KeywordPagerAdapter;
import unnamed.SearchKeywordClickListener;
import unnamed.TabInfo;

/**
 * Searches the keyword (extra "keyword"): a tab of ResFragment per type (operas, accompaniments),
 * the keyword tags of the backend (a tap searches that one), a search box and a banner ad.
 */
public class SearchActivity extends AdActivity {
    /**
     * addTab fills tabItems and fragments in step, so a tab's title and its fragment share an
     * index.
     */
    public final ArrayList tabItems = new ArrayList();
    public final ArrayList fragments = new ArrayList();
    public KeywordPagerAdapter keywordAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("");
        String keyword = getIntent().getStringExtra("keyword");
        final EditText input = findViewById(R.id.et_keyword);
        input.setText(keyword);
        input.setOnEditorActionListener((v, actionId, event) -> {
            // Any editor action, not only search, restarts the screen with the trimmed text.
            startActivity(new Intent(this, SearchActivity.class).putExtra("keyword", input.getText().toString().trim()));
            finish();
            return true;
        });
        keywordAdapter = new KeywordPagerAdapter();
        // The list exists before the query, so the callback only appends to it.
        keywordAdapter.keywords = new ArrayList();
        new BmobQuery<SearchKeyword>().findObjects(new FindListener<SearchKeyword>() {
            @Override
            public void done(List<SearchKeyword> list, BmobException e) {
                // A result that arrives after the screen has started finishing is dropped, and so
                // is a failed query, which leaves no tags.
                if (list != null && !isFinishing()) {
                    keywordAdapter.keywords.addAll(list);
                    keywordAdapter.attach((ViewGroup) findViewById(R.id.ll_keywords), new SearchKeywordClickListener(SearchActivity.this));
                }
            }
        });
        // Tab order follows these calls, operas first and then accompaniments, and both fragments
        // get the same keyword.
        addTab(getString(R.string.opera), ResFragment.Companion.newInstance(keyword, "opera"));
        addTab(getString(R.string.accompaniment), ResFragment.Companion.newInstance(keyword, "acc"));
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new FragmentTabsAdapter(this, getSupportFragmentManager(), 0));
        // With two tabs this is 1, so both pages stay created while the other one shows.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);
        loadBannerAd();
    }

    private void addTab(String title, ResFragment fragment) {
        TabInfo tab = new TabInfo(null, 3);
        tab.title = title;
        tabItems.add(tab);
        fragments.add(fragment);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
