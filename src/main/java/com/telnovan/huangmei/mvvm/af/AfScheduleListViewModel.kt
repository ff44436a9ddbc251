/*
 * Loads schedules from Bmob and exposes them along with a loading flag, which observers watch to
 * learn when the list is ready.
 */
package com.telnovan.huangmei.mvvm.af

import androidx.databinding.ObservableBoolean
import cn.bmob.v3.BmobQuery
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.FindListener
import com.telnovan.huangmei.utils.BizUtil

class AfScheduleListViewModel {
    val schedules = ArrayList<AfSchedule>()

    val loading = ObservableBoolean(false)

    fun loadSchedules() {
        loading.set(true)
        val query = BmobQuery<AfSchedule>()
        // Asks for at most 300 entries not marked deleted, sorted by the order column.
        query.order("order")
        query.addWhereNotEqualTo("isDeleted", true)
        query.setLimit(300)
        query.findObjects(object : FindListener<AfSchedule>() {
            override fun done(list: MutableList<AfSchedule>?, e: BmobException?) {
                // On an error or an empty result the previous contents are kept; only a non-empty
                // result replaces them.
                if (null == e && list != null && list.isNotEmpty()) {
                    schedules.clear()

                    for (s in list) {
                        if (null != s.location) {
                            s.locationPoints = BizUtil.toLocationPoints(s.location)
                        }
                    }
                    schedules.addAll(list)
                }
                // Cleared whatever the result, so observers always receive a completion signal.
                loading.set(false)
            }
        })
    }
}
