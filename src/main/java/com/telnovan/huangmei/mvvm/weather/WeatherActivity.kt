/*
 * Fetches one city's weather on a background thread with OkHttp and Gson. It then fills the
 * current conditions line and a forecast list on the main thread.
 */
package com.telnovan.huangmei.mvvm.weather

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.google.gson.Gson
import com.telnovan.huangmei.R
import com.telnovan.huangmei.framework.BaseActivity

import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * A city's weather: now, and the forecast of the coming days, from the weather service at
 * -Dhuangmei.weather.baseUrl (GET s6/weather?location=cityId answers a HeWeatherData).
 */
class WeatherActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_weather)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        // The title is the city extra, while the service is queried with city_id.
        title = intent.getStringExtra("city")
        val now = findViewById<TextView>(R.id.tv_weather_now)
        showLoading()
        // execute blocks, so the request runs off the main thread, and only the posted block
        // touches views.
        Thread {
            val weather = try {
                val url = System.getProperty("huangmei.weather.baseUrl").trimEnd('/') + "/s6/weather?location=" + intent.getStringExtra("city_id")
                OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use {
                    Gson().fromJson(it.body!!.string(), HeWeatherData::class.java).HeWeather6?.firstOrNull()
                }
            } catch (e: Exception) {
                // Any failure, including an unreadable reply, becomes null and shows as the
                // failure text.
                null
            }
            Handler(Looper.getMainLooper()).post {
                hideLoading()
                // The failure text covers both no reply and a reply without now; in that case the
                // forecast list is left unset.
                if (weather?.now == null) {
                    now.text = "天气获取失败"
                    return@post
                }
                // For example, cond_txt "Sunny" and tmp "20" give "Sunny 20 °C".
                now.text = "${weather.now!!.cond_txt} ${weather.now!!.tmp} °C"
                // A missing forecast gives an empty list. Each day shows its date, daytime
                // condition and min~max range, for example 18~27 °C.
                findViewById<ListView>(R.id.lv_forecast).adapter = ArrayAdapter(mContext, android.R.layout.simple_list_item_1,
                    weather.daily_forecast.orEmpty().map { "${it.date}  ${it.cond_txt_d}  ${it.tmp_min}~${it.tmp_max} °C" })
            }
        }.start()
    }

    companion object {
        /**
         * Called without arguments, it opens the default city.
         */
        fun start(ctx: Context, city: String = "安庆", cityId: String = "anqing") {
            ctx.startActivity(Intent(ctx, WeatherActivity::class.java).putExtra("city", city).putExtra("city_id", cityId))
        }
    }
}
