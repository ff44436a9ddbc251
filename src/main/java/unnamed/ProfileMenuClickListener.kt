/*
 * Handles a click on one profile tab menu entry, choosing the action by the integer type fixed at
 * construction, so one listener class serves every entry. Depending on the type, it checks for
 * updates, opens screens from the fragment's context or activity, opens system display settings,
 * the mini program, the app market page or a share sheet, or shows the agreement or privacy page.
 * Entries tied to the account check the current Bmob user first. Any type outside 0–14 falls
 * through to the privacy page.
 */
package unnamed

import android.content.Intent
import android.view.View
import cn.bmob.v3.BmobUser
import com.couplower.yu.R
import com.telnovan.huangmei.entity.User
import com.telnovan.huangmei.framework.BaseActivity
import com.telnovan.huangmei.mvvm.artist.ArtistListActivity
import com.telnovan.huangmei.mvvm.history.ResHistoryActivity
import com.telnovan.huangmei.mvvm.opera.CachedOperasActivity
import com.telnovan.huangmei.mvvm.user.LoginActivity
import com.telnovan.huangmei.mvvm.user.UserInfoActivity
import com.telnovan.huangmei.ui.AppInfoActivity
import com.telnovan.huangmei.wxapi.openMiniProgram

class ProfileMenuClickListener(
    val fragment: ProfileTabFragment,
    val type: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                // Nothing happens while the fragment has no activity.
                fragment.getActivity()?.let { ActivityHelper.checkUpdate(it, true) }
            }
            1 -> {
                val mContext = fragment.mContext
                // A logged-in user gets the video list. Anyone else gets a toast and is sent to
                // the login screen.
                if (BmobUser.getCurrentUser(User::class.java) != null) {
                    AppUtilsKt.openVideoList(mContext, true)
                } else {
                    AppUtilsKt.showToast(null, "请先登录")
                    mContext.startActivity(Intent(mContext, LoginActivity::class.java))
                }
            }
            2 -> {
                // The safe call skips the launch when the fragment is detached.
                fragment.activity?.startActivity(
                    Intent(fragment.getActivity(), ArtistListActivity::class.java)
                )
            }
            3 -> {
                // This is a system settings action started from the fragment. If no app on the
                // device handles it, startActivity throws.
                fragment.startActivity(Intent("android.settings.DISPLAY_SETTINGS"))
            }
            4 -> {
                fragment.activity?.let { openMiniProgram(it) }
            }
            5 -> {
                // A user who is not logged in is sent to login, and a logged-in user goes to the
                // profile details screen.
                if (BmobUser.getCurrentUser(User::class.java) == null) {
                    val mContext = fragment.mContext
                    mContext.startActivity(Intent(mContext, LoginActivity::class.java))
                } else {
                    val mContext = fragment.mContext
                    mContext.startActivity(Intent(mContext, UserInfoActivity::class.java))
                }
            }
            6 -> {
                // Unlike the other branches, this requires the fragment to be attached to a
                // BaseActivity. A null or other activity makes the cast throw.
                val activity = fragment.getActivity()
                (activity as BaseActivity).showErrorDialog()
            }
            7 -> {
                val mContext = fragment.mContext
                mContext.startActivity(Intent(mContext, AppInfoActivity::class.java))
            }
            8 -> {
                val mContext = fragment.mContext
                mContext.startActivity(Intent(mContext, AppInfoActivity::class.java))
            }
            9 -> {
                val mContext = fragment.mContext
                // Opens the market listing for the package id given here, not one read from the
                // context.
                AppInstallChecker.openMarket(mContext, "com.couplower.yu")
            }
            10 -> {
                val mContext = fragment.mContext
                // The slogan and description come from string resources, so they follow the
                // current locale.
                val slogan = fragment.getString(R.string.app_slogan)
                val desc = fragment.getString(R.string.app_desc)
                // The arguments are passed in order: context, the download page link, slogan as
                // the title, an empty fourth argument and the description.
                ShareUtils.share(
                    mContext,
                    "http://a.app.qq.com/o/simple.jsp?pkgname=com.couplower.yu",
                    slogan,
                    "",
                    desc
                )
            }
            11 -> {
                fragment.activity?.startActivity(
                    Intent(fragment.getActivity(), CachedOperasActivity::class.java)
                )
            }
            12 -> {
                fragment.activity?.startActivity(
                    Intent(fragment.getActivity(), ResHistoryActivity::class.java)
                )
            }
            13 -> {
                fragment.activity?.let { openMiniProgram(it) }
            }
            14 -> {
                // Type 14 opens the user agreement. Every other unmatched type, including negative
                // ones, opens privacy.
                fragment.mContext.openUserAgreement()
            }
            else -> {
                fragment.mContext.openPrivacy()
            }
        }
    }
}
