/*
 * Shows the goods of one shopping category as a vertical list, with an optional banner header and
 * page-by-page loading. onCreate builds a TaobaoGoodsViewModel from the serialized category
 * argument. onCreateView binds an adapter to the view model's items list and watches its loading
 * flag. onActivityCreated adds the banner and starts the first load. When loading turns false, the
 * fragment refreshes the adapter and its load-more footer; scrolling to the end asks for the next
 * page, and tapping an item opens it through TaobaoUtils.
 */
package com.telnovan.huangmei.mvvm.shopping.taobao

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.animation.SlideInBottomAnimation
import com.telnovan.huangmei.R
import com.telnovan.huangmei.framework.BaseFragment
import com.telnovan.huangmei.mvvm.SimpleBrvahAdapter
import com.telnovan.huangmei.utils.BusinessUtil
import unnamed.ContextUtils
import com.telnovan.huangmei.views.RecyclerViewBanner

class TaobaoFragment : BaseFragment() {

    lateinit var mViewModel: TaobaoGoodsViewModel
    private lateinit var recycler: RecyclerView
    private lateinit var banner: RecyclerViewBanner
    lateinit var progress: ProgressBar
    /**
     * Renders mViewModel.items itself, so it only needs a notify call after the view model has
     * filled that list.
     */
    lateinit var mAdapter: SimpleBrvahAdapter

    /**
     * Needs mAdapter to exist already, so it can only run after onCreateView.
     */
    private fun setupBanner(bannerText: String) {
        val dataList = BusinessUtil.parseTbkItems(bannerText)
        banner = RecyclerViewBanner(mContext)
        // Margin m is 10 dp in pixels. At density 3 and a 1080 px screen, m is 30 and the banner
        // height is 1080 * 0.6 + 60 = 708.
        val m = (ContextUtils.getDensity(mContext) * 10).toInt()
        val params = FrameLayout.LayoutParams(
            ContextUtils.getScreenWidth(mContext).toInt(),
            (ContextUtils.getScreenWidth(mContext) * 0.6).toInt() + 2 * m)
        params.setMargins(m, m, m, m)
        banner.layoutParams = params
        mAdapter.addHeaderView(banner)
        banner.setRvBannerDatas(dataList)
        banner.setOnSwitchRvBannerListener { position, view ->
            if (activity == null) return@setOnSwitchRvBannerListener
            // The position is taken modulo the list size, so a banner that keeps counting past the
            // last index still picks a valid entry.
            Glide.with(view)
                .load(dataList[position % dataList.size].pict_url)
                .apply(RequestOptions().placeholder(R.drawable.ic_default))
                .into(view?.findViewById<ImageView>(R.id.iv_home_focus)!!)
        }
        banner.setOnRvBannerClickListener { position ->
            activity?.let {
                TaobaoUtils.openItem(dataList[position].num_iid.toString(), it, ObservableBoolean())
            }
        }

    }

    /**
     * Runs after onCreateView, so both the adapter and the loading callback are in place before
     * the first request.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        if (!mViewModel.category.banner.isNullOrEmpty()) {
            setupBanner(mViewModel.category.banner)
        }
        // Resets the view model to page 1 before loading.
        mViewModel.reload(false)
    }

    companion object {
        /**
         * The category travels as a Serializable under "category", which onCreate reads back.
         */
        fun newInstance(category: TaobaoCategory): TaobaoFragment {
            val fragment = TaobaoFragment()
            val bundle = Bundle()
            bundle.putSerializable("category", category)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // The view model is created only when arguments exist, because its category comes from
            // them.
            mViewModel = TaobaoGoodsViewModel(mContext)
            val bundle = arguments!!
            mViewModel.category = bundle.getSerializable("category") as TaobaoCategory
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_taobao_without_nsc, container, false)
        // The adapter is given the view model's own list rather than a copy of its contents.
        mAdapter = SimpleBrvahAdapter(R.layout.item_taobaoke, mViewModel.items)
        mAdapter.openLoadAnimation(SlideInBottomAnimation())
        mAdapter.context = activity
        recycler = view.findViewById(R.id.rv_taobao)
        progress = view.findViewById(R.id.progress)
        recycler.adapter = mAdapter
        recycler.layoutManager =
            LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        // Keeps the load-more footer from firing while the first page does not fill the screen.
        mAdapter.disableLoadMoreIfNotFullPage(recycler)
        mViewModel.loading.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // Called on each change of the loading flag: true means a request has started,
                // false means it has ended.
                if (mViewModel.loading.get()) {
                    // The full progress bar appears only for the first page; later pages rely on
                    // the adapter's load-more footer.
                    if (mViewModel.page == 1)
                        progress.visibility = View.VISIBLE
                } else {
                    if (progress.visibility == View.VISIBLE) {
                        progress.visibility = View.GONE
                    }
                    // Refreshes on both success and failure, because the view model lowers the
                    // flag in both cases.
                    mAdapter.notifyDataSetChanged()
                    mAdapter.loadMoreComplete()
                    // After a short page, the footer is switched to its end state so that no
                    // further load is triggered.
                    if (mViewModel.isEndReached) {
                        mAdapter.loadMoreEnd(false)
                    }
                }
            }
        })
        // Each trigger advances the view model's page number before it loads.
        mAdapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener { mViewModel.loadNextPage() }, recycler)
        mAdapter.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { _, _, position ->
            val id = mViewModel.items[position].num_iid.toString()
            TaobaoUtils.openItem(id, activity!!, null)
        })

        return view
    }
}
