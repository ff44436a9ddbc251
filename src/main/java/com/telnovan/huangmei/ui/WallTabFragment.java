/*
 * Shows the picture wall as pages of HmPic fetched from the backend into pics, which the adapter
 * displays. The page field drives everything: refresh and retry reset it to 1, load-more
 * increments it, and loadPics turns it into skip and limit. Each answer reaches PageListener.done,
 * which replaces or appends pics and notifies the adapter. done also turns load-more off after a
 * short or empty page, steps page back after a failed later page, and shows the retry view when
 * nothing is left to show.
 */
package com.telnovan.huangmei.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.animation.SlideInBottomAnimation;
import com.couplower.yu.R;
import com.telnovan.huangmei.entity.HmPic;
import com.telnovan.huangmei.ui.adapter.HomeWallAdapter;
import com.telnovan.huangmei.views.XSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.ResultsKt;
import unnamed.TabFragment;
import unnamed.ViewUtils;

/**
 * The home screen's picture wall tab: every HmPic not deleted, paged, in two staggered columns,
 * with pull to refresh and a retry view when nothing could be shown. The page results go to
 * PageListener.
 */
public class WallTabFragment extends TabFragment {

	public RecyclerView recyclerView;

	/**
	 * The same list the adapter was constructed with, so PageListener edits it directly and then
	 * notifies the adapter. It is a raw type whose elements are HmPic.
	 */
	public ArrayList pics = new ArrayList();

	public HomeWallAdapter adapter;

	public XSwipeRefreshLayout refreshLayout;

	public View retryView;

	/**
	 * Page size. A result shorter than this turns load-more off.
	 */
	public final int pageSize = 30;

	/**
	 * Never loaded itself; FIRST_PAGE + 1 is compared everywhere to mean the first real page.
	 */
	public static final int FIRST_PAGE = 0;

	/**
	 * Pages are 1-based. FIRST_PAGE + 1 is the first page, and skip is (page - 1) * pageSize.
	 */
	public int page = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_wall, container, false);
		this.recyclerView = (RecyclerView) root.findViewById(R.id.rv_image);
		this.refreshLayout = (XSwipeRefreshLayout) root.findViewById(R.id.refresh);
		this.retryView = root.findViewById(R.id.ll_retry);
		ResultsKt.setRefreshOffset(this.refreshLayout, 100, 250);
		this.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Pulling down always restarts from the first page, which done then clears and
				// refills.
				page = FIRST_PAGE + 1;
				loadPics();
			}
		});
		this.recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
		this.recyclerView.addOnScrollListener(new BottomBarScrollListener());
		HomeWallAdapter adapter = new HomeWallAdapter(inflater.getContext(), null, this.pics);
		adapter.openLoadAnimation(new SlideInBottomAnimation());
		this.adapter = adapter;
		// Reaching the end asks for the next page.
		adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
			@Override
			public void onLoadMoreRequested() {
				// Incremented before the request; done steps it back if this page fails, so no
				// page is skipped.
				page++;
				loadPics();
			}
		}, this.recyclerView);
		// A tap opens the picture full screen, growing out of its card's image.
		adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
				DisplayImageActivity.startWithPicture(getActivity(), (HmPic) pics.get(position), view.findViewById(R.id.iv_wall));
			}
		});
		this.recyclerView.setAdapter(adapter);
		// The result listener turns the indicator off whatever the outcome.
		this.refreshLayout.setRefreshing(true);
		loadPics();
		return root;
	}

	/**
	 * Loads one page of non-deleted pictures, highest sort first and, at equal sort, newest first.
	 * The retry view is hidden only for the first page.
	 */
	public final void loadPics() {
		// Later pages leave the retry view as it is; done hides it on any non-empty result.
		if (this.page == FIRST_PAGE + 1) {
			ViewUtils.hide(this.retryView);
		}
		BmobQuery query = new BmobQuery();
		query.order("-sort,-createdAt");
		query.addWhereNotEqualTo("isDeleted", Boolean.TRUE);
		query.setLimit(this.pageSize);
		// Example: page 3 gives skip 60.
		query.setSkip((this.page - 1) * this.pageSize);
		// A new listener is made per request; done acts on the fragment's page as it stands when
		// the answer arrives.
		query.findObjects(new PageListener(this));
	}

	/**
	 * Handles each page result of loadPics.
	 */
	static class PageListener extends FindListener<HmPic> {

		/**
		 * The fragment whose list, adapter and views every answer updates.
		 */
		final WallTabFragment fragment;

		public PageListener(WallTabFragment fragment) {
			super();
			this.fragment = fragment;
		}

		/**
		 * Static entry to the private retry, which resets to page 1, shows the indicator and
		 * reloads.
		 */
		public static void runRetry(PageListener listener) {
			listener.retry();
		}

		// Reloads the first page after the retry view is tapped
		private void retry() {
			this.fragment.page = WallTabFragment.FIRST_PAGE + 1;
			this.fragment.refreshLayout.setRefreshing(true);
			this.fragment.loadPics();
		}

		@Override
		public void done(List<HmPic> list, BmobException bmobException) {
			// The refresh indicator and load-more are ended first on every outcome.
			this.fragment.refreshLayout.setRefreshing(false);
			HomeWallAdapter adapter = this.fragment.adapter;
			adapter.loadMoreComplete();
			// Success means no error and at least one item. An empty list is handled below, either
			// as the end or as nothing to show.
			if (bmobException == null && list != null && !list.isEmpty()) {
				ViewUtils.hide(this.fragment.retryView);
				if (this.fragment.page == WallTabFragment.FIRST_PAGE + 1) {
					this.fragment.pics.clear();
					// Re-enabled here because an earlier short page may have turned load-more off.
					adapter.setEnableLoadMore(true);
				}
				this.fragment.pics.addAll(list);
				if (this.fragment.page == WallTabFragment.FIRST_PAGE + 1) {
					// The whole list changed on the first page, so it needs a full refresh rather
					// than a range insert.
					adapter.notifyDataSetChanged();
				} else {
					// Notifies the appended items: with 30 old and 12 new pictures, from position 30.
					adapter.notifyItemRangeInserted(adapter.getHeaderLayoutCount() + this.fragment.pics.size() - list.size(), list.size());
				}
				// A short page means no further pages, so load-more is disabled.
				if (list.size() < this.fragment.pageSize) {
					adapter.setEnableLoadMore(false);
				}
			} else {
				int page = this.fragment.page;
				// A failed later page steps back, so the next load-more requests the same page again.
				// An empty later page means there are no more.
				if (page > WallTabFragment.FIRST_PAGE + 1) {
					this.fragment.page = page - 1;
					// No error with an empty list means the end was reached. An error or a null
					// list marks the load-more footer as failed instead.
					if (bmobException == null && list != null) {
						adapter.setEnableLoadMore(false);
					} else {
						adapter.loadMoreFail();
					}
					return;
				}
				// An empty first page clears what was shown. A failure keeps the old pictures.
				if (list != null && list.isEmpty()) {
					this.fragment.pics.clear();
					adapter.notifyDataSetChanged();
				}
				if (this.fragment.pics.isEmpty()) {
					// Retry appears only when nothing is shown. The value 0 routes it back to this
					// listener.
					ViewUtils.showRetry(this.fragment.retryView, new ListenerRunnable(this, 0));
				}
			}
		}
	}
}
