/*
 * Shows pictures for one artist at a time from a Bmob query, in pages of 30, in a two-column
 * staggered grid with a tag header that lists the artists. The "artist" extra may name several
 * artists joined by "-", and artistIndex picks which one the query matches. page is 1-based.
 * loadArtistPics, the load-more listener and PageListener all read and change it, together with
 * pics and the adapter, so each callback writes into the shared list whenever it arrives. A failed
 * or empty first page shows a retry view, whose action reloads page 1.
 */
package com.telnovan.huangmei.ui;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.animation.SlideInBottomAnimation;
import com.couplower.yu.R;
import com.telnovan.huangmei.entity.HmPic;
import com.telnovan.huangmei.framework.BaseActivity;
import com.telnovan.huangmei.ui.adapter.HomeWallAdapter;
import com.telnovan.huangmei.views.XSwipeRefreshLayout;
import com.telnovan.huangmei.views.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

import unnamed.AppUtils;
import unnamed.ArtistTagAdapter;
import unnamed.ImageWallListener;
import unnamed.ItemTouchListener;
import unnamed.ResultsKt;
import unnamed.ViewUtils;

public class ImageWallActivity extends BaseActivity {

	public RecyclerView recyclerView;

	public ArrayList pics;

	public HomeWallAdapter adapter;

	public XSwipeRefreshLayout refreshLayout;

	public TagFlowLayout tagLayout;

	public View retryView;

	/**
	 * Index into artists for the current query; the default is 0, the first name.
	 */
	public int artistIndex;

	public final int pageSize = 30;

	/**
	 * Pages count from FIRST_PAGE + 1, so page 1 is the first page and skips no rows.
	 */
	public static final int FIRST_PAGE = 0;

	public int page = 1;

	public ArrayList artists = new ArrayList();

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		transparentStatusBarFullScreen();
		transparentNavigationbar();
		getWindow().setStatusBarColor(ContextCompat.getColor(this.mContext, R.color.colorPrimary));
		setContentView(R.layout.activity_image_wall);
		this.recyclerView = (RecyclerView) findViewById(R.id.rv_image);
		this.refreshLayout = (XSwipeRefreshLayout) findViewById(R.id.refresh);
		this.retryView = findViewById(R.id.ll_retry);
		ResultsKt.setRefreshOffset(this.refreshLayout, 100, 250);
		this.refreshLayout.setOnRefreshListener(new ImageWallListener(this));
		String artist = getIntent().getStringExtra("artist");
		if (artist == null) {
			AppUtils.showToast(this.mContext, getString(R.string.no_data));
			finish();
			return;
		}
		if (artist.contains("-")) {
			// Split and then deduplicated in first-seen order: "A-B-A" gives [A, B], and a
			// trailing "-" adds nothing because split drops trailing empty strings.
			ArrayList raw = new ArrayList(Arrays.asList(artist.split("-")));
			// Drop duplicate artist names
			this.artists = new ArrayList(new LinkedHashSet(raw));
		} else {
			this.artists.add(artist);
		}
		this.recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));

		ArrayList items = new ArrayList();
		this.pics = items;
		// The adapter is not attached to the RecyclerView here; PageListener attaches it when the
		// first non-empty page arrives.
		HomeWallAdapter adapter = new HomeWallAdapter(this.mContext, null, items);
		adapter.openLoadAnimation(new SlideInBottomAnimation());
		this.adapter = adapter;
		this.adapter.setOnItemClickListener(new ItemTouchListener(4, this));
		// Reaching the end asks for the next page.
		adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
			@Override
			public void onLoadMoreRequested() {
				page++;
				loadArtistPics();
			}
		}, this.recyclerView);
		// The spinner is shown before the first load, and every callback turns it off.
		this.refreshLayout.setRefreshing(true);
		loadArtistPics();
		this.tagLayout = (TagFlowLayout) getLayoutInflater().inflate(R.layout.artist_tag, null);
		this.tagLayout.setOnTagClickListener(new ImageWallListener(this));

		ArtistTagAdapter adapter2 = new ArtistTagAdapter(this, this.artists, 0);
		this.tagLayout.setAdapter(adapter2);
		// The tag layout becomes a header row, which shifts item positions by the header count.
		this.adapter.addHeaderView(this.tagLayout);
	}

	public final void loadArtistPics() {
		// The retry view is hidden only when the first page is being loaded.
		if (this.page == FIRST_PAGE + 1) {
			ViewUtils.hide(this.retryView);
		}

		BmobQuery query = new BmobQuery();
		// The minus prefix orders by sort, descending.
		query.order("-sort");
		query.addWhereNotEqualTo("isDeleted", Boolean.TRUE);
		BmobQuery artistQuery = new BmobQuery();
		// The two sub-queries match the chosen name in either the artist or the artist2 column;
		// or() joins them, and the ordering and deleted filters above also apply.
		artistQuery.addWhereEqualTo("artist", this.artists.get(this.artistIndex));
		BmobQuery artistQuery2 = new BmobQuery();
		artistQuery2.addWhereEqualTo("artist2", this.artists.get(this.artistIndex));
		ArrayList queries = new ArrayList();
		queries.add(artistQuery);
		queries.add(artistQuery2);
		query.or(queries);
		query.setLimit(this.pageSize);
		// Rows to skip: page 3 gives (3 - 1) * 30 = 60, so rows 61 to 90 come back.
		query.setSkip((this.page - 1) * this.pageSize);

		// Each request gets its own listener, and the results arrive later in done().
		query.findObjects(new PageListener(this));
	}

	static class PageListener extends FindListener<HmPic> {

		final ImageWallActivity activity;

		public PageListener(ImageWallActivity activity) {
			super();
			this.activity = activity;
		}

		/**
		 * Lets ListenerRunnable trigger the private retry.
		 */
		public static void runRetry(PageListener listener) {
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
			// Both loading indicators stop first, whatever the outcome, so a failed request never
			// leaves loading shown.
			this.activity.refreshLayout.setRefreshing(false);
			this.activity.hideLoading();
			HomeWallAdapter adapter = this.activity.adapter;
			if (adapter != null) {
				adapter.loadMoreComplete();
			}
			if (bmobException == null && list != null && !list.isEmpty()) {
				ViewUtils.hide(this.activity.retryView);
				// Attaches the adapter on the first successful load.
				if (this.activity.recyclerView.getAdapter() == null) {
					this.activity.recyclerView.setAdapter(this.activity.adapter);
				}
				// A first page replaces the list and turns load-more back on, since an earlier
				// short page may have turned it off.
				if (this.activity.page == ImageWallActivity.FIRST_PAGE + 1) {
					this.activity.pics.clear();
					this.activity.adapter.setEnableLoadMore(true);
				}
				this.activity.pics.addAll(list);
				if (this.activity.page == ImageWallActivity.FIRST_PAGE + 1) {
					adapter.notifyDataSetChanged();
				} else {
					// Notifies the appended items: with 30 old and 12 new pictures, from position 30.
					adapter.notifyItemRangeInserted(adapter.getHeaderLayoutCount() + this.activity.pics.size() - list.size(), list.size());
				}
				// A page shorter than 30 is the last one, so load-more is turned off.
				if (list.size() < this.activity.pageSize) {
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
				// Only a first page reaches here; a successful but empty result clears what was
				// shown before.
				if (list != null && list.isEmpty()) {
					this.activity.pics.clear();
					this.activity.adapter.notifyDataSetChanged();
				}
				// A failed first-page refresh keeps the earlier items, and the retry view appears
				// only when nothing is shown.
				if (this.activity.pics.isEmpty()) {
					ViewUtils.showRetry(this.activity.retryView, new ListenerRunnable(this, 1));
				}
			}
		}
	}
}
