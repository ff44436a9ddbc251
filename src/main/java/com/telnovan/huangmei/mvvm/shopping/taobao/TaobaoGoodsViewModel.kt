/*
 * Fetches one category's goods page by page from the tbk item API and keeps them in a list that
 * the fragment's adapter reads. reload and loadNextPage set the page number and then call
 * loadGoods. loadGoods raises loading and sends a signed request; on a response it clears the list
 * for page 1, appends the results and marks the end after a short page, then lowers loading. Every
 * path through the callback ends by setting loading to false, which is what the fragment watches.
 * Saved keyword tags are loaded separately from preferences.
 */
package com.telnovan.huangmei.mvvm.shopping.taobao

import android.content.Context
import androidx.databinding.ObservableBoolean
import com.telnovan.huangmei.entity.NTbkItemBean
import com.telnovan.huangmei.entity.gson.TbkItemGetEntity
import com.telnovan.huangmei.retrofit.TbkItemApi
import com.telnovan.huangmei.utils.BizUtil
import com.telnovan.huangmei.utils.BusinessUtil
import com.telnovan.huangmei.utils.DateTimeUtil
import com.telnovan.huangmei.utils.LogUtil
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import unnamed.AppPrefs
import unnamed.TagState

class TaobaoGoodsViewModel(val context: Context) {

    var category = TaobaoCategory()
    /**
     * Changed only inside the network callback, which Retrofit runs on the Android main thread.
     */
    val items = ArrayList<NTbkItemBean>()
    private val service = TbkItemApi.getInstance().getService()
    /**
     * Becomes true once any page returns fewer than pageSize items.
     */
    var isEndReached = false

    val loading = ObservableBoolean(false)

    var keywords = ArrayList<TagState>()

    val pageSize = 40
    /**
     * Counts from 1; page 1 means the results replace the list instead of being appended.
     */
    var page = 1

    private fun loadGoods(reset: Boolean = true) {
        loading.set(true)
        val params = HashMap<String, String>()
        params["app_key"] = "YOUR_APP_KEY"
        params["fields"] =
            "num_iid,title,pict_url,small_images,reserve_price,zk_final_price,user_type,provcity,item_url,seller_id,volume,nick"
        // The search query is the category's keyword.
        params["q"] = category.keyword
        params["sort"] = "total_sales_des"
        params["format"] = "json"
        params["is_tmall"] = "false"
        params["method"] = "taobao.tbk.item.get"
        params["page_no"] = "$page"
        params["page_size"] = "$pageSize"
        params["sign_method"] = "md5"
        params["timestamp"] = DateTimeUtil.currentTimestamp()
        params["v"] = "2.0"
        LogUtil.log(">>>>>>>>>>>>>>>>$page")
        // The signature is computed over every parameter set so far; "sign" is added afterwards,
        // so it is not part of its own input.
        val sign = BusinessUtil.signParams(params, "YOUR_APP_SECRET")
        params["sign"] = sign
        service.getItems(params).enqueue(object : Callback<TbkItemGetEntity> {
            override fun onFailure(call: Call<TbkItemGetEntity>, t: Throwable) {
                loading.set(false)
            }

            override fun onResponse(call: Call<TbkItemGetEntity>, response: Response<TbkItemGetEntity>) {
                // Null when the body or any of its nested levels is missing. A first page then
                // still empties the list, but nothing is added.
                val list = response.body()
                    ?.tbk_item_get_response
                    ?.results
                    ?.n_tbk_item
                if (page == 1) {
                    items.clear()
                }
                if (list != null) {
                    // For example, 25 results against a pageSize of 40 mark the end.
                    if (list.size < pageSize) {
                        isEndReached = true
                    }
                    items.addAll(list)
                }
                loading.set(false)
            }
        })
    }

    fun loadNextPage() {
        // The page number is raised before the request, so the request asks for the new page.
        ++page
        loadGoods()
    }

    fun reload(reset: Boolean = true) {
        page = 1
        loadGoods(reset)
    }

    fun loadSavedKeywords() {
        // The stored tags under "taobao_keywords" replace keywords only when the string parses
        // into a non-null list.
        val savedKeywords = AppPrefs.getString("taobao_keywords")
        if (!savedKeywords.isNullOrEmpty()) {
            val savedTags = BizUtil.parseSimpleTags(savedKeywords)
            if (savedTags != null) {
                keywords = savedTags
                // reset every loaded tag's status to "0"
                for (tag in keywords) {
                   tag.setValue("0")
                }
            }
        }
    }
}
