// A stand-in for BaseRecyclerViewAdapterHelper 2.x's BaseQuickAdapter (com.chad.library.adapter.base), written for this project.
package com.chad.library.adapter.base;

import android.animation.Animator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.animation.BaseAnimation;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A RecyclerView adapter over a list of items, one layout per item (convert fills it in).
 * <p>
 * Rows, in adapter order: one header row holding every header view (only when there is at least
 * one), the data rows, and a load-more footer row (only when a load-more listener is set, load
 * more is enabled and there is data). Binding the footer while it is idle asks the listener for
 * the next page; the owner then calls loadMoreComplete, loadMoreEnd or loadMoreFail. Click
 * listeners get the position in the data list, headers not counted.
 * <p>
 * The list given to the constructor is kept, not copied: callers may change it and then call
 * notifyDataSetChanged.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    public static final int HEADER_VIEW = 0x00000111;
    public static final int LOADING_VIEW = 0x00000222;

    private static final int LOAD_IDLE = 1;
    private static final int LOAD_LOADING = 2;
    private static final int LOAD_FAIL = 3;
    private static final int LOAD_END = 4;
    private static final long ANIMATION_MS = 300;

    protected Context mContext;
    protected LayoutInflater mLayoutInflater;
    protected int mLayoutResId;
    protected List<T> mData;

    private LinearLayout mHeaderLayout;
    private RecyclerView mRecyclerView;
    private GridLayoutManager mSpanLookupOwner;

    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;

    private RequestLoadMoreListener mLoadMoreListener;
    private boolean mLoadMoreEnable;   // switched by setEnableLoadMore
    private boolean mNextLoadEnable;   // false once loadMoreEnd was called
    private boolean mLoadEndGone;      // loadMoreEnd(true): the footer disappears instead of saying "no more"
    private boolean mLoading;          // a request is out and not answered yet
    private int mLoadStatus = LOAD_IDLE;

    private BaseAnimation mAnimation;
    private int mLastAnimatedPosition = -1;

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        mLayoutResId = layoutResId;
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    /** Fills in the row of one item. */
    protected abstract void convert(K helper, T item);

    // ---- data ----

    public List<T> getData() {
        return mData;
    }

    /** The item at this data position, or null when out of range. */
    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    /** Replaces the list (kept, not copied) and reopens load more. */
    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        if (mLoadMoreListener != null) {
            mLoadMoreEnable = true;
            mNextLoadEnable = true;
            mLoading = false;
            mLoadStatus = LOAD_IDLE;
        }
        mLastAnimatedPosition = -1;
        notifyDataSetChanged();
    }

    public void addData(T item) {
        mData.add(item);
        notifyAdded(mData.size() - 1, 1);
    }

    public void addData(int position, T item) {
        mData.add(position, item);
        notifyAdded(position, 1);
    }

    public void addData(Collection<? extends T> items) {
        mData.addAll(items);
        notifyAdded(mData.size() - items.size(), items.size());
    }

    private void notifyAdded(int dataPosition, int count) {
        if (count <= 0) return;
        if (mData.size() == count) {
            notifyDataSetChanged(); // the list was empty: the footer may appear as well
        } else {
            notifyItemRangeInserted(dataPosition + getHeaderLayoutCount(), count);
        }
    }

    // ---- rows ----

    @Override
    public int getItemCount() {
        return getHeaderLayoutCount() + mData.size() + getLoadMoreViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        int headers = getHeaderLayoutCount();
        if (position < headers) return HEADER_VIEW;
        int index = position - headers;
        if (index < mData.size()) return getDefItemViewType(index);
        return LOADING_VIEW;
    }

    /** View type of the data row at this data position. */
    protected int getDefItemViewType(int position) {
        return 0;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        if (parent instanceof RecyclerView) setUpFullSpan((RecyclerView) parent);
        if (viewType == HEADER_VIEW) {
            if (mHeaderLayout.getParent() instanceof ViewGroup) {
                ((ViewGroup) mHeaderLayout.getParent()).removeView(mHeaderLayout);
            }
            return fullSpan(createBaseViewHolder(mHeaderLayout));
        }
        if (viewType == LOADING_VIEW) {
            final LoadMoreFooter footer = new LoadMoreFooter(mContext);
            footer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mLoadStatus != LOAD_FAIL) return;
                    mLoadStatus = LOAD_IDLE; // rebinding asks for the page again
                    notifyItemChanged(getHeaderLayoutCount() + mData.size());
                }
            });
            return fullSpan(createBaseViewHolder(footer));
        }
        K holder = onCreateDefViewHolder(parent, viewType);
        bindItemClicks(holder);
        return holder;
    }

    /** Inflates the data row; BaseMultiItemQuickAdapter picks the layout by view type. */
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(mLayoutInflater.inflate(mLayoutResId, parent, false));
    }

    /**
     * Makes the holder: of the class given as K when a subclass names one (it needs a
     * constructor taking a View), else a plain BaseViewHolder.
     */
    protected K createBaseViewHolder(View view) {
        for (Class<?> c = getClass(); c != null && c != BaseQuickAdapter.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (!(type instanceof ParameterizedType)) continue;
            for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
                if (arg instanceof Class && BaseViewHolder.class.isAssignableFrom((Class<?>) arg)
                        && arg != BaseViewHolder.class) {
                    try {
                        Constructor<?> constructor = ((Class<?>) arg).getDeclaredConstructor(View.class);
                        constructor.setAccessible(true);
                        return (K) constructor.newInstance(view);
                    } catch (Exception e) {
                        // A holder that cannot be built throws here. BRVAH 2.x instead falls back
                        // to a plain BaseViewHolder, and for a non-static inner holder class it
                        // also tries a constructor that takes the enclosing instance.
                        throw new IllegalStateException("cannot create " + arg + "(View)", e);
                    }
                }
            }
        }
        return (K) new BaseViewHolder(view);
    }

    private void bindItemClicks(final K holder) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click whose position lands outside the data list, such as on a row that is
                // being removed, is dropped here; BRVAH 2.x passes the shifted position on without
                // that range check.
                int position = holder.getLayoutPosition() - getHeaderLayoutCount();
                if (mOnItemClickListener != null && position >= 0 && position < mData.size()) {
                    mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = holder.getLayoutPosition() - getHeaderLayoutCount();
                return mOnItemLongClickListener != null && position >= 0 && position < mData.size()
                        && mOnItemLongClickListener.onItemLongClick(BaseQuickAdapter.this, v, position);
            }
        });
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        autoLoadMore(position);
        int viewType = holder.getItemViewType();
        if (viewType == HEADER_VIEW) return;
        if (viewType == LOADING_VIEW) {
            ((LoadMoreFooter) holder.itemView).show(mLoadStatus);
            return;
        }
        convert(holder, getItem(position - getHeaderLayoutCount()));
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
        setUpFullSpan(recyclerView);
    }

    @Override
    public void onViewAttachedToWindow(K holder) {
        super.onViewAttachedToWindow(holder);
        int viewType = holder.getItemViewType();
        if (viewType == HEADER_VIEW || viewType == LOADING_VIEW) {
            fullSpan(holder);
        } else {
            addAnimation(holder);
        }
    }

    /** Header and footer rows take the whole width in grid and staggered layouts. */
    private void setUpFullSpan(RecyclerView recyclerView) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (!(manager instanceof GridLayoutManager) || manager == mSpanLookupOwner) return;
        final GridLayoutManager grid = (GridLayoutManager) manager;
        final GridLayoutManager.SpanSizeLookup inner = grid.getSpanSizeLookup();
        // Data rows keep the span size from the lookup the manager had before. BRVAH 2.x gives
        // them 1 unless its own setSpanSizeLookup is used; header and footer rows take the full
        // span count in both.
        grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int viewType = getItemViewType(position);
                if (viewType == HEADER_VIEW || viewType == LOADING_VIEW) return grid.getSpanCount();
                return inner.getSpanSize(position);
            }
        });
        mSpanLookupOwner = grid;
    }

    private K fullSpan(K holder) {
        if (mRecyclerView != null && mRecyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            StaggeredGridLayoutManager.LayoutParams slp = lp instanceof StaggeredGridLayoutManager.LayoutParams
                    ? (StaggeredGridLayoutManager.LayoutParams) lp
                    : new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            slp.setFullSpan(true);
            holder.itemView.setLayoutParams(slp);
        }
        return holder;
    }

    // ---- click listeners ----

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    public OnItemLongClickListener getOnItemLongClickListener() {
        return mOnItemLongClickListener;
    }

    // ---- headers ----

    /** 1 when at least one header view was added (all headers share one row), else 0. */
    public int getHeaderLayoutCount() {
        return mHeaderLayout == null || mHeaderLayout.getChildCount() == 0 ? 0 : 1;
    }

    public int addHeaderView(View header) {
        return addHeaderView(header, -1);
    }

    /** Adds the view to the header row at index (-1 or past the end: last); returns the index. */
    public int addHeaderView(View header, int index) {
        if (mHeaderLayout == null) {
            mHeaderLayout = new LinearLayout(header.getContext());
            mHeaderLayout.setOrientation(LinearLayout.VERTICAL);
            mHeaderLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (header.getParent() instanceof ViewGroup) ((ViewGroup) header.getParent()).removeView(header);
        int count = mHeaderLayout.getChildCount();
        if (index < 0 || index > count) index = count;
        mHeaderLayout.addView(header, index);
        if (mHeaderLayout.getChildCount() == 1) notifyItemInserted(0);
        return index;
    }

    /** Puts the view first in the header row, replacing the one there. */
    public int setHeaderView(View header) {
        if (mHeaderLayout == null || mHeaderLayout.getChildCount() == 0) return addHeaderView(header, 0);
        if (header.getParent() instanceof ViewGroup) ((ViewGroup) header.getParent()).removeView(header);
        mHeaderLayout.removeViewAt(0);
        mHeaderLayout.addView(header, 0);
        return 0;
    }

    // ---- animation ----

    /** Animates each row the first time it comes into view. */
    public void openLoadAnimation(BaseAnimation animation) {
        mAnimation = animation;
    }

    private void addAnimation(K holder) {
        if (mAnimation == null) return;
        int position = holder.getLayoutPosition();
        if (position <= mLastAnimatedPosition) return;
        mLastAnimatedPosition = position;
        for (Animator animator : mAnimation.getAnimators(holder.itemView)) {
            animator.setDuration(ANIMATION_MS);
            animator.setInterpolator(new LinearInterpolator());
            animator.start();
        }
    }

    // ---- load more ----

    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        setOnLoadMoreListener(listener, null);
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        int before = getLoadMoreViewCount();
        if (recyclerView != null) mRecyclerView = recyclerView;
        mLoadMoreListener = listener;
        mLoadMoreEnable = true;
        mNextLoadEnable = true;
        mLoading = false;
        mLoadStatus = LOAD_IDLE;
        notifyLoadMoreRow(before);
    }

    public void setEnableLoadMore(boolean enable) {
        int before = getLoadMoreViewCount();
        mLoadMoreEnable = enable;
        if (before == 0 && getLoadMoreViewCount() == 1) mLoadStatus = LOAD_IDLE;
        notifyLoadMoreRow(before);
    }

    /** The page came in: the footer goes idle and will ask again when it is shown. */
    public void loadMoreComplete() {
        // BRVAH 2.x returns at once from loadMoreComplete, loadMoreEnd and loadMoreFail when no
        // footer row is shown. Here the load state changes even then, so it takes effect once the
        // footer appears.
        int before = getLoadMoreViewCount();
        mLoading = false;
        mNextLoadEnable = true;
        mLoadStatus = LOAD_IDLE;
        notifyLoadMoreRow(before);
    }

    public void loadMoreEnd() {
        loadMoreEnd(false);
    }

    /** No more pages: the footer says so, or disappears when gone is true. */
    public void loadMoreEnd(boolean gone) {
        int before = getLoadMoreViewCount();
        mLoading = false;
        mNextLoadEnable = false;
        mLoadEndGone = gone;
        mLoadStatus = LOAD_END;
        notifyLoadMoreRow(before);
    }

    /** The page failed: the footer offers a retry on tap. */
    public void loadMoreFail() {
        int before = getLoadMoreViewCount();
        mLoading = false;
        mLoadStatus = LOAD_FAIL;
        notifyLoadMoreRow(before);
    }

    /**
     * Turns load more off now, and back on shortly after if the rows already fill the
     * RecyclerView, so a short first page does not ask for a second one.
     */
    public void disableLoadMoreIfNotFullPage(RecyclerView recyclerView) {
        setEnableLoadMore(false);
        if (recyclerView == null) return;
        final RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager == null) return;
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (fillsPage(manager)) setEnableLoadMore(true);
            }
        }, 50);
    }

    private boolean fillsPage(RecyclerView.LayoutManager manager) {
        int count = getItemCount();
        if (manager instanceof LinearLayoutManager) {
            LinearLayoutManager linear = (LinearLayoutManager) manager;
            return linear.findLastCompletelyVisibleItemPosition() + 1 != count
                    || linear.findFirstCompletelyVisibleItemPosition() != 0;
        }
        if (manager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggered = (StaggeredGridLayoutManager) manager;
            int last = -1;
            for (int p : staggered.findLastCompletelyVisibleItemPositions(null)) last = Math.max(last, p);
            int first = Integer.MAX_VALUE;
            for (int p : staggered.findFirstCompletelyVisibleItemPositions(null)) first = Math.min(first, p);
            // Unlike BRVAH 2.x, which checks only the last fully visible position for staggered
            // grids, this also counts the page as full when the first fully visible position is
            // not 0.
            return last + 1 != count || first != 0;
        }
        // Other layout managers count as a full page here, so load more is switched back on. BRVAH
        // 2.x only re-enables it for linear and staggered managers and leaves it off otherwise.
        return true;
    }

    private int getLoadMoreViewCount() {
        if (mLoadMoreListener == null || !mLoadMoreEnable) return 0;
        if (!mNextLoadEnable && mLoadEndGone) return 0;
        return mData.isEmpty() ? 0 : 1;
    }

    private void notifyLoadMoreRow(int before) {
        int after = getLoadMoreViewCount();
        int position = getHeaderLayoutCount() + mData.size();
        if (before == 1 && after == 0) {
            notifyItemRemoved(position);
        } else if (before == 0 && after == 1) {
            notifyItemInserted(position);
        } else if (after == 1) {
            notifyItemChanged(position);
        }
    }

    /** Called for every bound row: binding the idle footer (the last row) requests a page. */
    private void autoLoadMore(int position) {
        if (getLoadMoreViewCount() == 0 || position < getItemCount() - 1) return;
        if (mLoadStatus != LOAD_IDLE) return;
        mLoadStatus = LOAD_LOADING;
        if (mLoading) return;
        mLoading = true;
        Runnable request = new Runnable() {
            @Override
            public void run() {
                if (mLoadMoreListener != null) mLoadMoreListener.onLoadMoreRequested();
            }
        };
        // Not during the bind itself: the listener may change the adapter.
        if (mRecyclerView != null) {
            mRecyclerView.post(request);
        } else {
            // Without a RecyclerView this still posts to the main thread, whereas BRVAH 2.x calls
            // onLoadMoreRequested directly inside the bind in that case.
            new Handler(Looper.getMainLooper()).post(request);
        }
    }

    /** The footer row: a spinner while loading, a line of text when failed or at the end. */
    private static final class LoadMoreFooter extends LinearLayout {
        private final ProgressBar progress;
        private final TextView text;

        LoadMoreFooter(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER);
            int dp = Math.round(context.getResources().getDisplayMetrics().density);
            setMinimumHeight(48 * dp);
            setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
            LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.rightMargin = 8 * dp;
            addView(progress, lp);
            text = new TextView(context);
            text.setTextSize(14);
            addView(text);
        }

        void show(int status) {
            progress.setVisibility(status == LOAD_LOADING ? VISIBLE : GONE);
            text.setVisibility(status == LOAD_IDLE ? GONE : VISIBLE);
            if (status == LOAD_LOADING) text.setText("正在加载…");
            else if (status == LOAD_FAIL) text.setText("加载失败，点击重试");
            else if (status == LOAD_END) text.setText("没有更多了");
        }
    }
}
