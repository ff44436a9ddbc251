package com.telnovan.huangmei.wxapi

import android.content.Context
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/** Whether WeChat is installed (SharePendingActivity shows its WeChat rows only then). */
fun isWxAppInstalled(context: Context): Boolean =
    WXAPIFactory.createWXAPI(context, null).isWXAppInstalled
