/*
 * Static helpers for an Android app that keep their state in AppPrefs: applyOnlineConfig copies a
 * remote OnlineConfig and its embedded fs JSON into preference keys, and isReviewing and
 * shouldWaitOnSplash read some of those keys back. isReviewing treats a stored reviewing code of 0
 * as reviewing, so until a config supplies another code the update dialog is suppressed. Other
 * helpers check the active network, record a first-active timestamp, register three launcher
 * shortcuts and post a ContextTask to the main thread.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;
import androidx.core.os.ExecutorCompat;

import com.couplower.yu.R;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.telnovan.huangmei.mvvm.artist.ArtistListActivity;
import com.telnovan.huangmei.mvvm.config.AppVersion;
import com.telnovan.huangmei.mvvm.config.OnlineConfig;
import com.telnovan.huangmei.mvvm.drama.DramasActivity;
import com.telnovan.huangmei.mvvm.opera.OperasActivity;
import com.telnovan.huangmei.ui.HomeActivity;

import io.paperdb.Paper;

import java.util.Locale;
import java.util.concurrent.Executor;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

/**
 * Holds static helpers used across the app. The helpers never touch instance state. (Library
 * internals and uncalled members are kept apart in AppUtilsOutOfBuild, not compiled.)
 */
public abstract class AppUtils {

    /**
     * True when the enum's lowercased name is "com", or when it equals the lowercased "DEVELOP"
     * manifest meta-data. For example, REVIEW gives "review" and matches meta-data "Review";
     * missing meta-data gives null and fails for any name except "com".
     */
    public static final boolean isDevelopChannel(Context context, ChannelType channelType) {
        // These getClass calls throw NullPointerException on a null argument before any work is
        // done.
        context.getClass();
        channelType.getClass();
        String lowerCase = channelType.name().toLowerCase(Locale.ROOT);
        lowerCase.getClass();
        if (!lowerCase.equals("com".toLowerCase(Locale.ROOT))) {
            String channel = channelType.name().toLowerCase(Locale.ROOT);
            String metaData = AppInstallChecker.readMetaData(context, "DEVELOP");
            String developChannel = metaData != null ? metaData.toLowerCase(Locale.ROOT) : null;
            if (!channel.equals(developChannel)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Checks the literal "yu" against the fixed list, which contains it, so the result does not
     * depend on any input.
     */
    public static final boolean isAllOpera() {
        return ArraysKt.toSet(new String[]{"hmm", "hmmi", "yue", "jing", "yu", "qin", "ping", "chuan", "guang", "kun"})
                .contains("yu");
    }

    /**
     * Same membership test as isAllOpera, but against the shorter list; "yu" appears there too.
     */
    public static final boolean isCommonOpera() {
        return ArraysKt.toSet(new String[]{"yue", "jing", "yu", "qin", "ping", "guang"}).contains("yu");
    }

    /**
     * Preferences are written in order with no rollback, so a failure part-way leaves the earlier
     * keys already updated; the tag keys are skipped when the config value is empty, while the
     * other keys are overwritten even with empty values.
     */
    public static final void applyOnlineConfig(final OnlineConfig onlineConfig, final Activity activity) {
        activity.getClass();
        if (!TextUtils.isEmpty(onlineConfig.getFacemergeModelTags())) {
            AppPrefs.putString("facemerge_model_tags", onlineConfig.getFacemergeModelTags());
        }
        if (!TextUtils.isEmpty(onlineConfig.getVideoTypeTags())) {
            AppPrefs.putString("video_types", onlineConfig.getVideoTypeTags());
        }
        AppPrefs.putString("home_keyword", onlineConfig.getHomeKeyword());
        AppPrefs.putString("home_search_keyword", onlineConfig.getHomeSearchKeyword());
        AppPrefs.putString("jd_news_key", onlineConfig.getJdNewsKey());
        // AppPrefs.putInt takes the value first and the key second, the reverse of putString.
        AppPrefs.putInt(onlineConfig.getLatestAppVersion(), "latest_version_code");
        AppPrefs.putInt(onlineConfig.getSfLevel(), "sf_level");
        AppPrefs.putString("show_mps", onlineConfig.getShowMps());
        AppPrefs.putString("user_agreement", onlineConfig.getUserAgreement());
        AppPrefs.putString("home_entrance_icons", onlineConfig.getHomeIcons());
        AppPrefs.putInt(onlineConfig.getAdThreshold(), "ad_threshold");
        // A stored -1 pins the reviewing code, so later configs cannot change it; any other value,
        // including the default 0, is replaced.
        final int reviewingCode = AppPrefs.prefs.getInt("reviewing_version_code", 0);
        if (reviewingCode != -1) {
            AppPrefs.putInt(onlineConfig.getReviewingAppVersion(), "reviewing_version_code");
        }
        final String newVersionInfo = onlineConfig.getNewVersionInfo();
        // A parse failure leaves versionRef.element null, so no dialog is shown.
        if (newVersionInfo.length() != 0) {
            // The parsed version is held in a Ref so the same object reaches ActionListener and
            // CancelListener.
            final Ref.ObjectRef versionRef = new Ref.ObjectRef();
            try {
                versionRef.element = new Gson().fromJson(newVersionInfo, AppVersion.class);
            } catch (final JsonSyntaxException e) {
                e.printStackTrace();
            }
            final AppVersion appVersion = (AppVersion) versionRef.element;
            // Offered only when the remote version code exceeds this build's and the app is not
            // in the reviewing state.
            if (appVersion != null && appVersion.getVersionCode() > ActivityHelper.VERSION_CODE) {
                if (!isReviewing(activity)) {
                    final Ref.ObjectRef dialogRef = new Ref.ObjectRef();
                    // The title appends ":" and the version name only when the name is not blank.
                    // The negative label depends on forceBelowCode: with VERSION_CODE 120, a
                    // forceBelowCode of 100 selects the first label and 130 selects the second.
                    final Dialog dialog = new android.app.AlertDialog.Builder(activity)
                            .setTitle("\u65b0\u7248\u672c\u53ef\u66f4\u65b0"
                                    .concat(!StringsKt.isBlank(((AppVersion) versionRef.element).getVersionName())
                                            ? ":" + ((AppVersion) versionRef.element).getVersionName()
                                            : ""))
                            .setMessage(((AppVersion) versionRef.element).getVersionDesc())
                            .setPositiveButton("\u4e0b\u8f7d", new ActionListener(activity, 2, versionRef))
                            .setNegativeButton(((AppVersion) versionRef.element).getForceBelowCode() < ActivityHelper.VERSION_CODE
                                    ? "\u6682\u4e0d\u66f4\u65b0" : "\u9000\u51fa",
                                    new CancelListener(versionRef, dialogRef, activity))
                            .create();
                    // The dialog is stored in dialogRef before show, so CancelListener can reach
                    // it through the Ref it already holds by the time a button is clicked.
                    dialogRef.element = dialog;
                    dialog.show();
                }
            }
        }
        try {
            // Gson returns null for empty input, and the next call then throws; the catch below
            // swallows that and any parse error, so the fs keys are left unchanged.
            final FsConfig fsConfig = new Gson().fromJson(onlineConfig.getFs(), FsConfig.class);
            AppPrefs.putBoolean("should_show_face_ai", fsConfig.shouldShowFaceAi());
            AppPrefs.putBoolean("should_show_artist_flower", fsConfig.shouldShowArtistFlower());
            AppPrefs.putString("xmly_switch", fsConfig.getXmlySwitch());
            AppPrefs.putString("xmly_track_switch", fsConfig.getXmlyTrackSwitch());
            AppPrefs.putString("xmly_search_switch", fsConfig.getXmlySearchSwitch());
            AppPrefs.putString("update_web_url", fsConfig.getUpdateWebUrl());
            AppPrefs.putInt(fsConfig.getAdGapTimeSecond(), "ad_gap_time_second");
            final int dataVersionArtist = fsConfig.getDataVersionArtist();
            // A higher remote artist data version deletes the cached "data_artist" entry in the
            // Paper book. For example, stored 3 and remote 4 deletes the cache.
            if (dataVersionArtist > AppPrefs.prefs.getInt("data_version_artist", 0)) {
                Paper.book().delete("data_artist");
            }
            // The remote version is stored even when it is lower, so remote 2 after stored 3
            // leaves the cache in place and lowers the stored value to 2.
            AppPrefs.putInt(dataVersionArtist, "data_version_artist");
            AppPrefs.putBoolean("should_show_splash_ad", fsConfig.shouldShowSplashAd());
            AppPrefs.putInt(fsConfig.getShouldShowVideos(), "should_show_videos");
            AppPrefs.putBoolean("should_search_news", fsConfig.shouldSearchNews());
            AppPrefs.putBoolean("should_gather_s_info", fsConfig.shouldGatherSInfo());
        }
        catch (final Exception ex) {}
    }

    /**
     * True only for an active network with Wi-Fi, cellular or Ethernet transport.
     * Other transports, such as VPN alone, count as unavailable.
     */
    public static final boolean isNetworkAvailable(final Context context) {
        context.getClass();
        // A null service throws on the next line.
        Object systemService = context.getSystemService(Context.CONNECTIVITY_SERVICE);
        systemService.getClass();
        final ConnectivityManager connectivityManager = (ConnectivityManager)systemService;
        final Network activeNetwork = connectivityManager.getActiveNetwork();
        // The checks below test only Wi-Fi, cellular and Ethernet; any other transport leaves this
        // false.
        boolean available = false;
        if (activeNetwork == null) {
            return false;
        }
        final NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
        if (networkCapabilities == null) {
            return false;
        }
        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            available = true;
        }
        else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            available = true;
        }
        else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            available = true;
        }
        return available;
    }

    /**
     * A stored 0 or 550 means reviewing. A stored -550 means reviewing only when the build's
     * DEVELOP meta-data names the REVIEW channel.
     */
    public static final boolean isReviewing(final Context context) {
        context.getClass();
        final int reviewingCode = AppPrefs.getInt("reviewing_version_code");
        return reviewingCode == 0 || reviewingCode == 550
                || (reviewingCode == -550 && isDevelopChannel(context, ChannelType.REVIEW));
    }

    /**
     * The timestamp is written once, on the first call, and is not refreshed here, so the window
     * is measured from that first call.
     */
    public static final boolean isActiveToday() {
        long activeTime = AppPrefs.prefs.getLong("activeTime", 0L);
        long currentTimeMillis = System.currentTimeMillis();
        if (activeTime == 0L) {
            AppPrefs.putLong("activeTime", currentTimeMillis);
            return true;
        }
        // True while less than 86,400,000 ms (24 hours) have passed. For example, stored time t
        // and now t+23h gives true, while t+25h gives false. A clock set earlier than t also gives
        // true.
        return currentTimeMillis - activeTime < 86400000L;
    }

    /**
     * The splash waits for its ad when the online config asks for the splash ad.
     */
    public static final boolean shouldWaitOnSplash(final Context context) {
        // The default is false until applyOnlineConfig has stored the fs value.
        return AppPrefs.prefs.getBoolean("should_show_splash_ad", false);
    }

    /**
     * The home screen's start: the app's shortcuts.
     */
    public static final void initHome(final HomeActivity activity) {
        createAppShortcuts(activity);
    }

    /**
     * Only IllegalArgumentException and IllegalStateException from the push are logged under the
     * "AppUtils" tag; any other exception reaches the caller.
     */
    public static final void addShortcut(final Context context, final ShortcutInfoCompat shortcutData) {
        try {
            ShortcutManagerCompat.pushDynamicShortcut(context, shortcutData);
        } catch (final IllegalArgumentException ex) {
            Log.w("AppUtils", String.valueOf(ex.getMessage()));
        } catch (final IllegalStateException ex) {
            Log.w("AppUtils", String.valueOf(ex.getMessage()));
        }
    }

    /**
     * Registers the "artist", "opera" and "show" shortcuts in that order, each using one string as
     * both short and long label.
     */
    public static final void createAppShortcuts(final Context context) {
        context.getClass();
        // ShortcutInfoCompat.Builder.build() checks each shortcut: an empty label or no intent
        // throws IllegalArgumentException there, outside addShortcut's catch.
        final ShortcutInfoCompat.Builder artistShortcut = new ShortcutInfoCompat.Builder(context, "artist");
        artistShortcut.setShortLabel(context.getString(R.string.top_artist));
        artistShortcut.setLongLabel(context.getString(R.string.top_artist));
        artistShortcut.setIcon(IconCompat.createWithResource(context, com.telnovan.huangmei.R.drawable.ic_home_artist));
        // Each shortcut opens its activity with the MAIN action.
        artistShortcut.setIntents(new Intent[] {
                new Intent(context, ArtistListActivity.class).setAction("android.intent.action.MAIN")
        });
        addShortcut(context, artistShortcut.build());
        final ShortcutInfoCompat.Builder operaShortcut = new ShortcutInfoCompat.Builder(context, "opera");
        operaShortcut.setShortLabel(context.getString(R.string.opera_operas));
        operaShortcut.setLongLabel(context.getString(R.string.opera_operas));
        operaShortcut.setIcon(IconCompat.createWithResource(context, com.telnovan.huangmei.R.drawable.ic_sc_opera));
        operaShortcut.setIntents(new Intent[] {
                new Intent(context, OperasActivity.class).setAction("android.intent.action.MAIN")
        });
        addShortcut(context, operaShortcut.build());
        final ShortcutInfoCompat.Builder showShortcut = new ShortcutInfoCompat.Builder(context, "show");
        showShortcut.setShortLabel(context.getString(R.string.classic_drama));
        showShortcut.setLongLabel(context.getString(R.string.classic_drama));
        showShortcut.setIcon(IconCompat.createWithResource(context, com.telnovan.huangmei.R.drawable.ic_sc_show));
        showShortcut.setIntents(new Intent[] {
                new Intent(context, DramasActivity.class).setAction("android.intent.action.MAIN")
        });
        addShortcut(context, showShortcut.build());
    }

    /**
     * Runs ContextTask with mode 2 on the main thread; a null context returns before any executor
     * is made.
     */
    public static final void postToExecutor(final Context context, final String message) {
        if (context == null) {
            return;
        }
        Executor executor;
        // From Android P the context's main executor is used; older versions wrap a Handler on the
        // main looper instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            executor = ContextCompat.getMainExecutor(context);
        }
        else {
            final Handler handler = new Handler(context.getMainLooper());
            executor = ExecutorCompat.create(handler);
        }
        executor.execute(new ContextTask(context, message, 2));
    }

    /**
     * Identical to postToExecutor except that ContextTask receives mode 1 instead of 2.
     */
    public static final void postToExecutorAlt(final Context context, final String message) {
        if (context == null) {
            return;
        }
        Executor executor;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            executor = ContextCompat.getMainExecutor(context);
        }
        else {
            final Handler handler = new Handler(context.getMainLooper());
            executor = ExecutorCompat.create(handler);
        }
        executor.execute(new ContextTask(context, message, 1));
    }

    /**
     * Shows message as a short Toast on the main thread (posted like postToExecutor); a null
     * context does nothing.
     */
    public static void showToast(final Context context, final String message) {
        // Delegates to postToExecutor, so the task runs with mode 2.
        postToExecutor(context, message);
    }
}
