/*
 * Stateless helpers for the festival screens: venue lookup from a fixed JSON list, ad and feedback
 * intents, tag splitting, and reading the stored festival settings with a countdown to their start
 * date. Each call builds its own Gson and date format, so nothing is shared between calls.
 */
package com.telnovan.huangmei.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.telnovan.huangmei.entity.HmAd
import com.telnovan.huangmei.framework.WebActivity
import com.telnovan.huangmei.mvvm.af.AfLocationPoint
import com.telnovan.huangmei.mvvm.af.ArtFestivalInfo
import unnamed.AppPrefs
import unnamed.TagState
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Business helpers of the festival screens.
 */
object BizUtil {
    // The festival venues with their coordinates (MapActivity's preset points).
    private const val VENUES = """[{"lat":"30.506101","lon":"117.040495","title":"安庆市黄梅戏会馆"},
        {"lat":"30.520299","lon":"117.058793","title":"安庆市黄梅戏艺术中心"},
        {"lat":"30.553463","lon":"117.060696","title":"市广播电视台演艺中心"},
        {"lat":"30.528722","lon":"117.041973","title":"安庆市石化俱乐部"},
        {"lat":"30.409243","lon":"116.648914","title":"安庆市怀宁县石牌镇"}]"""

    /** The venues named in a schedule's location as MapActivity's JSON; "" when it names none. */
    fun toLocationPoints(location: String): String {
        // The preset venue list is parsed afresh on each call.
        val venues: List<AfLocationPoint> = Gson().fromJson(VENUES, object : TypeToken<List<AfLocationPoint>>() {}.type)
        // A venue matches when its full title occurs in the location text. Matches keep the list's
        // order, so a location naming two venues yields both.
        val points = venues.filter { location.contains(it.title) }
        return if (points.isEmpty()) "" else Gson().toJson(points)
    }

    /** Opens the ad's page in the web screen. */
    fun openAd(ad: HmAd, context: Context) {
        context.startActivity(Intent(context, WebActivity::class.java).putExtra("web_url", ad.link).putExtra("web_title", ad.title))
    }

    /** Tags from names separated by commas (ASCII or full-width). */
    fun parseSimpleTags(text: String): ArrayList<TagState> {
        val tags = ArrayList<TagState>()
        // Example: "a, b，,c" splits on both kinds of comma into a, b and c; blank pieces are
        // dropped.
        text.split(",", "，").map { it.trim() }.filter { it.isNotEmpty() }.forEach { tags.add(TagState(it)) }
        return tags
    }

    /** The festival's settings of the pref art_festival_info; null when none is stored. */
    fun getArtFestivalInfo(): ArtFestivalInfo? =
        Gson().fromJson(AppPrefs.getString("art_festival_info", null), ArtFestivalInfo::class.java)

    /** The days left until the festival's opening day, e.g. "12天"; "" without one or once it has come. */
    fun getCountdown(info: ArtFestivalInfo): String {
        val start = info.startDate ?: return ""
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
        // Today is formatted and parsed back to its midnight, so the time of day does not count;
        // dividing by the milliseconds in a day gives whole days.
        val days = (format.parse(start)!!.time - format.parse(format.format(Date()))!!.time) / 86_400_000
        return if (days > 0) "${days}天" else ""
    }

    /** Opens a feedback mail draft; from names the screen it was sent from. */
    fun openFeedback(ctx: Context, from: String = "", params: HashMap<String, String>? = null) {
        // A from entry in params wins over the from argument; trim drops the trailing space when
        // both are empty.
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")).putExtra(Intent.EXTRA_SUBJECT, "意见反馈 ${params?.get("from") ?: from}".trim())
        try {
            ctx.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            ToastUtil.show(ctx, "没有可以发送反馈的邮件应用")
        }
    }
}
