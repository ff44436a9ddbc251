/*
 * Runs WeatherActivity against a local WeatherServer that serves one city from a JSON file. The
 * server's address goes in the huangmei.weather.baseUrl property, which is set before each test
 * and cleared after it. open starts the activity through WeatherActivity.start, so the real Intent
 * is used. It then polls until the current-weather text is filled in.
 */
package com.telnovan.huangmei.mvvm.weather

import android.os.Looper
import android.widget.ListView
import android.widget.TextView
import com.sun.net.httpserver.HttpServer
import com.telnovan.huangmei.R
import localservice.WeatherServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class WeatherActivityTest {
    @get:Rule
    val folder = TemporaryFolder()
    private lateinit var server: HttpServer

    @Before
    fun startServer() {
        val today = LocalDate.now()
        val data = File(folder.root, "weather.json")
        // The forecast dates are computed from today, so the data never goes stale. The entry for
        // yesterday is there to be dropped, which leaves two days.
        data.writeText("""[{"basic":{"cid":"anqing","location":"安庆"},"now":{"cond_txt":"晴","tmp":"21"},
            "daily_forecast":[{"date":"${today.minusDays(1)}","cond_txt_d":"雨","tmp_min":"12","tmp_max":"18"},
            {"date":"$today","cond_txt_d":"晴","tmp_min":"15","tmp_max":"24"},
            {"date":"${today.plusDays(1)}","cond_txt_d":"多云","tmp_min":"16","tmp_max":"22"}]}]""")
        server = WeatherServer.start(0, data)
        System.setProperty("huangmei.weather.baseUrl", "http://127.0.0.1:${server.address.port}")
    }

    @After
    fun stopServer() {
        server.stop(0)
        System.clearProperty("huangmei.weather.baseUrl")
    }

    private fun open(cityId: String): WeatherActivity {
        val from = Robolectric.buildActivity(WeatherActivity::class.java).get()
        WeatherActivity.start(from, "安庆", cityId)
        // The screen is built from the Intent that start recorded, so the city extras come from
        // the app's own code.
        val activity = Robolectric.buildActivity(WeatherActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        val now = activity.findViewById<TextView>(R.id.tv_weather_now)
        // Up to 100 rounds 50 ms apart gives about five seconds. On a timeout the method returns
        // anyway, and the assertions then fail on the empty text.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (now.text.isNotEmpty()) break
            Thread.sleep(50)
        }
        return activity
    }

    @Test
    fun showsNowAndTheComingDays() {
        val activity = open("anqing")
        assertEquals("晴 21 °C", activity.findViewById<TextView>(R.id.tv_weather_now).text.toString())
        val days = activity.findViewById<ListView>(R.id.lv_forecast).adapter
        // Yesterday is left out, so only today and tomorrow remain. The first line shows today's
        // date, its condition and its min~max range.
        assertEquals(2, days.count)
        assertEquals("${LocalDate.now()}  晴  15~24 °C", days.getItem(0))
    }

    @Test
    fun anUnknownCitySaysTheWeatherFailed() {
        // No entry has cid "nowhere", so the request fails and the screen shows its failure text
        // in place of the weather.
        assertEquals("天气获取失败", open("nowhere").findViewById<TextView>(R.id.tv_weather_now).text.toString())
    }
}
