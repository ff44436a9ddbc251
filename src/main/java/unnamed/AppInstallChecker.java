/*
 * Stateless static helpers around a Context: a system resource lookup, the clipboard, the app
 * store and manifest reads. Also here is the text conversion pair toDisplayText and toQueryText,
 * both of which return their input unchanged. The other text helpers pass through toDisplayText.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.tencent.tauth.Tencent;

/**
 * App helpers: screen parts, text conversion and installed-app checks.
 */
public final class AppInstallChecker {
    /** Height of the navigation bar in px, 0 when the system names none. */
    public static int getNavigationBarHeight(Context context) {
        // getIdentifier returns 0 for an unknown name, and the id > 0 test turns that into a
        // height of 0.
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip label is null; only the plain text is stored.
        cm.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    /**
     * Text from the backend as the screens show it. The backend stores simplified Chinese and this
     * build has no traditional-Chinese display setting, so the text is shown as stored.
     */
    public static String toDisplayText(String text) {
        return text;
    }

    /** Text typed or shown on screen as the backend stores it, for query conditions. */
    public static String toQueryText(String text) {
        return text;
    }

    /**
     * transform, convertText, formatName and clean all delegate to toDisplayText, so a change
     * there reaches every one of them.
     */
    public static String transform(String text) {
        return toDisplayText(text);
    }

    public static String convertText(String text) {
        return toDisplayText(text);
    }

    public static String formatName(String text) {
        return toDisplayText(text);
    }

    public static String clean(String text) {
        return toDisplayText(text);
    }

    /** Whether the QQ app is installed (the QQ SDK answers). */
    public static boolean isQqInstalled(Context context) {
        // A Tencent instance is created with the app id shown on every call.
        return Tencent.createInstance("YOUR_APP_ID", context).isQQInstalled(context);
    }

    /** The app store's page of the package; says so when no store is installed. */
    public static void openMarket(Context context, String packageName) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            AppUtils.showToast(context, "未安装应用市场");
        }
    }

    /** String meta-data named key of the application's manifest entry, or null when absent. */
    public static String readMetaData(Context context, String key) {
        try {
            // GET_META_DATA is required; without it metaData would be null.
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData == null) {
                return null;
            }
            Object value = info.metaData.get(key);
            // Non-string values become text through String.valueOf, so an integer entry 5 comes
            // back as "5".
            return value != null ? String.valueOf(value) : null;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
