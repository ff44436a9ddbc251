package com.telnovan.huangmei.ui;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.bmob.v3.BmobQuery;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.animation.SlideInBottomAnimation;
import com.couplower.yu.R;
import com.telnovan.huangmei.framework.BaseActivity;
import com.telnovan.huangmei.ui.adapter.HomeWallAdapter;
import com.telnovan.huangmei.views.XSwipeRefreshLayout;
import com.telnovan.huangmei.views.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;

import unnamed.AppUtils;
import unnamed.ArtistTagAdapter;
import unnamed.ImageWallListener;
import unnamed.ItemTouchListener;
import unnamed.ResultsKt;
import unnamed.ViewUtils;

/**
 * Paged, pull-to-refresh picture wall for the artists named in the "artist" extra, which is split
 * on "-".
 */
public class ImageWallActivity extends BaseActivity {

	public RecyclerView recyclerView;

	public ArrayList pics;

	public HomeWallAdapter adapter;

	public XSwipeRefreshLayout refreshLayout;

	public TagFlowLayout tagLayout;

	public View retryView;

	public int artistIndex;

	/**
	 * Page size. A result shorter than this turns load-more off.
	 */
	public final int pageSize = 30;

	public static final int FIRST_PAGE = 0;

	/**
	 * Pages are 1-based. FIRST_PAGE + 1 is the first page, and skip is (page - 1) * pageSize.
	 */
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
		// "A-B-A" yields A and B; duplicates are removed.
		if (artist.contains("-")) {
			ArrayList raw = new ArrayList(Arrays.asList(artist.split("-")));
			this.artists = raw;
			// Drop duplicate artist names
			this.artists = new ArrayList(new LinkedHashSet(raw));
		} else {
			this.artists.add(artist);
		}
		this.recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));

		ArrayList items = new ArrayList();
		this.pics = items;
		HomeWallAdapter adapter = new HomeWallAdapter(this.mContext, null, items);
		adapter.openLoadAnimation(new SlideInBottomAnimation());
		// The adapter is attached to the RecyclerView only after the first non-empty result
		// arrives.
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
		// The result listener turns the indicator off whatever the outcome.
		this.refreshLayout.setRefreshing(true);
		loadArtistPics();
		this.tagLayout = (TagFlowLayout) getLayoutInflater().inflate(R.layout.artist_tag, null);
		this.tagLayout.setOnTagClickListener(new ImageWallListener(this));

		ArtistTagAdapter adapter2 = new ArtistTagAdapter(this, this.artists, 0);
		this.tagLayout.setAdapter(adapter2);
		this.adapter.addHeaderView(this.tagLayout);
	}

	/**
	 * Loads one page of non-deleted pictures where artist or artist2 equals the selected artist,
	 * highest sort first. The retry view is hidden only for the first page.
	 */
	public final void loadArtistPics() {
		if (this.page == FIRST_PAGE + 1) {
			ViewUtils.hide(this.retryView);
		}

		BmobQuery query = new BmobQuery();
		query.order("-sort");
		query.addWhereNotEqualTo("isDeleted", Boolean.TRUE);
		BmobQuery artistQuery = new BmobQuery();
		// artistIndex must be a valid index into artists. onCreate leaves at least one entry.
		artistQuery.addWhereEqualTo("artist", this.artists.get(this.artistIndex));
		BmobQuery artistQuery2 = new BmobQuery();
		artistQuery2.addWhereEqualTo("artist2", this.artists.get(this.artistIndex));
		ArrayList queries = new ArrayList();
		queries.add(artistQuery);
		queries.add(artistQuery2);
		query.or(queries);
		query.setLimit(this.pageSize);
		// Example: page 3 gives skip 60.
		int skip = ((this.page - 1) * this.pageSize);
		query.setSkip(skip);

		query.findObjects(new ImageWallActivity$3(this));
	}

	public static BaseActivity contextOf(ImageWallActivity activity) {
		return activity.mContext;
	}
}
