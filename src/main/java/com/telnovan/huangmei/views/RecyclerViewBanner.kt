/*
 * A horizontal RecyclerView that snaps one page at a time, with one page per list entry. Only the
 * count of entries is used here. The switch listener fills each page's view whenever that page is
 * bound, and both listeners are read at bind or tap time, so they may be set before or after the
 * data.
 */
package com.telnovan.huangmei.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.telnovan.huangmei.R

/**
 * A banner: a horizontal pager with one page (R.layout.item_rv_banner) per entry. The switch
 * listener fills a page as it comes into view; a tap reports the page's position.
 */
class RecyclerViewBanner(context: Context) : RecyclerView(context) {

    private var datas: List<*> = emptyList<Any>()
    private var onSwitch: ((Int, View) -> Unit)? = null
    private var onClick: ((Int) -> Unit)? = null

    init {
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        // PagerSnapHelper makes a fling stop on one whole page.
        PagerSnapHelper().attachToRecyclerView(this)
        adapter = object : Adapter<ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
                object : ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_rv_banner, parent, false)) {}

            override fun onBindViewHolder(holder: ViewHolder, position: Int) {
                onSwitch?.invoke(position, holder.itemView)
                // bindingAdapterPosition is read when the tap happens, so the reported position is
                // still correct after items have moved.
                holder.itemView.setOnClickListener { onClick?.invoke(holder.bindingAdapterPosition) }
            }

            override fun getItemCount() = datas.size
        }
    }

    fun setRvBannerDatas(list: List<*>) {
        datas = list
        adapter?.notifyDataSetChanged()
    }

    fun setOnSwitchRvBannerListener(listener: (Int, View) -> Unit) {
        onSwitch = listener
    }

    fun setOnRvBannerClickListener(listener: (Int) -> Unit) {
        onClick = listener
    }
}
