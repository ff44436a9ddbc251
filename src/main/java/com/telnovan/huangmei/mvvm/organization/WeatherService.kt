/*
 * Runs one background thread that fetches the weather for each theatre in turn and hands every
 * result to the main thread.
 */
package com.telnovan.huangmei.mvvm.organization

import android.content.Context
import android.os.Handler
import android.os.Looper
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.UpdateListener
import com.google.gson.Gson
import com.telnovan.huangmei.mvvm.weather.HeWeatherData
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Fetches each theatre's weather now (location = its cityCode) from the weather service at
 * -Dhuangmei.weather.baseUrl and keeps it, with its refreshTime, on the theatre and its row.
 * A city the service does not know keeps the weather it had. arrived gets each theatre whose weather came.
 */
object WeatherService {
    fun fetch(ctx: Context, orgs: List<Organization>, arrived: (Organization) -> Unit) {
        Thread {
            orgs.forEach { org ->
                val now = try {
                    // A trailing slash is trimmed so that the base and the path join with a single
                    // slash.
                    val url = System.getProperty("huangmei.weather.baseUrl").trimEnd('/') + "/s6/weather?location=" + org.cityCode
                    OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use {
                        Gson().fromJson(it.body!!.string(), HeWeatherData::class.java).HeWeather6?.firstOrNull()?.now
                    }
                } catch (e: Exception) {
                    null
                } ?: return@forEach
                now.refreshTime = System.currentTimeMillis()
                // The theatre is changed and arrived is called on the main thread, so callers may
                // touch views there.
                Handler(Looper.getMainLooper()).post {
                    org.weatherInfo = now
                    arrived(org)
                    // The new weather is saved back to the theatre's row, and the outcome of the
                    // save is not checked.
                    org.update(object : UpdateListener() {
                        override fun done(e: BmobException?) {}
                    })
                }
            }
        }.start()
    }
}
