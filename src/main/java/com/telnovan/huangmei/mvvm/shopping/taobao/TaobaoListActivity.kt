/*
 * Runs a goods search screen: a horizontal strip of saved keyword tags sits above a vertical list
 * of goods, and both adapters are built over lists owned by the TaobaoGoodsViewModel. Picking a
 * tag or submitting typed text writes the search term into viewModel.category.keyword and calls
 * reload(). The view model's loading flag then drives the progress display and the goods list
 * refresh. Tapping a goods row opens that item through TaobaoUtils.openItem. The keyword strip
 * exists only when loadSavedKeywords() returned entries, so onCreate must load them before
 * building adapters.
 */
package com.telnovan.huangmei.mvvm.shopping.taobao

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.databinding.Observable
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.animation.ScaleInAnimation
import com.chad.library.adapter.base.animation.SlideInBottomAnimation
import com.telnovan.huangmei.R
import com.telnovan.huangmei.framework.BaseActivity
import com.telnovan.huangmei.framework.ToolbarRoller
import com.telnovan.huangmei.mvvm.SimpleBrvahAdapter
import kotlinx.android.synthetic.main.activity_taobao_list.*

class TaobaoListActivity : BaseActivity() {
    // Built over viewModel.items, so it only shows new results after notifyDataSetChanged, which
    // the loading callback calls once loading ends.
    lateinit var adapter: SimpleBrvahAdapter
    // Assigned only by initKeywordAdapter when saved keywords exist, so any access must first
    // check ::typeAdapter.isInitialized.
    private lateinit var typeAdapter: SimpleBrvahAdapter
    // Created during construction and capturing this activity, then attached to typeAdapter in
    // initKeywordAdapter.
    private val itemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, i ->
        onKeywordItemClick(this, adapter, view, i)
    }
    // Set in onCreate, and the companion click handlers read it through the activity, so they must
    // only fire after onCreate.
    lateinit var viewModel: TaobaoGoodsViewModel

    companion object {
        @JvmStatic
        fun start(ctx: Context) {
            ctx.startActivity(Intent(ctx, TaobaoListActivity::class.java))
        }

        private fun onGoodsItemClick(
            activity: TaobaoListActivity,
            adapter: BaseQuickAdapter<*, *>,
            view: View,
            i: Int
        ) {
            // The position indexes viewModel.items directly because the goods adapter was built
            // over that same list.
            val item = activity.viewModel.items[i]
            TaobaoUtils.openItem(item.num_iid.toString(), activity.mContext, null)
        }

        private fun onKeywordItemClick(
            activity: TaobaoListActivity,
            adapter: BaseQuickAdapter<*, *>,
            view: View,
            i: Int
        ) {
            // Single selection: clearing every tag first means that tapping index 2 of [A, B, C]
            // leaves only C selected.
            activity.viewModel.keywords.forEach { l -> l.setSelected(false) }
            activity.viewModel.keywords[i].setSelected(true)
            val keyword = activity.viewModel.keywords[i]
            // The tapped tag's label becomes the search term, replacing any typed query.
            activity.viewModel.category.keyword = keyword.getLabel()
            // All tags are redrawn, not just the tapped one, so the previously selected tag loses
            // its highlight.
            activity.typeAdapter.notifyDataSetChanged()
            activity.viewModel.reload()
        }

        private fun onKeywordItemLongClick(
            adapter: BaseQuickAdapter<*, *>,
            view: View,
            i: Int
        ): Boolean {
            // Returning true reports the long press as handled, and nothing else happens.
            return true
        }
    }

    private fun hideKeyboard() {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(
            et_kw.windowToken,
            InputMethodManager.HIDE_NOT_ALWAYS
        )
    }

    private fun initKeywordAdapter() {
        // With no saved keywords, typeAdapter is left uninitialized and the strip gets no adapter.
        if (viewModel.keywords.isEmpty()) return
        typeAdapter = SimpleBrvahAdapter(R.layout.item_simple_tag, viewModel.keywords)
        rv_tb_keyword.adapter = typeAdapter
        typeAdapter.openLoadAnimation(ScaleInAnimation())
        rv_tb_keyword.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        typeAdapter.onItemClickListener = itemClickListener
        typeAdapter.onItemLongClickListener =
            BaseQuickAdapter.OnItemLongClickListener { adapter, view, i ->
                onKeywordItemLongClick(adapter, view, i)
            }
    }

    // Emptying the field triggers afterTextChanged, which hides the clear icon.
    fun clearEt(view: View) {
        et_kw.setText("")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initWindow()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { //21
            window.statusBarColor = Color.parseColor("#00ffffff")
        }
        setContentView(R.layout.activity_taobao_list)
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        title = "搜索商品"

        // The view model must exist before either adapter, since both adapters wrap its lists.
        viewModel = com.telnovan.huangmei.mvvm.shopping.taobao.TaobaoGoodsViewModel(mContext)
        // Saved keywords are loaded before initKeywordAdapter and before the default keyword is
        // chosen below, because both read them.
        viewModel.loadSavedKeywords()
        adapter = SimpleBrvahAdapter(
            R.layout.item_taobaoke,
            viewModel.items
        )
        adapter.openLoadAnimation(SlideInBottomAnimation())
        rv_taobao_goods.adapter = adapter
        rv_taobao_goods.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        adapter.disableLoadMoreIfNotFullPage(rv_taobao_goods)

        // 观察状态的变化
        viewModel.loading.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // A true value shows the progress indicator; a false value hides it and redraws
                // the goods list.
                if (viewModel.loading.get()) {
                    showLoading()
                } else {
                    hideLoading()
                    adapter.notifyDataSetChanged()
                }
            }
        })
        et_kw.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // The clear icon is shown only while the field holds at least one character.
                if (et_kw.text.toString().isEmpty()) {
                    iv_search_clear.visibility = View.GONE
                } else {
                    iv_search_clear.visibility = View.VISIBLE
                }
            }
        })

        val activity = this
        adapter.setOnItemClickListener { adapter, view, i ->
            onGoodsItemClick(activity, adapter, view, i)
        }
        initKeywordAdapter()

        ToolbarRoller().attach(ll_tb_list_header, rv_taobao_goods)

        // The first search uses the first saved keyword's label, or a string resource when none
        // are saved.
        viewModel.category.keyword =
            if (viewModel.keywords.isEmpty()) getString(R.string.opera_name) else viewModel.keywords[0].getLabel()
        viewModel.reload(false)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        getMenuInflater().inflate(R.menu.menu_taobao_search, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // 处理item及按钮的点击事件
        if (item.itemId == R.id.action_selection) {
            TaobaoActivity.start(mContext)
            // Returns false after launching the selection screen, so this activity stays open.
            return false
        }
        // 点击返回的按钮
        finish()
        // Every item except action_selection, including the home arrow, reaches finish() above.
        return super.onOptionsItemSelected(item)
    }

    fun trySearch(view: View) {
        val et = et_kw
        val keyword = et.text.toString()
        // Whitespace-only input counts as empty, so "  " shows an error and keeps focus on the
        // field.
        if (keyword.trim().isEmpty()) {
            et.error = "请输入搜索关键词"
            et.requestFocus()
        } else {
            et.error = null
            // Input is trimmed before use, so " tea " searches for "tea".
            viewModel.category.keyword = et.text.toString().trim()
            viewModel.reload()
            // A typed search deselects every tag, because the query no longer matches any of them.
            viewModel.keywords.forEach { l -> l.setSelected(false) }
            // the keyword list is only set up when saved keywords exist
            if (::typeAdapter.isInitialized) {
                typeAdapter.notifyDataSetChanged()
            }
            hideKeyboard()
        }
    }
}
