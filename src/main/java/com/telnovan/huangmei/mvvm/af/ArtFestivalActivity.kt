/*
 * Plays a promo video and shows the art festival home screen: it lays the window out behind
 * transparent system bars, pauses background music, starts the video, then reads festival settings
 * cached as JSON in AppPrefs to fill a countdown and an optional partner link. If no settings are
 * cached, onCreate returns right after starting the video, so the countdown, the partner row and
 * the show_art_festival analytics event are all skipped. Each remaining public method takes a
 * View, the signature a layout onClick handler needs, and opens another screen or shows a toast.
 */
package com.telnovan.huangmei.mvvm.af

import android.graphics.Color
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import com.google.gson.Gson
import com.umeng.analytics.MobclickAgent
import com.telnovan.huangmei.R
import com.telnovan.huangmei.framework.BaseActivity
import com.telnovan.huangmei.music.PlayerService
import com.telnovan.huangmei.mvvm.af.guide.AfGuideActivity
import com.telnovan.huangmei.mvvm.af.history.AfHistoryActivity
import com.telnovan.huangmei.mvvm.af.live.AfLiveActivity
import com.telnovan.huangmei.mvvm.city.CityActivity
import com.telnovan.huangmei.mvvm.organization.OrganizationListActivity
import com.telnovan.huangmei.mvvm.weather.WeatherActivity
import com.telnovan.huangmei.utils.BizUtil
import com.telnovan.huangmei.utils.ToastUtil
import com.telnovan.huangmei.views.MyJzvdStd
import unnamed.AppPrefs
import unnamed.AppUtilsKt.loadImage

class ArtFestivalActivity : BaseActivity() {

    override fun onCreate(savedInstanceState : Bundle?) {
        super.onCreate(savedInstanceState)
        initWindowFeatures()
        initStatusBar()
        setContentView(R.layout.fragment_af_home)
        // From Lollipop on, the translucent bar flags are cleared and the content is laid out
        // fullscreen and stable, so it draws under a transparent status bar while insets stay
        // steady.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
            window.navigationBarColor = Color.TRANSPARENT
        }
        // Runs after the block above, so on Lollipop and later the translucent navigation flag
        // cleared there is set again, and the navigation bar color is re-applied just below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
            )
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.navigationBarColor = ContextCompat.getColor(this, android.R.color.transparent)
        }
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = ""

        // Music is paused before the video starts so the two do not play at once.
        PlayerService.pauseMusic(mContext, true)
        findViewById<MyJzvdStd>(R.id.player).setUp("http://video.media.example/afcg.mp4", "")
        loadImage(findViewById<MyJzvdStd>(R.id.player).posterImageView, "http://image.media.example/s.jpg")
        findViewById<MyJzvdStd>(R.id.player).startVideo()

        //显示倒计时
        val info = Gson().fromJson(AppPrefs.getString("art_festival_info", null), ArtFestivalInfo::class.java) ?: return

        // A non-empty countdownText is shown as is; otherwise BizUtil.getCountdown(info) supplies
        // the text, and in both branches the countdown row ends up visible. For example,
        // countdownText "" or null counts as length 0 and takes the else branch.
        if ((info?.countdownText?.length ?: 0) > 0) {
            findViewById<LinearLayout>(R.id.ll_countdown).setVisibility(View.VISIBLE)
            findViewById<TextView>(R.id.tv_countdown).text = info.countdownText
        }
        if ((info?.countdownText?.length ?: 0) > 0) {
            findViewById<TextView>(R.id.tv_countdown).text = info.countdownText
        } else {
            val countdown = BizUtil.getCountdown(info)
            findViewById<LinearLayout>(R.id.ll_countdown).setVisibility(View.VISIBLE)
            findViewById<TextView>(R.id.tv_countdown).text = countdown
        }

        // The partner row appears only when showPartner is true, with its label underlined; a
        // click opens partnerUrl only if that URL is non-empty, otherwise the row is shown but
        // does nothing.
        if(info.showPartner) {
            findViewById<LinearLayout>(R.id.ll_af_partner).setVisibility(View.VISIBLE)
            findViewById<TextView>(R.id.tv_af_partner).paint.flags = Paint.UNDERLINE_TEXT_FLAG
            if ((info.partnerUrl.length) > 0) {
                findViewById<LinearLayout>(R.id.ll_af_partner).setOnClickListener {
                    openUrl(info.partnerUrl)
                }
            }
        }

        val imgInfo = BizUtil.getArtFestivalInfo()
        imgInfo?.let {
            val intro = it?.intro ?: ""
            var showBubbleVOice = intro.length > 0
        }

        MobclickAgent.onEvent(mContext, "show_art_festival")
    }

    /**
     * Any menu item, including the toolbar up arrow, closes this screen.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        finish()
        return false
    }

    fun gotoWeather(view: View) {
        WeatherActivity.start(mContext)
    }

    /**
     * Opens the same announcement screen as gotoMediaReport, differing only in the number passed:
     * 9 here, 8 there.
     */
    fun gotoAnnouncement(view: View) {
        AFAnnouncementActivity.start(mContext, 9)
    }

    fun gotoMediaReport(view: View) {
        AFAnnouncementActivity.start(mContext, 8)
    }

    fun gotoOrg(view: View) {
        OrganizationListActivity.start(mContext)
    }

    fun showDeveloping(view: View) {
        ToastUtil.show(mContext, "开发中，敬请期待...")
    }

    fun gotoSchedule(view: View) {
        AFScheduleActivity.start(mContext, 1)
    }

    fun showAnqing(view: View) {
        CityActivity.start(mContext)
    }

    fun gotoFeedBack(view: View) {
        BizUtil.openFeedback(mContext)
        MobclickAgent.onEvent(mContext, "feedback")
    }

    fun gotoMap(view: View) {
        AfGuideActivity.start(mContext)
    }

    /**
     * The new_af_live flag is set to false each time before the live screen opens.
     */
    fun showFansForm(view: View) {
        AppPrefs.putBoolean("new_af_live", false)
        AfLiveActivity.start(mContext)
    }

    fun gotoAfHistory(view: View) {
        AfHistoryActivity.start(mContext)
    }

    companion object

}
