/*
 * Static screen helpers with no state of their own: checkUpdate reads the update fields the online
 * config stored in AppPrefs and shows either an update dialog or, on a manual check, a toast;
 * setClickListeners wires one listener to many views.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

/**
 * Screen helpers: the update check and click listeners on several views.
 */
public final class ActivityHelper {
    /** This build's version code, the one the online config is compared with. */
    public static final int VERSION_CODE = 550;

    /**
     * Offers the update the online config announced (latest_version_code, update_web_url). A manual
     * check also says when there is none.
     */
    public static void checkUpdate(Activity activity, boolean manual) {
        // The defaults 0 and empty mean that a config which never stored these keys offers no
        // update.
        int latest = AppPrefs.prefs.getInt("latest_version_code", 0);
        String url = AppPrefs.prefs.getString("update_web_url", "");
        // All three must hold. For example, latest 551 with a url and no review offers the update,
        // while latest 550 or an empty url falls to the toast branch, which shows only when the
        // check is manual.
        if (latest > VERSION_CODE && !TextUtils.isEmpty(url) && !AppUtils.isReviewing(activity)) {
            new AlertDialog.Builder(activity)
                    .setTitle("新版本可更新")
                    .setPositiveButton("下载", (dialog, which) ->
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))))
                    .setNegativeButton("暂不更新", null)
                    .show();
        } else if (manual) {
            Toast.makeText(activity, "已是最新版本", Toast.LENGTH_SHORT).show();
        }
    }

    public static void setClickListeners(View root, int[] ids, View.OnClickListener listener) {
        for (int id : ids) {
            View view = root.findViewById(id);
            // Ids absent from root are skipped instead of failing.
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }
}
