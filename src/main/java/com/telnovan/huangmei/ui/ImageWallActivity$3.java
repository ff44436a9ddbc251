package com.telnovan.huangmei.ui;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.telnovan.huangmei.entity.HmPic;
import com.telnovan.huangmei.ui.adapter.HomeWallAdapter;

import java.util.List;

import unnamed.ViewUtils;

/**
 * Handles each page result of loadArtistPics.
 */
class ImageWallActivity$3 extends FindListener<HmPic> {

	final ImageWallActivity activity;

	public ImageWallActivity$3(ImageWallActivity activity) {
		super();
		this.activity = activity;
	}

	public static void runRetry(ImageWallActivity$3 listener) {
		listener.retry();
	}

	// Reloads the first page after the retry view is tapped
	private void retry() {
		this.activity.page = ImageWallActivity.FIRST_PAGE + 1;
		this.activity.refreshLayout.setRefreshing(true);
		this.activity.loadArtistPics();
	}

	@Override
	public void done(List<HmPic> list, BmobException bmobException) {
		// The refresh indicator, loading state and load-more are ended first on every outcome.
		this.activity.refreshLayout.setRefreshing(false);
		this.activity.hideLoading();
		HomeWallAdapter adapter = this.activity.adapter;
		if (adapter != null) {
			adapter.loadMoreComplete();
		}
		if (bmobException == null && list != null && !list.isEmpty()) {
			ViewUtils.hide(this.activity.retryView);
			// Attaching the adapter on the first success shows the tag header and the pictures
			// together.
			if (this.activity.recyclerView.getAdapter() == null) {
				this.activity.recyclerView.setAdapter(this.activity.adapter);
			}
			if (this.activity.page == ImageWallActivity.FIRST_PAGE + 1) {
				this.activity.pics.clear();
				this.activity.adapter.setEnableLoadMore(true);
			}
			this.activity.pics.addAll(list);
			int pos = this.activity.page;
			HomeWallAdapter adapter2 = this.activity.adapter;
			if (pos == ImageWallActivity.FIRST_PAGE + 1) {
				adapter2.notifyDataSetChanged();
			} else {
				// Notifies the appended items: with 30 old and 12 new pictures, from position 30.
				adapter2.notifyItemRangeInserted(adapter2.getHeaderLayoutCount() + this.activity.pics.size() - list.size(), list.size());
			}
			int size = list.size();
			// A short page means no further pages, so load-more is disabled.
			if (size < this.activity.pageSize) {
				this.activity.adapter.setEnableLoadMore(false);
			}
		} else {
			int page = this.activity.page;
			// A failed later page steps back, so the next load-more requests the same page again.
			// An empty later page means there are no more.
			if (page > ImageWallActivity.FIRST_PAGE + 1) {
				this.activity.page = page - 1;
				if (bmobException == null && list != null) {
					this.activity.adapter.setEnableLoadMore(false);
				} else {
					this.activity.adapter.loadMoreFail();
				}
				return;
			}
			// An empty first page clears what was shown. A null list keeps the old pictures.
			if (list != null && list.isEmpty()) {
				this.activity.pics.clear();
				this.activity.adapter.notifyDataSetChanged();
			}
			if (this.activity.pics.isEmpty()) {
				// Retry appears only when nothing is shown. The value 1 routes it back to this
				// listener.
				ViewUtils.showRetry(this.activity.retryView, new ListenerRunnable(this, 1));
			}
		}
	}
}
