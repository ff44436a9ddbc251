/*
 * Shows theatre cards with live weather fetched from a local WeatherServer, whose address comes
 * from the "huangmei.weather.baseUrl" property. Organizations are read from a temp store, and the
 * tests check the expected write-back of fetched weather. The tests cover the shown weather, a
 * card switch, an unknown city and a card without weather. Each test gets a fresh server and store
 * from @Before, and @After clears both.
 */
package com.telnovan.huangmei.mvvm.organization

import android.os.Looper
import android.view.View
import android.widget.TextSwitcher
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.bmob.v3.BmobStore
import com.sun.net.httpserver.HttpServer
import com.telnovan.huangmei.R
import localservice.WeatherServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class OrganizationListActivityTest {
    @get:Rule
    val folder = TemporaryFolder()
    private lateinit var server: HttpServer
    private lateinit var store: File

    @Before
    fun startServer() {
        val data = File(folder.root, "weather.json")
        // The server knows only the cities anqing (晴, 21) and hefei (多云, 18).
        data.writeText("""[{"basic":{"cid":"anqing","location":"安庆"},"now":{"cond_txt":"晴","tmp":"21"}},
            {"basic":{"cid":"hefei","location":"合肥"},"now":{"cond_txt":"多云","tmp":"18"}}]""")
        server = WeatherServer.start(0, data)
        System.setProperty("huangmei.weather.baseUrl", "http://127.0.0.1:${server.address.port}")
        store = folder.newFolder("store")
        BmobStore.setDirectory(store)
    }

    @After
    fun stop() {
        server.stop(0)
        System.clearProperty("huangmei.weather.baseUrl")
        BmobStore.setDirectory(null)
    }

    private fun open(firstCityCode: String, firstWeather: String): OrganizationListActivity {
        // firstWeather is a raw JSON fragment, starting with a comma, spliced into o1's object. An
        // empty string leaves o1 with no stored weather.
        File(store, "Organization.json").writeText("""[
            {"objectId":"o1","name":"黄梅剧院","cityCode":"$firstCityCode","city":"安庆","address":"人民路1号",
             "mapInfo":{"x":25,"y":40}$firstWeather},
            {"objectId":"o2","name":"合肥大剧院","cityCode":"hefei","city":"合肥","address":"东流路2号","mapInfo":{"x":50,"y":75}}]""")
        val from = Robolectric.buildActivity(OrganizationListActivity::class.java).get()
        OrganizationListActivity.start(from)
        val activity = Robolectric.buildActivity(OrganizationListActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        // This waits up to 100 passes of 50 ms for both orgs to load and o2 to get weather. It
        // gives up silently, so a test whose second card never gets weather still goes on.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (activity.viewModel.orgs.size == 2 && activity.viewModel.orgs[1].weatherInfo != null) break
            Thread.sleep(50)
        }
        return activity
    }

    /**
     * A TextSwitcher animates between two children, so the visible text is read from its current
     * view.
     */
    private fun shown(activity: OrganizationListActivity, id: Int) =
        (activity.findViewById<TextSwitcher>(id).currentView as TextView).text.toString()

    @Test
    fun showsTheTheatresWithTheWeatherFetchedForTheirCard() {
        val activity = open("anqing", "")
        assertEquals("晴 21 °C", shown(activity, R.id.ts_temperature))
        assertEquals("黄梅剧院", activity.findViewById<TextView>(R.id.tv_country_1).text.toString())
        assertEquals("晴", activity.viewModel.orgs[0].weatherInfo!!.cond_txt)
        // Fetched hefei weather is expected to be written back into Organization.json.
        assertTrue(File(store, "Organization.json").readText().contains("多云"))

        val cards = activity.findViewById<RecyclerView>(R.id.rv_card)
        cards.getChildAt(1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("多云 18 °C", shown(activity, R.id.ts_temperature))
        assertEquals("合肥", shown(activity, R.id.ts_place))
        // The green dot's x must equal the second card's address point x after the switch.
        assertEquals(activity.addressPoints[1].x.toFloat(), activity.findViewById<View>(R.id.green_dot).x)
    }

    @Test
    fun aCityTheWeatherServiceDoesNotKnowKeepsItsOldWeather() {
        // refreshTime 0 leaves the stored 雨 weather old, but the server has no entry for
        // "nowhere". The stored weather must stay, and no anqing weather may be written.
        val activity = open("nowhere", ""","weatherInfo":{"cond_txt":"雨","tmp":"10","refreshTime":0}""")
        assertEquals("雨", activity.viewModel.orgs[0].weatherInfo!!.cond_txt)
        assertFalse(File(store, "Organization.json").readText().contains("晴"))
        assertEquals("雨 10 °C", shown(activity, R.id.ts_temperature))
    }

    @Test
    fun aCardWithoutWeatherDoesNotShowThePreviousCardsWeather() {
        // o1's weather carries the current time as refreshTime.
        val activity = open("anqing", ""","weatherInfo":{"cond_txt":"雨","tmp":"10","refreshTime":${System.currentTimeMillis()}}""")
        activity.findViewById<RecyclerView>(R.id.rv_card).getChildAt(1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The expected text is the placeholder 更新中, then an empty temperature and " °C", hence the
        // double space. It must not be o1's 雨 10 carried over.
        assertEquals("更新中  °C", shown(activity, R.id.ts_temperature))
    }
}
