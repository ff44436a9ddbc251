package com.telnovan.huangmei.mvvm.city

import android.content.Context
import androidx.databinding.ObservableBoolean
import cn.bmob.v3.BmobObject
import cn.bmob.v3.BmobQuery
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.FindListener

/** A point of the city (backend table CityPoi): the city list shows its title. */
class CityPoi : BmobObject() {
    var title = ""
    var latitude = 0.0
    var longitude = 0.0
}

class CityViewModel {
    val loading = ObservableBoolean(false)
    val loadEnd = ObservableBoolean(false)
    val pois = ArrayList<String>()

    var page = 1
        private set

    /**
     * page starts at 1, and this is the only place it changes.
     */
    fun loadNextPage(ctx: Context) {
        ++page
        fetch(ctx)
    }

    // One page of 20 points; a short page is the last.
    fun fetch(ctx: Context) {
        loading.set(true)
        val query = BmobQuery<CityPoi>()
        query.setLimit(20)
        query.setSkip((page - 1) * 20)
        query.findObjects(object : FindListener<CityPoi>() {
            override fun done(list: MutableList<CityPoi>?, e: BmobException?) {
                list?.forEach { pois.add(it.title) }
                loading.set(false)
                if (list == null || list.size < 20) loadEnd.set(true)
            }
        })
    }

}
