package com.telnovan.huangmei.mvvm.xmly

import android.os.Handler
import android.os.Looper
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.telnovan.huangmei.mvvm.xmly.holder.Album
import okhttp3.OkHttpClient
import okhttp3.Request
import java.net.URLEncoder

/**
 * The audio platform's albums for a keyword, a page at a time, from its album search at
 * -Dhuangmei.xmly.baseUrl (GET search/albums?q=&page=&count= answers {"albums":[...],"total_page":n}).
 */
class XmlyAlbumListViewModel {
    val albums = ArrayList<Album>()
    var page = 0
    var hasMore = true

    /** Asks for page (from 1) off the main thread; done gets, on the main thread, whether it came. */
    fun load(keyword: String, page: Int, done: (Boolean) -> Unit) {
        Thread {
            val result = try {
                val url = System.getProperty("huangmei.xmly.baseUrl").trimEnd('/') + "/search/albums?q=" +
                    URLEncoder.encode(keyword, "UTF-8") + "&page=" + page + "&count=20"
                OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use {
                    GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()
                        .fromJson(it.body!!.string(), AlbumPage::class.java)
                }
            } catch (e: Exception) {
                null
            }
            Handler(Looper.getMainLooper()).post {
                if (result?.albums != null) {
                    if (page == 1) albums.clear()
                    albums.addAll(result.albums)
                    this.page = page
                    hasMore = page < result.total_page
                }
                done(result?.albums != null)
            }
        }.start()
    }

    class AlbumPage(val albums: List<Album>?, val total_page: Int)
}
