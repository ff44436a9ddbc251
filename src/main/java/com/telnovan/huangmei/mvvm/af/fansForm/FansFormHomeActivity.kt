/*
 * Lists the signed-in user's fan-show sign-ups from Bmob and opens the form screen to add or view
 * one. onCreate builds the adapter over the shared forms list and wires up clicks; onResume, which
 * runs after onCreate and again on each return, re-reads the current user and refreshes forms from
 * the server. The ll_blank view serves as both the empty state and an entry point: it shows when
 * no user is signed in or no forms come back, and tapping it opens a new form.
 */
package com.telnovan.huangmei.mvvm.af.fansForm

import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.bmob.v3.BmobQuery
import cn.bmob.v3.BmobUser
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.FindListener

import com.chad.library.adapter.base.BaseQuickAdapter
import com.telnovan.huangmei.R
import com.telnovan.huangmei.entity.User
import com.telnovan.huangmei.framework.BaseActivity
import com.telnovan.huangmei.mvvm.SimpleBrvahAdapter
import unnamed.AppPrefs

import java.util.ArrayList

class FansFormHomeActivity : BaseActivity() {
    private var currentUser: User? = null
    lateinit var adapter : SimpleBrvahAdapter
    val forms = ArrayList<AfFansForm>()
    override fun onCreate(savedInstanceState : Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fans_form_home)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = ContextCompat.getColor(mContext, R.color.logo_blue)
        }
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        title = "八方贺黄梅报名"
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Without a signed-in user only the blank view shows and currentUser stays null until
        // onResume checks again.
        if (BmobUser.getCurrentUser(User::class.java) == null) {
            findViewById<LinearLayout>(R.id.ll_blank).setVisibility(View.VISIBLE)
        } else {
            currentUser = BmobUser.getCurrentUser(User::class.java)
        }

        // A missing key returns "", so the built-in notes are used instead of cached ones.
        val info = AppPrefs.getString("art_festival_af_form_info", "")
        if (info.length > 0) {
            findViewById<TextView>(R.id.tv_form_info).text = info
        } else {
            findViewById<TextView>(R.id.tv_form_info).text = "                1.如报名多个节目，请分次提交\n2.报名截止日期9月20日，请大家留意时间\n3.如有其它疑问，请添加示例微信公众号(example_app)咨询"
        }

        adapter = SimpleBrvahAdapter(R.layout.item_fans_forms, forms)
        findViewById<RecyclerView>(R.id.rv_fan_forms).layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rv_fan_forms).adapter = adapter
        // A click opens the form screen with the record at that position, taken from the same
        // forms list the adapter shows.
        adapter.setOnItemClickListener(
            BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
                AfFansFormActivity.start(mContext, forms[position])
            })
        findViewById<LinearLayout>(R.id.ll_blank).setOnClickListener {
            openForm()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        finish()
        return false;
    }

    /**
     * The optional View lets this serve both as a layout click handler and as the plain call from
     * ll_blank.
     */
    fun openForm(view: View? = null) {
        AfFansFormActivity.start(mContext)
    }

    override fun onResume() {
        super.onResume()
        // Reading the user again here lets the list load once the user signs in elsewhere and
        // comes back.
        if (currentUser == null) {
            currentUser  = BmobUser.getCurrentUser(User::class.java)
        }

        if (currentUser == null) {
            return
        }

        showLoading()
        val query: BmobQuery<AfFansForm> = BmobQuery()
        // Fetches only this user's records whose isDeleted is not true.
        query.addWhereNotEqualTo("isDeleted", true)
        query.addWhereEqualTo("user", currentUser?.objectId)
        query.findObjects(object : FindListener<AfFansForm>() {
            override fun done(list: MutableList<AfFansForm>?, e: BmobException?) {
                hideLoading()
                // An error, a null list and an empty list are all handled alike: the list is
                // emptied and the blank view is shown, with no message for the error.
                if (e != null || list == null || list.isEmpty()) {
                    forms.clear()
                    adapter.notifyDataSetChanged()
                    findViewById<LinearLayout>(R.id.ll_blank).setVisibility(View.VISIBLE)
                    return
                }
                // forms is refilled in place because the adapter was built on this same list
                // object.
                forms?.clear()
                forms?.addAll(list)
                adapter?.notifyDataSetChanged()
                findViewById<LinearLayout>(R.id.ll_blank).setVisibility(View.GONE)
            }
        })
    }

    companion object

}
