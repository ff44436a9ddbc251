/*
 * Shows the raw results of one keyword search as text rows in a plain ListView. It calls SearchApi
 * through Retrofit with Gson and puts each result's values in one row.
 */
package com.telnovan.huangmei.mvvm.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import com.telnovan.huangmei.framework.BaseActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import unnamed.SearchApi

/**
 * The shows found for a keyword by the show search (SearchApi), one row each. The search
 * service's address is the setting -Dhuangmei.shows.baseUrl (default http://localhost:8082/).
 */
class SearchResActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra searches an empty keyword.
        val keyword = intent.getStringExtra("keyword") ?: ""
        title = keyword
        val rows = ArrayList<String>()
        val adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, rows)
        setContentView(ListView(this).also { it.adapter = adapter })
        showLoading()
        // Callbacks run through runOnUiThread, so rows and the adapter are only touched on the
        // main thread.
        Retrofit.Builder().baseUrl(System.getProperty("huangmei.shows.baseUrl", "http://localhost:8082/"))
            .addConverterFactory(GsonConverterFactory.create()).callbackExecutor { runOnUiThread(it) }.build()
            .create(SearchApi::class.java).searchByKeyword(keyword).enqueue(object : Callback<Any> {
                override fun onResponse(call: Call<Any>, response: Response<Any>) {
                    // Each result is read as a JSON object whose values, in order, join into one
                    // row; for example, {"name":"A","city":"B"} gives "A" with "B" on the next
                    // line. A body that is not a list adds nothing.
                    hideLoading()
                    (response.body() as? List<*>)?.forEach { show -> rows.add((show as Map<*, *>).values.joinToString("\n")) }
                    adapter.notifyDataSetChanged()
                }

                // A failure only hides the loading indicator, and the list stays empty.
                override fun onFailure(call: Call<Any>, t: Throwable) {
                    hideLoading()
                }
            })
    }

    companion object {
        fun start(ctx: Context, keyword: String) {
            ctx.startActivity(Intent(ctx, SearchResActivity::class.java).putExtra("keyword", keyword))
        }
    }
}
