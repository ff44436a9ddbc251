// Stand-in for the QQ open SDK (com.tencent.tauth.Tencent), written for this project: the SDK is not
// served. It asks the system whether the QQ app is installed (here it is not, so it answers "not
// installed") and hands a share to that app when it is.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class Tencent {
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public boolean isQQInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Sends the share's title, summary and audio url to the QQ app; without it nothing is sent. */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        if (!isQQInstalled(activity)) {
            return;
        }
        // A plain text send with the listener ignored; the SDK shares through its own screen and
        // reports the outcome to the listener.
        activity.startActivity(new Intent(Intent.ACTION_SEND).setPackage(QQ_PACKAGE).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, params.getString("title"))
                .putExtra(Intent.EXTRA_TEXT, params.getString("summary") + " " + params.getString("audio_url")));
    }
}
