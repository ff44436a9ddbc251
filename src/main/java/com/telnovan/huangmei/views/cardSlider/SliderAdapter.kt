/*
 * Binds theatre logos into cards. Each card inflated from layout_slider_card is cast to an
 * ImageView, and loadImage fills it from that theatre's logoImg. The item count is count, not the
 * list size, so count must not exceed orgs.size. Every card shares one click listener, which
 * receives the card view rather than a position.
 */
package com.telnovan.huangmei.views.cardSlider

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.telnovan.huangmei.R
import com.telnovan.huangmei.mvvm.organization.Organization
import unnamed.AppUtilsKt.loadImage

/** The first count theatres as cards showing their logo; a tap goes to listener. */
class SliderAdapter(private val orgs: List<Organization>, private val count: Int, private val listener: View.OnClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_slider_card, parent, false)
        view.setOnClickListener(listener)
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        loadImage(holder.itemView as ImageView, orgs[position].logoImg)
    }

    override fun getItemCount() = count
}
