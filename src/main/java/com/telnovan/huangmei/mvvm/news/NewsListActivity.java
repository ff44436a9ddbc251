/*
 * Shows a paged news list for a search keyword passed in the intent, backed by a NewsViewModel
 * that the activity builds itself. onCreate checks the keyword, starts loading page 0 and wires an
 * adapter to the view model's newsList, so pages loaded by the model appear in the list. A
 * callback on the model's observable state, pull-to-refresh and load-more all lead to the model's
 * loadPage. onLoadFinished ends the refresh spinner and loading indicator and shows or hides the
 * empty view depending on whether the list is empty. A missing or empty keyword makes the activity
 * show an error message and close.
 */
package com.telnovan.huangmei.mvvm.news;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.couplower.yu.R;
import com.telnovan.huangmei.framework.BaseActivity;
import com.telnovan.huangmei.ui.adapter.NewsRecyclerAdapter;
import com.telnovan.huangmei.views.XSwipeRefreshLayout;

import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import unnamed.ActionRunnable;
import unnamed.AppUtils;
import unnamed.NewsLambda;
import unnamed.NewsListBinding;
import unnamed.NewsListener;
import unnamed.NewsRepository;
import unnamed.NewsViewModel;
import unnamed.Repositories;
import unnamed.ResultsKt;
import unnamed.ViewModelCallback;
import unnamed.ViewUtils;

public final class NewsListActivity extends BaseActivity {

    /**
     * Page number of the first page; refreshFirstPage and onCreate reset the model's page to 0
     * directly rather than reading this field.
     */
    public static final int firstPage;
    public NewsListBinding mBinding;
    public RecyclerView recyclerView;
    public NewsRecyclerAdapter adapter;
    public NewsViewModel viewModel;
    public XSwipeRefreshLayout refresh;
    // lazily resolved empty view
    public final Lazy emptyView;

    static {
        firstPage = 0;
    }

    public NewsListActivity() {
        NewsLambda emptyViewInitializer = new NewsLambda(this, 0);
        emptyView = LazyKt.lazy(emptyViewInitializer);
    }

    /**
     * Static accessor that exposes the activity's mContext to callers outside the class.
     */
    public static final BaseActivity contextOf(NewsListActivity activity) {
        return activity.mContext;
    }

    public static final void loadMore(NewsListActivity activity) {
        BaseActivity context = activity.mContext;
        // Without a network, no page request is made and the footer offers a retry.
        if (!AppUtils.isNetworkAvailable(context)) {
            activity.getAdapter().loadMoreFail();
            return;
        }
        activity.getViewModel().loadPage();
    }

    /**
     * Runs once a load completes; refresh is set in onCreate, so a call before that throws.
     */
    public final void onLoadFinished() {
        SwipeRefreshLayout refreshView = this.refresh;
        if (refreshView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("refresh");
        }

        refreshView.setRefreshing(false);
        this.hideLoading();
        // An empty newsList after a load shows the empty view together with a retry action built
        // for this activity.
        if (this.getViewModel().newsList.isEmpty()) {
            ViewUtils.showEmpty((View)this.emptyView.getValue(), new ActionRunnable(new NewsLambda(this, 1), 1));
        } else {
           ViewUtils.hide((View)this.emptyView.getValue());
        }
    }


    /**
     * The error names "mAdapter", not "adapter"; it is thrown if onCreate has not yet set the
     * field.
     */
    public final NewsRecyclerAdapter getAdapter() {
        NewsRecyclerAdapter current = this.adapter;
        if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
        }

        return current;
    }

    public final NewsViewModel getViewModel() {
        NewsViewModel current = this.viewModel;
        if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
        }

        return current;
    }

    /**
     * Pull-to-refresh handler: a reload starts only when the model's state is 0; in any other
     * state the spinner is just stopped.
     */
    public final void refreshFirstPage() {
        if (this.getViewModel().state.get() == 0) {
            ViewUtils.hide((View)this.emptyView.getValue());
            // Re-enables load-more in case an earlier page turned it off, because the list starts
            // again from page 0.
            this.getAdapter().setEnableLoadMore(true);
            NewsViewModel model = this.getViewModel();
            model.page = 0;
            model.loadPage();
        } else {
            SwipeRefreshLayout refreshView = this.refresh;
            if (refreshView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("refresh");
            }

            refreshView.setRefreshing(false);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate; the try block below then sets the status bar colour again,
        // so logo_blue is the colour that remains.
        this.transparentNavigationbar();
        // An alpha of 00 makes the status bar fully transparent until it is recoloured.
        this.getWindow().setStatusBarColor(Color.parseColor("#00ffffff"));
        super.onCreate(savedInstanceState);

        // Any exception while styling the window bars is printed and ignored, so setup continues.
        try {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(ContextCompat.getColor(mContext, R.color.logo_blue));
            getWindow().setNavigationBarColor(ContextCompat.getColor(mContext, R.color.transparent));
        } catch (Exception e) {
            e.printStackTrace();
        }

        ViewDataBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_news_list);
        mBinding = (NewsListBinding)binding;

        View view = this.findViewById(R.id.rv_news);
        recyclerView = (RecyclerView)view;

        view = this.findViewById(R.id.refresh);
        XSwipeRefreshLayout refreshLayout = (XSwipeRefreshLayout)view;
        this.refresh = refreshLayout;
        ResultsKt.setProgressOffset(this.refresh,  100, 200);
        this.refresh.setOnRefreshListener(new NewsListener(this));
        this.setSupportActionBar(this.mBinding.toolbar);
        ActionBar it = this.getSupportActionBar();

        String keyword;
        if (null != it) {
            it.setDisplayHomeAsUpEnabled(true);
        }


        // The model starts with an empty keyword, an empty list and state 0; its repository comes
        // from the shared Repositories instance.
        NewsViewModel model = new NewsViewModel();
        model.keyword = "";
        model.newsList = new ArrayList<>();
        model.state = new ObservableInt(0);
        model.repository = (NewsRepository) Repositories.INSTANCE.repository;
        viewModel = model;
        // The activity itself is given to the model as its loadingAble.
        this.getViewModel().loadingAble = this;
        keyword = getIntent().getStringExtra("KEYWORD");

        Unit result;
        // result stays null only when the KEYWORD extra is missing, which leads to the first error
        // branch below.
        if (keyword != null) {
                getViewModel().keyword = keyword;
                result = Unit.INSTANCE;
        } else {
                result = null;
        }

        if (result == null) {
            String str = "\u53c2\u6570\u9519\u8bef";
            AppUtils.postToExecutor(mContext, str);
            // finish() does not return from onCreate, but all remaining setup sits in the final
            // else branch, so it is skipped.
            this.finish();
        } else if (this.getViewModel().keyword.length() == 0) {
            String str = "\u53c2\u6570\u9519\u8bef";
            AppUtils.postToExecutor(mContext, str);
            this.finish();
        } else {
            // The toolbar with the keyword as its title is shown unless SHOW_KEYWORD is explicitly
            // false.
            if (getIntent().getBooleanExtra("SHOW_KEYWORD", true)) {
                View toolbarView = this.findViewById(R.id.toolbar);
                Toolbar toolbar = (Toolbar)toolbarView;
                toolbar.setVisibility(View.VISIBLE);
                this.setTitle(this.getViewModel().keyword);
            } else {
                View toolbarView = this.findViewById(R.id.toolbar);
                Toolbar toolbar = (Toolbar)toolbarView;
                toolbar.setVisibility(View.GONE);
            }

            this.refresh.setRefreshing(true);
            NewsViewModel firstLoad = this.getViewModel();
            firstLoad.page = 0;
            // The first page is requested before the adapter exists; the adapter is then given the
            // same newsList reference that the model fills.
            firstLoad.loadPage();
            NewsRecyclerAdapter newsAdapter = new NewsRecyclerAdapter(this.getViewModel().newsList);
            // Item view type 0 uses list_news_type_2 and type 1 uses list_news_type_3.
            newsAdapter.addItemType(0, R.layout.list_news_type_2);
            newsAdapter.addItemType(1, R.layout.list_news_type_3);
            newsAdapter.activity = this;
            this.adapter = newsAdapter;
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
            recyclerView.setAdapter(this.getAdapter());
            // The callback is added after the first loadPage call, so it does not see any state
            // change made during that call.
            this.getViewModel().state.addOnPropertyChangedCallback(new ViewModelCallback(5, this));
            this.getAdapter().setOnLoadMoreListener(new NewsListener(this),  recyclerView );
            this.getAdapter().setOnItemClickListener(new NewsListener(this));
        }
    }

    /**
     * Any menu item, not only the Up arrow, closes the activity.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        this.finish();

        return super.onOptionsItemSelected(item);
    }
}
