/*
 * Handles clicks on the show screen's action views, choosing the behaviour by an integer type
 * given at construction. Most types read the show returned by activity.currentShow() to view its
 * avatar, open its web page, launch its ticket link or open the live picture screen. Type 2
 * instead copies the edit fields back into that show and saves it, and ShowUpdateCallback receives
 * the result.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import com.couplower.yu.R
import com.telnovan.huangmei.mvvm.image.LivePicActivity
import com.telnovan.huangmei.mvvm.show.HmShow
import com.telnovan.huangmei.mvvm.show.ShowActivity
import com.telnovan.huangmei.mvvm.show.ShowUpdateCallback

class ShowActionClickListener(
    val activity: ShowActivity,
    val type: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                // This shows the activity's stored errorInfo with dialog code 5.
                activity.showErrorDialog(5, activity.errorInfo)
            }
            1 -> {
                // The avatar opens in the picture viewer with an empty third argument.
                ImageLoader.openPicture(activity.getCtx(), activity.currentShow().getAvatar(), "")
            }
            2 -> {
                val show: HmShow = activity.currentShow()
                show.setTitle(activity.et_title.getText().toString())
                // The trimmed text is split into pieces, and pieces that are empty or exactly one
                // space are dropped. The rest are stored comma-joined.
                val playParts = activity.et_play.getText().toString().trim().split("1")
                val plays = mutableListOf<String>()
                for (s in playParts) {
                    if (s != " " && s != "") {
                        plays.add(s)
                    }
                }
                // An input with no kept pieces stores an empty string.
                show.setPlays(plays.joinToString(","))
                show.setOrgName(activity.et_org.getText().toString())
                val artistParts = activity.et_artist.getText().toString().trim().split("1")
                val artists = mutableListOf<String>()
                for (s in artistParts) {
                    if (s != " " && s != "") {
                        artists.add(s)
                    }
                }
                show.setArtists(artists.joinToString(","))
                show.setTheater(activity.et_theater.getText().toString())
                show.setInfo(activity.et_info.getText().toString())
                // The show object is changed in place before the save, so the screen's current
                // show already holds the edits whatever the save result.
                show.update(ShowUpdateCallback(activity))
            }
            3 -> {
                // The page title is the localized show-info label, a colon, then the show title.
                // Cover and info are passed along with the link.
                activity.openWeb(
                    activity.currentShow().getLink(), StringFormat.concat(
                        activity.getString(R.string.show_info), ":", activity.currentShow().getTitle()
                    ), activity.currentShow().getCover(), activity.currentShow().getInfo()
                )
            }
            4 -> {
                // The ticket info string is parsed as a URI for a generic view intent. If no app
                // can handle it, startActivity throws and the toast below is not shown.
                activity.startActivity(
                    Intent("android.intent.action.VIEW", Uri.parse(activity.currentShow().getTicketInfo()))
                )
                val string = activity.getString(R.string.ticket_service_from_internet)
                AppUtilsKt.showToast(activity.getCtx(), string)
            }
            else -> {
                val ctx: Activity = activity.getCtx()
                val objectId = activity.currentShow().getObjectId()
                val liveCover = activity.currentShow().getLiveCover()
                val title = activity.currentShow().getTitle()
                val expireTime = activity.currentShow().getExpireTime()
                // Any type other than 0–4 opens the live picture screen. It gets the show id, live
                // cover, title and expiry under the extra keys used here.
                val intent = Intent(ctx, LivePicActivity::class.java)
                intent.putExtra("show_id", objectId)
                intent.putExtra("cover", liveCover)
                intent.putExtra("title", title)
                intent.putExtra("expire_time", expireTime)
                ctx.startActivity(intent)
            }
        }
    }
}
