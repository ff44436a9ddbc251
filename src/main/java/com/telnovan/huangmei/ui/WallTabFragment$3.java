package com.telnovan.huangmei.ui;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.telnovan.huangmei.entity.HmPic;
import com.telnovan.huangmei.ui.adapter.HomeWallAdapter;

import java.util.List;

import unnamed.ViewUtils;

/**
 * Handles each page result of WallTabFragment.loadPics (the tree's HomeImageWallFragment$3, twin of
 * ImageWallActivity$3).
 */
class WallTabFragment$3 extends FindListener<HmPic> {

	final WallTabFragment fragment;

	public WallTabFragment$3(WallTabFragment fragment) {
		super();
		this.fragment = fragment;
	}

	public static void runRetry(WallTabFragment$3 listener) {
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
		if (bmobException == null && list != null && !list.isEmpty()) {
			ViewUtils.hide(this.fragment.retryView);
			if (this.fragment.page == WallTabFragment.FIRST_PAGE + 1) {
				this.fragment.pics.clear();
				adapter.setEnableLoadMore(true);
			}
			this.fragment.pics.addAll(list);
			if (this.fragment.page == WallTabFragment.FIRST_PAGE + 1) {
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
