/*
 * Shows one tab of search results as a list that loads a page at a time. `load` picks the source:
 * the Paper history list, or a Bmob title query for accompaniments or operas. Every source ends in
 * `show`, which merges the rows into `items`, records `page` and updates the adapter, spinner and
 * retry view. The adapter renders `items` directly, so changing that list and then notifying is
 * how rows change. The companion's static handlers each take a fragment: refresh reloads page 0,
 * load-more asks for `page + 1`, and clicks act on `items` by position.
 */
package com.telnovan.huangmei.mvvm.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cn.bmob.v3.BmobQuery
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.FindListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.couplower.yu.R
import com.telnovan.huangmei.entity.Opera
import com.telnovan.huangmei.music.PlayerService
import com.telnovan.huangmei.mvvm.acc.Acc
import com.telnovan.huangmei.ui.OperaActivity
import io.paperdb.Paper
import unnamed.AppUtilsKt
import unnamed.SearchResultListener
import unnamed.ViewUtils

/**
 * The resources of one type ("opera" or "acc") for a keyword: the backend's rows whose title holds
 * it, 20 a page; the keyword "::history" lists the ones played (Paper "history_<type>", newest
 * first) instead, and a long press removes one. A tap opens an opera, or plays an accompaniment.
 */
class ResFragment : Fragment() {
    companion object {
        const val HISTORY = "::history"

        /**
         * A null keyword is stored as null; `onCreateView` reads it back with a default, so it
         * becomes "".
         */
        fun newInstance(keyword: String?, type: String) = ResFragment().apply {
            arguments = Bundle().apply {
                putString("keyword", keyword)
                putString("type", type)
            }
        }

        /** Puts a played item first in its type's history (PlayerService calls it). */
        @JvmStatic
        fun addHistory(type: String, item: Any?) {
            // Items that are neither `Opera` nor `Acc` are ignored, so no history is written for
            // them.
            val id = (item as? Opera)?.objectId ?: (item as? Acc)?.objectId ?: return
            val list = Paper.book().read("history_$type", ArrayList<Any>())!!
            // Dropping any entry with the same objectId moves a replayed item rather than
            // duplicating it: playing B in [A, B, C] gives [B, A, C].
            list.removeAll { (it as? Opera)?.objectId == id || (it as? Acc)?.objectId == id }
            list.add(0, item!!)
            Paper.book().write("history_$type", list)
        }

        @JvmStatic
        fun onRefreshRequested(f: ResFragment) = f.load(0)

        @JvmStatic
        fun onLoadMore(f: ResFragment) = f.load(f.page + 1)

        @JvmStatic
        fun onResultClicked(f: ResFragment, view: View, position: Int) {
            // Position indexes `items`, which is the adapter's backing list, so the two stay
            // aligned.
            val item = f.items[position]
            if (item is Opera) {
                OperaActivity.launch(f.requireContext(), item.objectId, item.avatar, view.findViewById(R.id.iv_avatar))
            } else if (item is Acc) {
                PlayerService.play(f.requireContext(), item.url, "acc", item)
            }
        }

        @JvmStatic
        fun onResultLongClicked(f: ResFragment, position: Int) {
            // Only the history list supports removal; a long press on search results does nothing.
            if (f.keyword != HISTORY) return
            f.items.removeAt(position)
            // A copy of the remaining list is written, so the stored history matches what is on
            // screen.
            Paper.book().write("history_${f.type}", ArrayList(f.items))
            f.adapter.notifyDataSetChanged()
        }
    }

    var keyword = ""
    var type = "opera"
    val items = ArrayList<Any>()
    /**
     * Index of the last page that loaded successfully; page n covers rows n*20 to n*20+19.
     */
    var page = 0
    val pageSize = 20
    lateinit var refresh: SwipeRefreshLayout
    lateinit var emptyView: View
    lateinit var adapter: BaseQuickAdapter<Any, BaseViewHolder>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        keyword = requireArguments().getString("keyword", "")
        type = requireArguments().getString("type", "opera")
        val view = inflater.inflate(R.layout.fragment_res, container, false)
        refresh = view.findViewById(R.id.refresh)
        emptyView = view.findViewById(R.id.ll_retry)
        val rv = view.findViewById<RecyclerView>(R.id.rv)
        rv.layoutManager = LinearLayoutManager(context)
        // The adapter is built over `items` itself, not a copy.
        adapter = object : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_res, items) {
            override fun convert(helper: BaseViewHolder, item: Any) {
                val opera = item as? Opera
                val acc = item as? Acc
                helper.setText(R.id.tv_title, opera?.title ?: acc?.title)
                // Only operas carry an artist; accompaniment rows show a blank artist.
                helper.setText(R.id.tv_artist, opera?.artist ?: "")
                AppUtilsKt.loadImage(helper.getView<ImageView>(R.id.iv_avatar), opera?.avatar ?: acc?.avatar)
            }
        }
        rv.adapter = adapter
        val listener = SearchResultListener(this)
        refresh.setOnRefreshListener(listener)
        adapter.setOnItemClickListener(listener)
        adapter.setOnItemLongClickListener(listener)
        // History is read as one whole list, so load-more is never enabled for it.
        if (keyword != HISTORY) adapter.setOnLoadMoreListener(listener, rv)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        refresh.isRefreshing = true
        load(0)
    }

    fun load(requested: Int) {
        if (keyword == HISTORY) {
            // The `requested` value is only passed through; the full stored list is returned. On
            // refresh (0) it replaces the rows.
            show(requested, Paper.book().read("history_$type", ArrayList<Any>()), null)
        } else if (type == "acc") {
            query<Acc>(requested).findObjects(object : FindListener<Acc>() {
                override fun done(list: MutableList<Acc>?, e: BmobException?) = show(requested, list, e)
            })
        } else {
            // Operas are filtered to those not marked deleted and ordered by `sortOrder`, highest
            // first.
            query<Opera>(requested).addWhereEqualTo("isDeleted", false).order("-sortOrder").findObjects(object : FindListener<Opera>() {
                override fun done(list: MutableList<Opera>?, e: BmobException?) = show(requested, list, e)
            })
        }
    }

    /**
     * Rows are paged by skip: requested 2 skips 40 rows and fetches at most 20.
     */
    private fun <T> query(requested: Int) = BmobQuery<T>().addWhereContains("title", keyword).setLimit(pageSize).setSkip(requested * pageSize)

    private fun show(requested: Int, list: List<Any>?, e: BmobException?) {
        // A reply that arrives after the view is gone is dropped.
        if (view == null) return
        refresh.isRefreshing = false
        adapter.loadMoreComplete()
        if (e == null && list != null) {
            // Page 0 replaces the rows; later pages append.
            if (requested == 0) items.clear()
            items.addAll(list)
            page = requested
            // A short page means no more rows: 13 results end load-more at once.
            if (list.size < pageSize) adapter.loadMoreEnd()
        }
        adapter.notifyDataSetChanged()
        // On failure, rows already shown stay visible; the retry view appears only when nothing is
        // listed.
        if (items.isEmpty()) {
            ViewUtils.showRetry(emptyView) { refresh.isRefreshing = true; load(0) }
        } else {
            ViewUtils.hide(emptyView)
        }
    }
}
