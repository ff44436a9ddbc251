/*
 * Starts SharePendingActivity with a page's url, title, cover and abstract packed as string
 * extras.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.telnovan.huangmei.ui.SharePendingActivity;

/** Hands a web page to the share sheet. */
public final class ShareUtils {
    public static void share(Context context, String url, String title, String cover, String abs) {
        // The extra keys web_url, web_title, web_cover and web_abs must match the keys the
        // receiving activity reads.
        context.startActivity(new Intent(context, SharePendingActivity.class).putExtra("web_url", url)
                .putExtra("web_title", title).putExtra("web_cover", cover).putExtra("web_abs", abs));
    }
}
