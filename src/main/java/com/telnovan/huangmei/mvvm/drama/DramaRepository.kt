/*
 * Wraps one Bmob page query in a suspend function: the listener resumes the coroutine exactly
 * once, with the rows or with the error.
 */
package com.telnovan.huangmei.mvvm.drama

import cn.bmob.v3.BmobQuery
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.FindListener
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * The dramas of DramasActivity from the backend: not deleted, highest order first, pageSize rows of
 * page (from 0). A failed query throws its BmobException.
 */
class DramaRepository {
    /**
     * Example: page 2 with pageSize 20 skips 40 rows and returns rows 41 to 60 in descending
     * order.
     */
    suspend fun fetchDramas(page: Int, pageSize: Int): List<Drama> = suspendCoroutine { cont ->
        BmobQuery<Drama>()
            .addWhereNotEqualTo("isDeleted", true)
            .order("-order")
            .setLimit(pageSize)
            .setSkip(page * pageSize)
            .findObjects(object : FindListener<Drama>() {
                override fun done(list: List<Drama>?, e: BmobException?) {
                    // A null list without an error becomes an empty list.
                    if (e != null) cont.resumeWithException(e) else cont.resume(list.orEmpty())
                }
            })
    }
}
