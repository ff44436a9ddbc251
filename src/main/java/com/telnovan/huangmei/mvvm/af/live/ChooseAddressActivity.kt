/*
 * Builds a bare ListView and fills it with the titles of every CityPoi row returned by an
 * unfiltered Bmob query. Tapping a row turns that point into an AfLocation, sets it as the result
 * and closes the screen.
 */
package com.telnovan.huangmei.mvvm.af.live

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.ArrayAdapter
import android.widget.ListView

import cn.bmob.v3.BmobQuery
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.FindListener

import com.telnovan.huangmei.framework.BaseActivity
import com.telnovan.huangmei.mvvm.city.CityPoi

/**
 * Picks the place of a photo among the city's points; the chosen one comes back as an AfLocation
 * (extra "af_location").
 */
open class ChooseAddressActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val list = ListView(this)
        setContentView(list)
        BmobQuery<CityPoi>().findObjects(object : FindListener<CityPoi>() {
            override fun done(pois: MutableList<CityPoi>?, e: BmobException?) {
                // A null list, as on a failed query, leaves the list empty.
                val points = pois ?: return
                // The titles keep the order of points, so a tapped row position indexes straight
                // back into points.
                list.adapter = ArrayAdapter(mContext, android.R.layout.simple_list_item_1, points.map { it.title })
                list.setOnItemClickListener { _, _, position, _ ->
                    val location = AfLocation()
                    location.address = points[position].title
                    location.latitude = points[position].latitude
                    location.longitude = points[position].longitude
                    setResult(RESULT_OK, Intent().putExtra("af_location", location))
                    finish()
                }
            }
        })
    }

    /**
     * Any menu item, including the up button, closes the screen without setting a result.
     */
    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        finish()
        return super.onOptionsItemSelected(menuItem)
    }

    companion object {
        /**
         * ctx must be an Activity, or the cast fails. The result arrives in that activity's
         * onActivityResult with request code 103.
         */
        fun start(ctx: Context) {
            (ctx as Activity).startActivityForResult(Intent(ctx, ChooseAddressActivity::class.java), 103)
        }
    }
}
