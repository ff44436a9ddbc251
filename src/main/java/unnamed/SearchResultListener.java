/*
 * Routes a ResFragment's refresh, item click, long click and load-more events to the fragment's
 * matching static handlers. It passes the view and position where the handler takes them.
 */
package unnamed;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telnovan.huangmei.mvvm.search.ResFragment;

public final class SearchResultListener implements BaseQuickAdapter.OnItemLongClickListener,
        BaseQuickAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
   public final ResFragment fragment;

   public SearchResultListener(ResFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onRefresh() {
      ResFragment.onRefreshRequested(this.fragment);
   }

   @Override
   public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
      ResFragment.onResultClicked(this.fragment, view, position);
   }

   @Override
   public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
      ResFragment.onResultLongClicked(this.fragment, position);
      // Always reports the long click as handled, whatever the handler did.
      return true;
   }

   @Override
   public void onLoadMoreRequested() {
      ResFragment.onLoadMore(this.fragment);
   }
}
