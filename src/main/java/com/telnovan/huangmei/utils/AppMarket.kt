/*
 * Opens this package's store page, and reads an asset file as text.
 */
package com.telnovan.huangmei.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import java.io.IOException

/** Opens the app's page in the app market. */
fun openAppMarket(activity: Activity) {
    try {
        // startActivity throws ActivityNotFoundException when no app handles market: links, and
        // the toast reports that instead.
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName)))
    } catch (e: ActivityNotFoundException) {
        ToastUtil.show(activity, "没有可以打开的应用市场")
    }
}

/** The text of an asset file, "" when there is none. */
fun readAssetText(ctx: Context, name: String): String = try {
    // use closes the reader even on failure; a missing or unreadable asset raises the IOException
    // that yields "".
    ctx.assets.open(name).bufferedReader().use { it.readText() }
} catch (e: IOException) {
    ""
}
