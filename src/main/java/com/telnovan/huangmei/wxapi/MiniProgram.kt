/*
 * Launches the release build of a WeChat mini program through the WeChat open SDK after checking
 * that WeChat is installed; otherwise it only shows a toast. The app id and mini program id are
 * the string literals below.
 */
package com.telnovan.huangmei.wxapi

import android.app.Activity
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.telnovan.huangmei.utils.ToastUtil

/** Opens the app's WeChat mini program; without WeChat, says so. */
fun openMiniProgram(activity: Activity) {
    val api = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID", false)
    if (!api.isWXAppInstalled) {
        ToastUtil.show(activity, "未安装微信")
        return
    }
    val req = WXLaunchMiniProgram.Req()
    req.userName = "YOUR_WX_MINI_PROGRAM_ID"
    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
    api.sendReq(req)
}
