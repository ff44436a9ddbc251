/*
 * Turns a dialog's positive button into an action chosen by kind; only kind 2 does anything,
 * opening a download link in a browser. The owner and target fields are untyped, so each kind
 * casts them itself, and a wrong pairing fails with ClassCastException at click time.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.telnovan.huangmei.mvvm.config.AppVersion;

import kotlin.jvm.internal.Ref;

/**
 * Positive-button listeners of the app's dialogs; kind picks the action. Kind 2 is "下载" of the
 * update dialog of AppUtils.applyOnlineConfig: owner is the activity, target the Ref holding the
 * AppVersion, whose url opens in a browser (the online config's update_web_url when it has none).
 */
public final class ActionListener implements DialogInterface.OnClickListener {
    public final Object owner;
    public final int kind;
    public final Object target;

    public ActionListener(Object owner, int kind, Object target) {
        this.owner = owner;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 2: {
                Activity activity = (Activity) this.owner;
                // The Ref is read at click time, not at construction, so a version placed into it
                // after the dialog was built is still seen; a null element falls through to the
                // preference fallback.
                AppVersion appVersion = (AppVersion) ((Ref.ObjectRef) this.target).element;
                String url = appVersion != null ? appVersion.getUrl() : null;
                if (TextUtils.isEmpty(url)) {
                    url = AppPrefs.prefs.getString("update_web_url", "");
                }
                if (TextUtils.isEmpty(url)) {
                    AppUtils.showToast(activity, "暂无下载地址");
                    return;
                }
                try {
                    // When no installed app handles the Uri, startActivity throws
                    // ActivityNotFoundException and a toast shows instead.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    AppUtils.showToast(activity, "未找到可打开下载地址的浏览器");
                }
                return;
            }
            default:
                return;
        }
    }
}
