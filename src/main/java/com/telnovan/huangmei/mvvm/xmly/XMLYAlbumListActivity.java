/*
 * Shows albums for the keyword extra from XmlyAlbumListViewModel, which owns the album list and
 * the paging state. This screen asks it for pages and reacts to each result: it stops both
 * indicators, refreshes the rows, and chooses between the retry view and the list.
 */
package com.telnovan.huangmei.mvvm.xmly;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.couplower.yu.R;
import com.telnovan.huangmei.framework.BaseActivity;
import com.telnovan.huangmei.mvvm.SimpleBrvahAdapter;
import com.telnovan.huangmei.views.XSwipeRefreshLayout;

import kotlin.Unit;

import unnamed.ViewUtils;

/**
 * The audio platform's albums for the keyword: pull-to-refresh, the next page at the end of the
 * list, and the retry view when the first page brings none.
 */
public class XMLYAlbumListActivity extends BaseActivity {
    /**
     * intoActivity starts this screen with the keyword extra it reads.
     */
    public static final Companion Companion = new Companion();

    public final XmlyAlbumListViewModel viewModel = new XmlyAlbumListViewModel();
    public SimpleBrvahAdapter adapter;
    private XSwipeRefreshLayout refresh;
    private View retry;

    public static final class Companion {
        public void intoActivity(Context context, String keyword) {
            context.startActivity(new Intent(context, XMLYAlbumListActivity.class).putExtra("keyword", keyword));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xmly_album_list);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        setTitle(getIntent().getStringExtra("keyword"));
        refresh = findViewById(R.id.refresh);
        retry = findViewById(R.id.ll_retry);
        RecyclerView list = findViewById(R.id.rv);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The adapter shares the view model's album list, so notifyDataSetChanged alone shows what
        // a load changed.
        adapter = new SimpleBrvahAdapter(R.layout.item_xmly_album, viewModel.getAlbums());
        list.setAdapter(adapter);
        refresh.setOnRefreshListener(() -> load(1));
        // The next page number comes from the view model's page.
        adapter.setOnLoadMoreListener(() -> load(viewModel.getPage() + 1), list);
        // The spinner shows for the first load just as it does for a pull.
        refresh.setRefreshing(true);
        load(1);
    }

    private void load(int page) {
        viewModel.load(getIntent().getStringExtra("keyword"), page, ok -> {
            refresh.setRefreshing(false);
            adapter.loadMoreComplete();
            adapter.notifyDataSetChanged();
            // An empty list after any result, failed or not, shows the retry view. Its action
            // hides the view and loads page 1 again with the spinner on.
            if (viewModel.getAlbums().isEmpty()) {
                ViewUtils.showRetry(retry, () -> {
                    ViewUtils.hide(retry);
                    refresh.setRefreshing(true);
                    load(1);
                });
            } else {
                ViewUtils.hide(retry);
                // Paging ends only after a successful page with nothing more left; after a
                // failure, load-more stays open.
                if (ok && !viewModel.getHasMore()) {
                    adapter.loadMoreEnd();
                }
            }
            return Unit.INSTANCE;
        });
    }
}
