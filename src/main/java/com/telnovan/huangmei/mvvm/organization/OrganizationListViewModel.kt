/*
 * Loads all theatre rows from the backend into orgs, with loading true while the query is out.
 */
package com.telnovan.huangmei.mvvm.organization

import androidx.databinding.ObservableBoolean
import cn.bmob.v3.BmobQuery
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.FindListener

class OrganizationListViewModel {
    val loading = ObservableBoolean(false)
    val orgs = ArrayList<Organization>()

    fun load() {
        loading.set(true)
        BmobQuery<Organization>().findObjects(object : FindListener<Organization>() {
            override fun done(list: MutableList<Organization>?, e: BmobException?) {
                // Rows are appended, so a second load adds them again. On error the list is null
                // and orgs keeps what it had.
                list?.let { orgs.addAll(it) }
                loading.set(false)
            }
        })
    }
}
