package com.telnovan.huangmei.tool

import android.app.IntentService
import android.content.Intent

import cn.bmob.v3.BmobQuery
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.FindListener

import com.google.gson.Gson
import com.telnovan.huangmei.entity.Opera
import com.telnovan.huangmei.mvvm.board.SimpleOpera
import com.telnovan.huangmei.utils.LogUtil

class EService : IntentService("EService") {

    /**
     * Copies only three fields: objectId into a, title into c and avatar into b.
     */
    private fun toSimpleOpera(opera: Opera): SimpleOpera {
        val simpleOpera = SimpleOpera()
        return simpleOpera.apply {
            b = opera.avatar
            c = opera.title
            a = opera.objectId
        }
    }


    override fun onHandleIntent(intent: Intent?) {
        // Object ids of the operas to export
        val operaIds = mutableListOf<String>()
        operaIds.apply {
            add("Pw9YjIIM")
            add("LfuIRDDE")
            add("WVhve556")
            add("Q4fz0004")
            add("Ski8V77H")
            add("K4yvnKKV")
            add("LmuCT22T")
            add("sf2HGbb3")
        }

        val query = BmobQuery<Opera>().apply {
            // The leading minus sorts by sortOrder descending, so results come back in that order
            // rather than in the order of operaIds.
            order("-sortOrder")
            addWhereEqualTo("isDeleted", false)
            // Loads the object behind the sns pointer along with each opera.
            include("sns")
            addWhereContainedIn("objectId", operaIds)
        }

        query.findObjects(object : FindListener<Opera>() {
            override fun done(list: MutableList<Opera>?, e: BmobException?) {
                // A failed query logs its error. A null list gives an empty result, which Gson
                // serializes as [].
                if (e != null) {
                    LogUtil.log(e.toString())
                    return
                }
                val simpleOperaList = mutableListOf<SimpleOpera>().apply {
                    list?.forEach { opera ->
                        add(toSimpleOpera(opera))
                    }
                }
                LogUtil.log(Gson().toJson(simpleOperaList))
            }
        })
    }
}
