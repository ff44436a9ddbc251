package com.telnovan.huangmei.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.bmob.v3.BmobQuery;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.animation.SlideInBottomAnimation;
import com.couplower.yu.R;
import com.telnovan.huangmei.entity.HmPic;
import com.telnovan.huangmei.ui.adapter.HomeWallAdapter;
import com.telnovan.huangmei.views.XSwipeRefreshLayout;

import java.util.ArrayList;

import unnamed.ResultsKt;
import unnamed.TabFragment;
import unnamed.ViewUtils;

/**
 * The home screen's picture wall tab (the tree also calls it HomeImageWallFragment): every HmPic
 * not deleted, paged, in two staggered columns, with pull to refresh and a retry view when nothing
 * could be shown. The page results go to WallTabFragment$3.
 */
public class WallTabFragment extends TabFragment {

	public RecyclerView recyclerView;

	public ArrayList pics = new ArrayList();

	public HomeWallAdapter adapter;

	public XSwipeRefreshLayout refreshLayout;

	public View retryView;

	/**
	 * Page size. A result shorter than this turns load-more off.
	 */
	public final int pageSize = 30;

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
		if (this.page == FIRST_PAGE + 1) {
			ViewUtils.hide(this.retryView);
		}
		BmobQuery query = new BmobQuery();
		query.order("-sort,-createdAt");
		query.addWhereNotEqualTo("isDeleted", Boolean.TRUE);
		query.setLimit(this.pageSize);
		// Example: page 3 gives skip 60.
		query.setSkip((this.page - 1) * this.pageSize);
		query.findObjects(new WallTabFragment$3(this));
	}
}
