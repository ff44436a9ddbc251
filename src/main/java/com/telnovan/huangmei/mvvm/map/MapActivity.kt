/*
 * Lists location points by title and coordinates in a plain ListView. intoActivity chooses which
 * points to send, puts them into an Intent under a private key and starts the activity. onCreate
 * reads them back and builds one text row per point.
 */
package com.telnovan.huangmei.mvvm.map

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.telnovan.huangmei.framework.BaseActivity
import com.telnovan.huangmei.mvvm.af.AfLocationPoint
import java.util.ArrayList

class MapActivity : BaseActivity() {

    // No map SDK: the given points are listed by title and coordinates.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fallback covers an Intent that carries no list under this key, which then shows an
        // empty list.
        val points = intent.getParcelableArrayListExtra<AfLocationPoint>(LL_LIST_DATA_KEY) ?: ArrayList()
        setContentView(ListView(this).apply {
            adapter = ArrayAdapter(mContext, android.R.layout.simple_list_item_1,
                points.map { "${it.title}\n${it.latitude}, ${it.longitude}" })
        })
    }

    companion object {


        fun intoActivity(
            ctx: Context,
            llList: ArrayList<AfLocationPoint>? = null,
            oneLl: AfLocationPoint? = null,
            testFromJsonString: String? = "\n        [{\"lat\":\"30.506101\",\"lon\":\"117.040495\",\"title\":\"安庆市黄梅戏会馆\"},\n        {\"lat\":\"30.520299\",\"lon\":\"117.058793\",\"title\":\"安庆市黄梅戏艺术中心\"},\n        {\"lat\":\"30.553463\",\"lon\": \"117.060696\",\"title\":\"市广播电视台演艺中心\"},\n        {\"lat\": \"30.528722\",\"lon\": \"117.041973\",\"title\": \"安庆市石化俱乐部\"},\n        {\"lat\":\"30.409243\",\"lon\":\"116.648914\",\"title\":\"安庆市怀宁县石牌镇\"}]\n        "
        ) {

            val emptyList = ArrayList<AfLocationPoint>()

            // Priority is llList, then oneLl alone, then the parsed testFromJsonString, then an
            // empty list; since the JSON has a five-entry default, a call with only ctx parses
            // those five entries.
            val realLlList: List<AfLocationPoint> = if (llList == null) {
                if (oneLl != null) {
                    ArrayList<AfLocationPoint>().apply { add(oneLl) }
                } else if (testFromJsonString != null) {
                    // anything but a parsed ArrayList falls back to an empty list
                    val parsed: List<AfLocationPoint>? = Gson().fromJson(
                        testFromJsonString,
                        object : TypeToken<List<AfLocationPoint>>() {}.type
                    )
                    if (parsed is ArrayList<*>) parsed else emptyList
                } else {
                    emptyList
                }
            } else {
                llList
            }

            val intent = Intent(ctx, MapActivity::class.java)
            // Copied into a new ArrayList because putParcelableArrayListExtra takes an ArrayList
            // while realLlList is typed as List.
            intent.putParcelableArrayListExtra(LL_LIST_DATA_KEY, ArrayList(realLlList))
            ctx.startActivity(intent)

        }


        private const val LL_LIST_DATA_KEY = "point_string"


    }

}
