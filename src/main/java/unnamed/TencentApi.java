/*
 * Wraps many unrelated objects behind the interfaces it implements and also serves as the entry
 * point for QQ login setup and sharing. Each instance pairs an int `type`, chosen by the
 * constructor, with a `target` object, and every interface method casts `target` to the class it
 * needs, so a method works only on an instance built with a matching target. The Context
 * constructor builds the singleton `sInstance` through `createInstance`: it stores an auth
 * session, sets up the optional stats service by reflection and fills the event reporter's app
 * data. `shareToQQ2` then reads that session, checks the share Bundle and either hands it to a
 * share agent, compresses or downloads the image first, or opens a download dialog. The rest are
 * small adapters over an InputStream, popup and menu callbacks, image loading, window insets and
 * the HTTP callbacks of a face-change screen.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.tencent.open.TDialog;
import com.wang.avi.AVLoadingIndicatorView;
import com.telnovan.huangmei.R;
import com.telnovan.huangmei.entity.gson.FacePpEntity;
import com.telnovan.huangmei.mvvm.faceany.FaceAnyActivity;

import io.github.yavski.fabspeeddial.FabSpeedDial;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * One adapter class implements all these interfaces; callers pick the role through the
 * constructor, and a method called on an instance built for another role fails at its cast of
 * `target`.
 */
public final class TencentApi
        implements ActivityCallback, LogSink, InstanceFactory, MenuPresenter,
            DownloadListener, RetryPolicy, CallListener, Transition, OnResultListener,
            DataSource, StreamReader, ResultRegistryProvider, ImageSource, ObjectFactory,
            FontLoader, ResponseCallback {
    /**
     * Process-wide instance, assigned only by `createInstance` when it is still null, and returned
     * by later calls.
     */
    public static TencentApi sInstance;
    /**
     * Role code set by each constructor (0 for the Context constructor, 10, 22, 25 and 26 for the
     * typed wrappers, or any value passed in); `onMenuItemClick`, `onApplyWindowInsets`,
     * `newDecoder` and `onMenuItemPressed` branch on it.
     */
    public final int type;
    /**
     * The wrapped object; its runtime class must be the one the called method casts to
     * (InputStream for the stream readers, AuthSession for the QQ calls, ArrayDeque for `recycle`,
     * and so on), or the call throws ClassCastException.
     */
    public Object target;

    /**
     * Type 18 gets a Pool of 12, which `newDecoder` later casts back to Pool; every other type
     * gets an empty ArrayDeque that `recycle` uses as its free list.
     */
    public TencentApi(int type) {
        this.type = type;
        switch (type) {
            case 18:
                this.target = new Pool(12);
                return;
            default:
                this.target = new ArrayDeque<Object>(0);
                return;
        }
    }

    /**
     * Builds the QQ auth session and fills the event reporter; the application context is stored
     * first, before anything else in this constructor runs.
     */
    public TencentApi(final Context context) {
        this.type = 0;
        AppPrefs.appContext = context.getApplicationContext();
        Logger.d("openSDK_LOG.QQAuth", "QQAuth -- createInstance() --start");
        final AuthSession session = new AuthSession();
        Logger.d("openSDK_LOG.QQAuth", "new QQAuth() --start");
        final StatData statData = new StatData();
        statData.lastReportTime = -1L;
        session.statData = statData;
        // The helper is given the same StatData object as the session, so both see later changes
        // to it.
        session.helper = new AuthHelper(statData);
        // Starts true and is cleared only when the QQ package lookup below throws.
        boolean qqInstalled = true;
        try {
            // The stats classes are loaded by name, so the app runs without that library: any
            // missing class, method or field jumps to the catch below, skips the remaining setup,
            // and leaves `statEnabled` unset, because it is set only after every step succeeded.
            AppUtils.statClass = Class.forName("com.tencent.stat.StatConfig");
            AppUtils.statTarget = Class.forName("com.tencent.stat.StatService");
            AppUtils.reportQqMethod = AppUtils.statTarget.getMethod("reportQQ", Context.class, String.class);
            AppUtils.trackEventMethod = AppUtils.statTarget.getMethod("trackCustomEvent", Context.class, String.class, String[].class);
            // The method found here is not kept; the lookup only makes setup fail early when it is
            // absent.
            AppUtils.statTarget.getMethod("commitEvents", Context.class, Integer.TYPE);
            AppUtils.enableStatMethod = AppUtils.statClass.getMethod("setEnableStatService", Boolean.TYPE);
            AppUtils.syncStatStatus(context, statData);
            // These are static methods, so `invoke` ignores the receiver argument passed to it.
            AppUtils.statClass.getMethod("setAutoExceptionCaught", Boolean.TYPE).invoke(AppUtils.statClass, false);
            AppUtils.statClass.getMethod("setEnableSmartReporting", Boolean.TYPE).invoke(AppUtils.statClass, true);
            // The period is in minutes: 24 * 60 = 1440, one report batch per day.
            AppUtils.statClass.getMethod("setSendPeriodMinutes", Integer.TYPE).invoke(AppUtils.statClass, 24 * 60);
            AppUtils.statClass.getMethod("setStatSendStrategy", Class.forName("com.tencent.stat.StatReportStrategy")).invoke(AppUtils.statClass, Class.forName("com.tencent.stat.StatReportStrategy").getField("PERIOD").get(null));
            AppUtils.statTarget.getMethod("startStatService", Context.class, String.class, String.class).invoke(AppUtils.statTarget, context, "AqcYOUR_APP_ID", Class.forName("com.tencent.stat.common.StatConstants").getField("VERSION").get(null));
            AppUtils.statEnabled = true;
        }
        catch (Exception ex) {
            Logger.e("OpenConfig", "start4QQConnect exception: " + ex.toString());
        }
        // Mode 0 is private storage; `apply` writes the value to disk in the background without
        // blocking this constructor.
        final SharedPreferences.Editor edit = context.getSharedPreferences("BuglySdkInfos", 0).edit();
        edit.putString("bcb3903995", "3.5.3.lite");
        edit.apply();
        Logger.d("openSDK_LOG.QQAuth", "new QQAuth() --end");
        Logger.d("openSDK_LOG.QQAuth", "QQAuth -- createInstance()  --end");
        // The session becomes the target only here, and `getAppId2` and `shareToQQ2` cast `target`
        // to AuthSession, so those two calls work only on instances made by this constructor.
        this.target = session;
        final AttaReporter reporter = AttaReporter.getInstance();
        Logger.d("AttaReporter", "init");
        reporter.appId = "YOUR_APP_ID";
        reporter.appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        // `loadPackageInfo` fills static SystemUtils fields, so `versionName` must be read right
        // after it, before the second call below replaces them with the QQ package's data.
        SystemUtils.loadPackageInfo(context, AppPrefs.getPackageName());
        reporter.appVersion = SystemUtils.versionName;
        reporter.packageName = AppPrefs.getPackageName();
        try {
            // Flag 0 asks for no extra data; the call serves only as an installed check, which
            // throws NameNotFoundException when the package is absent.
            context.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
        }
        catch (PackageManager.NameNotFoundException ex) {
            Logger.e("openSDK_LOG.SystemUtils", "PackageManager.NameNotFoundException com.tencent.mobileqq", ex);
            qqInstalled = false;
        }
        catch (Exception ex) {
            Logger.e("openSDK_LOG.SystemUtils", "Exception", ex);
            qqInstalled = false;
        }
        Logger.d("openSDK_LOG.SystemUtils", "isQQInstalled " + qqInstalled);
        // The reporter keeps the flag as the strings "1" and "0".
        reporter.qqInstalled = qqInstalled ? "1" : "0";
        SystemUtils.loadPackageInfo(context, "com.tencent.mobileqq");
        reporter.qqVersion = SystemUtils.fullVersion;
        // Events queued before initialization get the now known app data and move to the report list.
        final List pending = reporter.pendingList;
        // Removing index 0 each time drains the list in the order the events were queued, leaving
        // it empty.
        while (!pending.isEmpty()) {
            final ReportItem item = (ReportItem) pending.remove(0);
            item.params.put("appid", reporter.appId);
            item.params.put("app_name", reporter.appName);
            item.params.put("app_ver", reporter.appVersion);
            item.params.put("pkg_name", reporter.packageName);
            item.params.put("qq_install", reporter.qqInstalled);
            item.params.put("qq_ver", reporter.qqVersion);
            item.params.put("openid", reporter.openId);
            // Builds a composite key from the item's own time, the app id and the open id, e.g.
            // time "123", app "A", openid "O" gives "123_A_O"; a missing time or open id shows up
            // as "null" in the string.
            item.params.put("time_appid_openid", (String) item.params.get("time") + "_" + reporter.appId + "_" + reporter.openId);
            Logger.d("AttaReporter", "fixDirtyData--------------------------" + item);
            reporter.reportList.add(item);
        }
    }

    private final void ignore(final MessageToken messageToken) {
    }

    /**
     * Turns args into "key:value" pairs joined by '|', e.g. ("appid", "X", "n", 1) gives
     * "appid:X|n:1"; with no args or an odd count the param is an empty string, and the event is
     * still reported.
     */
    public static void reportEvent(final String action, Object... args) {
        String param;
        if (args.length == 0 || args.length % 2 != 0) {
            param = "";
        }
        else {
            final StringBuilder sb = new StringBuilder();
            final int length = args.length;
            for (int i = 0; i < length; i += 2) {
                if (i > 0) {
                    sb.append('|');
                }
                sb.append(args[i]);
                sb.append(':');
                sb.append(args[i + 1]);
            }
            param = sb.toString();
        }
        AttaReporter.getInstance().report(action, param, "");
    }

    /**
     * Returns true only when both SDK activities are declared in this app's own package; 128 is
     * PackageManager.GET_META_DATA, and the first missing activity is logged together with a
     * sample manifest entry before the method returns false.
     */
    public static boolean checkActivities(final Context context) {
        try {
            final ComponentName componentName = new ComponentName(context.getPackageName(), "com.tencent.tauth.AuthActivity");
            context.getPackageManager().getActivityInfo(componentName, 128);
        }
        catch (PackageManager.NameNotFoundException ex) {
            Logger.e("openSDK_LOG.Tencent",
                    "AndroidManifest.xml \u6ca1\u6709\u68c0\u6d4b\u5230com.tencent.tauth.AuthActivity"
                    .concat("\u6ca1\u6709\u5728AndroidManifest.xml\u4e2d\u68c0\u6d4b\u5230com.tencent.tauth.AuthActivity,\u8bf7\u52a0\u4e0acom.tencent.tauth.AuthActivity,\u5e76\u914d\u7f6e<data android:scheme=\"tencentYOUR_APP_ID\" />,\u8be6\u7ec6\u4fe1\u606f\u8bf7\u67e5\u770b\u5b98\u7f51\u6587\u6863."
                    .concat("\n\u914d\u7f6e\u793a\u4f8b\u5982\u4e0b: \n<activity\n     android:name=\"com.tencent.tauth.AuthActivity\"\n     android:noHistory=\"true\"\n     android:launchMode=\"singleTask\">\n<intent-filter>\n    <action android:name=\"android.intent.action.VIEW\" />\n    <category android:name=\"android.intent.category.DEFAULT\" />\n    <category android:name=\"android.intent.category.BROWSABLE\" />\n    <data android:scheme=\"tencentYOUR_APP_ID\" />\n</intent-filter>\n</activity>")));
            return false;
        }
        try {
            final ComponentName componentName = new ComponentName(context.getPackageName(),
                    "com.tencent.connect.common.AssistActivity");
            context.getPackageManager().getActivityInfo(componentName, 128);
            return true;
        }
        catch (PackageManager.NameNotFoundException ex) {
            Logger.e("openSDK_LOG.Tencent",
                    "AndroidManifest.xml \u6ca1\u6709\u68c0\u6d4b\u5230com.tencent.connect.common.AssistActivity\n"
                    .concat("\u6ca1\u6709\u5728AndroidManifest.xml\u4e2d\u68c0\u6d4b\u5230com.tencent.connect.common.AssistActivity,\u8bf7\u52a0\u4e0acom.tencent.connect.common.AssistActivity,\u8be6\u7ec6\u4fe1\u606f\u8bf7\u67e5\u770b\u5b98\u7f51\u6587\u6863.\n\u914d\u7f6e\u793a\u4f8b\u5982\u4e0b: \n<activity\n     android:name=\"com.tencent.connect.common.AssistActivity\"\n     android:screenOrientation=\"behind\"\n     android:theme=\"@android:style/Theme.Translucent.NoTitleBar\"\n     android:configChanges=\"orientation|keyboardHidden\">\n</activity>"));
            return false;
        }
    }

    /**
     * Synchronized on the class, so two threads cannot both create the singleton. The first call
     * builds it; later calls only run `getAppId2` for its log and report. It returns null when the
     * manifest check fails, even though `sInstance` has been created or kept by then.
     */
    public static synchronized TencentApi createInstance(final Context context) {
        AppPrefs.appContext = context.getApplicationContext();
        Logger.d("openSDK_LOG.Tencent", "createInstance()  -- start, appId = YOUR_APP_ID");
        if (TextUtils.isEmpty("YOUR_APP_ID")) {
            Logger.e("openSDK_LOG.Tencent", "appId should not be empty!");
            return null;
        }
        final TencentApi current = sInstance;
        if (current == null) {
            sInstance = new TencentApi(context);
        }
        else {
            current.getAppId2();
        }
        if (!checkActivities(context)) {
            return null;
        }
        reportEvent("createInstance", "appid", "YOUR_APP_ID");
        // The config is placed on the manager before `refresh`, so the refresh works with this
        // app's config.
        final AppConfig config = AppConfig.get(context, "YOUR_APP_ID");
        final ConfigManager manager = ConfigManager.getInstance();
        manager.config = config;
        manager.refresh();
        Logger.d("openSDK_LOG.Tencent", "createInstance()  -- end");
        return sInstance;
    }

    /**
     * Reports the call and returns null on every path; when the singleton exists, it still runs
     * `getAppId2` for its log and report.
     */
    public static synchronized String getAuthorities() {
        reportEvent("getAuthorities", "appid", "YOUR_APP_ID");
        if (TextUtils.isEmpty("YOUR_APP_ID")) {
            Logger.d("openSDK_LOG.Tencent", "TextUtils.isEmpty(appId)");
            return null;
        }
        final TencentApi current = sInstance;
        if (current == null) {
            Logger.d("openSDK_LOG.Tencent", "sInstance == null");
            return null;
        }
        current.getAppId2();
        sInstance.getClass();
        return null;
    }

    /**
     * Needs a ResultHandler target; the result is dispatched under the handler's key before the
     * handler itself completes.
     */
    @Override
    public void onResult(Result result) {
        final ResultHandler handler = (ResultHandler)this.target;
        ResultHandler.dispatcher.dispatch(handler.key, result);
        handler.complete(result);
    }

    /**
     * Uses the fragment host's registry when the host can supply one, otherwise the registry of
     * the activity returned by `requireActivity`.
     */
    @Override
    public ResultRegistry apply() {
        FragmentState fragmentState = (FragmentState) this.target;
        final FragmentHost mHost = fragmentState.mHost;
        ResultRegistry registry;
        if (mHost instanceof RegistryOwner) {
            registry = ((RegistryOwner)mHost).getActivityResultRegistry();
        }
        else {
            registry = fragmentState.requireActivity().getActivityResultRegistry();
        }
        return registry;
    }

    /**
     * Cancels every callback and message posted with this token on the popup controller's handler,
     * including the delayed dismiss that `scheduleDismiss` posts; the menu item is not used.
     */
    @Override
    public void removeMenuCallbacks(MessageToken messageToken, MenuItem menuItem) {
        ((PopupController) this.target).handler.removeCallbacksAndMessages(messageToken);
    }

    /**
     * Type 4 wraps an ActionMenuView: the click goes to the Toolbar's `G` first and to its `I`
     * listener only if `G` did not take it. Any other type wraps a FabSpeedDial, whose listener
     * always counts as handled. Both return false when no listener is set.
     */
    @Override
    public boolean onMenuItemClick(MessageToken messageToken, MenuItem menuItem) {
        boolean b = false;
        switch (this.type) {
            case 4: {
                final ActionMenuCallback callback = ((ActionMenuView) this.target).A;
                if (callback != null) {
                    final Toolbar toolbar = (Toolbar) ((ActionHandler) callback).target;
                    boolean handled;
                    if (toolbar.G.a(menuItem)) {
                        handled = true;
                    }
                    else {
                        final MenuItemClickListener listener = toolbar.I;
                        handled = listener != null ? listener.onMenuItemClick(menuItem) : false;
                    }
                    if (handled) {
                        b = true;
                    }
                }
                return b;
            }
            default: {
                final SpeedDialListener listener = ((FabSpeedDial) this.target).a;
                if (listener != null) {
                    ((SpeedDialHandler) listener).onItemSelected(menuItem);
                    b = true;
                }
                return b;
            }
        }
    }

    /**
     * Builds a new ModelDecoder on each call from the cache factory and decoder factory held in
     * the LoaderPair target.
     */
    @Override
    public Object create() {
        final LoaderPair loaderPair = (LoaderPair) this.target;
        return new ModelDecoder((LazyDiskCacheFactory)loaderPair.cacheFactory, (DecoderFactory)loaderPair.decoderFactory);
    }

    /**
     * `bitmap` must be a Bitmap; wrapping it in a BitmapDrawable with the target view's resources
     * gives it that view's density before the wrapped Transition receives it.
     */
    @Override
    public boolean onLoadBitmap(final Object bitmap, final ImageTarget target) {
        final Resources resources = target.view.getResources();
        return ((Transition)this.target).onLoadBitmap(new BitmapDrawable(resources, (Bitmap)bitmap), target);
    }

    /**
     * Reads two bytes and combines them with the first as the high byte, e.g. 0x12 then 0x34 gives
     * 0x1234 = 4660; each `readShort` returns 0..255, so the result stays in 0..65535.
     */
    @Override
    public int readUnsignedShort() throws IOException {
        final int n = this.readShort() << 8 | 0;
        return n | this.readShort();
    }

    @Override
    public void setTypeface(final Typeface typeface) {
        ((BaseKeyPool)this.target).onTypefaceLoaded(typeface);
    }

    /**
     * Reads a single byte, 0..255, from the InputStream target; end of stream becomes
     * EndOfStreamException instead of -1, so callers never see a negative value.
     */
    @Override
    public short readShort() throws IOException {
        final int read = ((InputStream)this.target).read();
        if (read != -1) {
            return (short)read;
        }
        throw new EndOfStreamException();
    }

    /**
     * The memory-only strategy gets the shared no-op instance. Any other strategy creates an
     * ImageLoader(14) on the first call, keeps it in `target`, and returns that same loader
     * afterwards; `isFirst` is not read.
     */
    @Override
    public Transition getDiskCache(CacheStrategy cacheStrategy, boolean isFirst) {
        if (cacheStrategy == CacheStrategy.MEMORY_CACHE) {
            return NoOpCache.INSTANCE;
        }
        ImageLoader loader = (ImageLoader) this.target;
        if (loader == null) {
            loader = new ImageLoader(14);
            this.target = loader;
        }
        return loader;
    }

    @Override
    public void scheduleDismiss(MessageToken messageToken, DismissAction dismissAction) {
        PopupController popupController = (PopupController) this.target;
        // A null token removes every pending callback and message on this handler, so any earlier
        // scheduled dismiss is dropped before a new one is posted.
        popupController.handler.removeCallbacksAndMessages(null);

        List<WindowEntry> list = popupController.entries;
        int n = -1;
        // Matches entries by reference, not by equals; when the token is not in the list the
        // method returns with the handler already cleared.
        for (int i = 0, k = list.size(); i < k; i++) {
            if (messageToken == list.get(i).token) {
                n = i;
                break;
            }
        }
        if (n == -1) {
            return;
        } else {
            n += 1;
            // The entry after the token's own is passed on, or null when the token is last, e.g.
            // with 3 entries and the token at index 2, n becomes 3, which is not below 3, so null
            // is passed.
            WindowEntry windowEntry = n < list.size() ? list.get(n) : null;
            // Posted 200 ms ahead on the uptime clock and tagged with the token, so
            // `removeMenuCallbacks` with the same token can still cancel it.
            popupController.handler.postAtTime(new DismissRunnable(this, windowEntry, dismissAction, messageToken), messageToken, SystemClock.uptimeMillis() + 200);
        }
    }

    @Override
    public TypefaceSource openTypeface(final AssetManager assetManager, final String s) {
        // Returns a new asset-backed source on each call, with the flag 1 passed through.
        return new AssetTypefaceSource(assetManager, s, 1);
    }

    /**
     * Reads until `n` bytes are in `array` or the stream ends, and returns how many arrived, e.g.
     * n = 10 with reads of 6 and then -1 returns 6. It throws only when the stream ends before the
     * first byte; with n = 0 the loop never runs and 0 is returned. `array` must hold at least `n`
     * bytes.
     */
    @Override
    public int readFully(final int n, final byte[] array) throws IOException {
        int total = 0;
        int read = 0;
        for (; total < n; total += read) {
            read = ((InputStream)this.target).read(array, total, n - total);
            if (read == -1) {
                break;
            }
        }
        if (total == 0 && read == -1) {
            throw new EndOfStreamException();
        }
        return total;
    }

    @Override
    public Cursor queryVideoThumbnail(final Uri uri) {
        // Asks MediaStore for the `_data` column of mini thumbnails (kind 1) of the video whose id
        // is the URI's last path segment; the ContentResolver target may return null or an empty
        // cursor.
        return ((ContentResolver)this.target).query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, TencentApi.projection, "kind = 1 AND video_id = ?", new String[] { uri.getLastPathSegment() }, (String)null);
    }

    @Override
    public ModelLoader newDecoder(final DecoderFactory decoderFactory) {
        // Type 7 needs an AssetManager target and passes this instance on as the loader's factory;
        // every other type needs a Pool target, as set by the type 18 constructor. The factory
        // argument is not used.
        switch (this.type) {
            case 7: {
                return new AssetModelLoader((AssetManager) this.target, 0, this);
            }
        }
        return new ResourceLoader(1, (Pool) this.target);
    }

    @Override
    public Object newInstance() {
        try {
            // Calls the wrapped no-argument constructor; any failure is logged and turned into
            // null, so callers must check for null.
            return ((Constructor) this.target).newInstance((Object[]) null);
        }
        catch (Exception ex) {
            IllegalStateHelper.logError(ex);
            return null;
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(final View view, final WindowInsetsCompat insets) {
        // Type 6 wraps an AppBarLayout; any other type writes the bottom, left and right values
        // into an InsetsTarget. Either way the insets are returned unchanged, not consumed.
        switch (this.type) {
            case 6: {
                final AppBarLayout appBarLayout = (AppBarLayout)this.target;
                final WindowInsetsCompat lastInsets = appBarLayout.g;
                WindowInsetsCompat newInsets;
                // Insets are kept only when the bar fits system windows, otherwise null is stored,
                // so turning that flag off also clears the old value.
                if (appBarLayout.getFitsSystemWindows()) {
                    newInsets = insets;
                }
                else {
                    newInsets = null;
                }
                // Work is done only on a change: the new value is stored, drawing stays on only
                // while `x` is set and the top inset is positive, and a new layout pass is
                // requested.
                if (!Objects.equals(lastInsets, newInsets)) {
                    appBarLayout.g = newInsets;
                    appBarLayout.setWillNotDraw(!(appBarLayout.x != null && appBarLayout.getTopInset() > 0));
                    appBarLayout.requestLayout();
                }
                break;
            }
            default: {
                final InsetsTarget insetsTarget = (InsetsTarget) this.target;
                insetsTarget.bottomInset = insets.a();
                insetsTarget.leftInset = insets.b();
                insetsTarget.rightInset = insets.c();
                insetsTarget.applyInsets();
                break;
            }
        }
        return insets;
    }

    /**
     * Needs a FaceAnyActivity target and calls `a()` on its loading indicator before anything
     * else. A null indicator reports the unbound "avi" view through `throwUninitialized`; the
     * `throw null` after it ends the method if that call returns.
     */
    @Override
    public void onFailure(final Call2 call2, final Throwable t) {
        final FaceAnyActivity mview = (FaceAnyActivity) this.target;
        final AVLoadingIndicatorView loadingIndicator = mview.loadingIndicator;
        if (loadingIndicator == null) {
            BindingErrors.throwUninitialized("avi");
            throw null;
        }
        loadingIndicator.a();
        final Activity ctx = mview.getCtx();
        ctx.getClass();
        // No failure message is posted once the activity is destroyed; otherwise the message
        // carries the Throwable's text.
        if (ctx.isDestroyed()) {
            return;
        }
        AppUtils.postToExecutor(mview.getCtx(), "变装失败，请更换其他图片或稍后重试:" + t.getMessage());
    }


    /**
     * On a FacePpEntity with a non-empty result, it decodes the base64 image, stamps the watermark
     * on it, stores it as `resultBitmap` and shows it in the large image view. That path returns
     * even when decoding or watermarking yields null, so no error is shown then. A null body or
     * empty result falls through to the error message below.
     */
    @Override
    public void onResponse(final Call2 call2, final HttpResponse httpResponse) {
        final Object content = httpResponse.content;
        final FaceAnyActivity mview = (FaceAnyActivity) this.target;
        final AVLoadingIndicatorView loadingIndicator = mview.loadingIndicator;
        if (loadingIndicator == null) {
            BindingErrors.throwUninitialized("avi");
            throw null;
        }
        loadingIndicator.a();
        if (content != null) {
            final FacePpEntity facePpEntity = (FacePpEntity) content;
            if (facePpEntity.getResult().length() != 0) {
                Bitmap bitmap = ContextUtils.decodeBase64Bitmap(facePpEntity.getResult());
                if (bitmap != null) {
                    final Bitmap watermark = BitmapFactory.decodeResource(FaceAnyActivity.getAppContext(mview).getResources(), R.drawable.ic_face_watermark);
                    // Screen density is cut to an int before it is passed on, e.g. 2.75 becomes 2.
                    bitmap = BindingErrors.addWatermark(bitmap, watermark, (int) ContextUtils.getDensity(FaceAnyActivity.getAppContext(mview)));
                    if (bitmap != null) {
                        mview.resultBitmap = bitmap;
                        final ImageView bigImageView = mview.bigImageView;
                        if (bigImageView == null) {
                            BindingErrors.throwUninitialized("iv_big");
                            throw null;
                        }
                        bigImageView.setImageBitmap(bitmap);
                    }
                }
                content.toString();
                return;
            }
        }
        httpResponse.body.toString();
        final Activity ctx = mview.getCtx();
        ctx.getClass();
        if (ctx.isDestroyed()) {
            return;
        }
        // As in `onFailure`, the message is skipped once the activity is destroyed.
        AppUtils.postToExecutor(mview.getCtx(), "变装失败，请更换其他图片或稍后重试");
    }

    @Override
    public void onMenuItemPressed(MessageToken messageToken) {
        // Only type 4 forwards the press to the ActionMenuView's presenter `v`, and only if one is
        // set; every other type ignores it.
        switch (this.type) {
            case 4: {
                final MenuPresenter v = ((ActionMenuView)this.target).v;
                if (v != null) {
                    v.onMenuItemPressed(messageToken);
                }
                return;
            }
            default: {
                return;
            }
        }
    }

    /**
     * Needs a DecoderFactory target, which the listener is registered with.
     */
    public void setListener(final Listener listener) {
        ((DecoderFactory)this.target).register(listener);
    }

    /**
     * Skips up to `n` bytes and returns how many were passed; a negative `n` returns 0 at once.
     * When `skip` makes no progress, a single `read` tells a stalled stream from its end, e.g. n =
     * 100 with the end after 40 bytes returns 40.
     */
    @Override
    public long skip(long n) throws IOException {
        final InputStream is = (InputStream)this.target;
        if (n < 0L) {
            return 0L;
        }
        long remaining;
        long skipped;
        for (remaining = n; remaining > 0L; remaining -= skipped) {
            skipped = is.skip(remaining);
            if (skipped <= 0L) {
                // skip() made no progress: read a single byte to tell the end of the stream apart
                if (is.read() == -1) {
                    break;
                }
                skipped = 1L;
            }
        }
        return n - remaining;
    }

    /**
     * The one column that `queryVideoThumbnail` asks for.
     */
    public static final String[] projection = new String[] { "_data" };

    /**
     * Needs an AuthSession target with non-null `statData`, else it throws; it logs and reports
     * the call each time before returning the app id.
     */
    public String getAppId2() {
        ((StatData)((AuthSession) this.target).statData).getClass();
        Logger.d("openSDK_LOG.Tencent", "getAppId() appid =" + "YOUR_APP_ID");
        AttaReporter.getInstance().report("getAppId", "", "YOUR_APP_ID");
        return "YOUR_APP_ID";
    }

    /**
     * Clears both references so a queued item keeps nothing alive, then queues it in the
     * ArrayDeque target; the method is synchronized because ArrayDeque does no locking of its own.
     */
    public synchronized void recycle(RecycleItem recycleItem) {
        recycleItem.payload = null;
        recycleItem.extra = null;
        ((ArrayDeque) this.target).offer(recycleItem);
    }

    /**
     * Runs a chain of checks on `params`; each failure reports an error code to `listener` and
     * returns. It then shares directly, compresses a local image, downloads a remote one or opens
     * a download dialog, depending on the image and the installed QQ client. Needs an instance
     * built by the Context constructor.
     */
    public void shareToQQ2(final Activity activity, final Bundle params, final ShareListener listener) {
        Logger.d("openSDK_LOG.Tencent", "shareToQQ()");
        reportEvent("shareToQQ");
        TextUtils.isEmpty(null);
        final StatData statData = (StatData) ((AuthSession) this.target).statData;
        final ShareAgent shareAgent = new ShareAgent(statData);
        shareAgent.shareType = "";
        Logger.d("openSDK_LOG.QQShare", "shareToQQ() -- start.");
        final String imageUrl = params.getString("imageUrl");
        final String title = params.getString("title");
        final String summary = params.getString("summary");
        final String targetUrl = params.getString("targetUrl");
        final String imageLocalUrl = params.getString("imageLocalUrl");
        final String miniProgramAppId = params.getString("mini_program_appid");
        final String miniProgramPath = params.getString("mini_program_path");
        // A missing req_type counts as 1. Types 1, 2, 5 and 7 map to share types "1", "3", "2" and
        // "9"; any other value leaves the share type empty.
        final int reqType = params.getInt("req_type", 1);
        Logger.d("openSDK_LOG.QQShare", "shareToQQ -- type: " + reqType);
        if (reqType == 1) {
            shareAgent.shareType = "1";
        }
        else if (reqType == 2) {
            shareAgent.shareType = "3";
        }
        else if (reqType == 5) {
            shareAgent.shareType = "2";
        }
        else if (reqType == 7) {
            shareAgent.shareType = "9";
        }
        // Rejects the share only when there is no SD card and the QQ client is older than 4.5.0.
        if (!SystemUtils.hasSdCard() && SystemUtils.isQQVersionBelow(activity, "4.5.0")) {
            SdkUtils.notifyError(-6, "\u5206\u4eab\u56fe\u7247\u5931\u8d25\uff0c\u68c0\u6d4b\u4e0d\u5230SD\u5361!", null, listener);
            Logger.e("openSDK_LOG.QQShare", "shareToQQ sdcard is null--end");
            ImageLoader.getInstance();
            ImageLoader.report(1, "SHARE_CHECK_SDK", "YOUR_APP_ID", String.valueOf(0), SystemClock.elapsedRealtime(), "shareToQQ sdcard is null");
            return;
        }
        // Type 5 needs a QQ client of at least 4.3.0 and an imageLocalUrl that passes
        // `isValidPath`.
        if (reqType == 5) {
            if (SystemUtils.isQQVersionBelow(activity, "4.3.0")) {
                SdkUtils.notifyError(-6, "\u4f4e\u7248\u672c\u624bQ\u4e0d\u652f\u6301\u8be5\u9879\u529f\u80fd!", null, listener);
                Logger.e("openSDK_LOG.QQShare", "shareToQQ, version below 4.3 is not support.");
                ImageLoader.getInstance();
                ImageLoader.report(1, "SHARE_CHECK_SDK", "YOUR_APP_ID", String.valueOf(0), SystemClock.elapsedRealtime(), "shareToQQ, version below 4.3 is not support.");
                return;
            }
            if (imageLocalUrl == null || !ImageFiles.isValidPath(imageLocalUrl)) {
                SdkUtils.notifyError(-6, "\u975e\u6cd5\u7684\u56fe\u7247\u5730\u5740!", null, listener);
                Logger.e("openSDK_LOG.QQShare", "shareToQQ -- error: \u975e\u6cd5\u7684\u56fe\u7247\u5730\u5740!");
                ImageLoader.getInstance();
                ImageLoader.report(1, "SHARE_CHECK_SDK", "YOUR_APP_ID", String.valueOf(0), SystemClock.elapsedRealtime(), "\u975e\u6cd5\u7684\u56fe\u7247\u5730\u5740!");
                return;
            }
        }
        // Every type except 5 and 7 needs an http or https targetUrl and a non-empty title.
        if (reqType != 5 && reqType != 7) {
            if (TextUtils.isEmpty(targetUrl) || !targetUrl.startsWith("http://") && !targetUrl.startsWith("https://")) {
                SdkUtils.notifyError(-6, "\u4f20\u5165\u53c2\u6570\u6709\u8bef!", null, listener);
                Logger.e("openSDK_LOG.QQShare", "shareToQQ, targetUrl is empty or illegal..");
                ImageLoader.getInstance();
                ImageLoader.report(1, "SHARE_CHECK_SDK", "YOUR_APP_ID", String.valueOf(0), SystemClock.elapsedRealtime(), "shareToQQ, targetUrl is empty or illegal..");
                return;
            }
            if (TextUtils.isEmpty(title)) {
                SdkUtils.notifyError(-6, "title\u4e0d\u80fd\u4e3a\u7a7a!", null, listener);
                Logger.e("openSDK_LOG.QQShare", "shareToQQ, title is empty.");
                ImageLoader.getInstance();
                ImageLoader.report(1, "SHARE_CHECK_SDK", "YOUR_APP_ID", String.valueOf(0), SystemClock.elapsedRealtime(), "shareToQQ, title is empty.");
                return;
            }
        }
        // Type 7 needs an app id, path and target URL, and a client that can take it: QQ 8.0.8 or
        // newer, TIM 3.1 or newer, or an installed qqlite. Title and summary must be set as well.
        // These errors use code -5.
        if (reqType == 7) {
            if (TextUtils.isEmpty(miniProgramAppId) || TextUtils.isEmpty(miniProgramPath) || TextUtils.isEmpty(targetUrl)) {
                SdkUtils.notifyError(-5, "\u4f20\u5165\u53c2\u6570\u6709\u8bef!", "appid || path || url empty.", listener);
                return;
            }
            if (TextUtils.isEmpty("YOUR_APP_ID")) {
                SdkUtils.notifyError(-5, "\u4f20\u5165\u53c2\u6570\u6709\u8bef!", "appid || path || url empty.", listener);
                return;
            }
            if (VersionUtils.compare(VersionUtils.getAppVersion(activity, "com.tencent.mobileqq"), "8.0.8") < 0
                    && VersionUtils.compare(VersionUtils.getAppVersion(activity, "com.tencent.tim"), "3.1") < 0
                    && VersionUtils.getAppVersion(activity, "com.tencent.qqlite") == null) {
                SdkUtils.notifyError(-5, "\u4f4e\u7248\u672c\u624bQ\u4e0d\u652f\u6301\u8be5\u9879\u529f\u80fd!",
                        "\u7248\u672c\u8fc7\u4f4e\uff0c\u4e0d\u652f\u6301\u5206\u4eab\u5c0f\u7a0b\u5e8f", listener);
                return;
            }
            if (TextUtils.isEmpty(title) || TextUtils.isEmpty(summary)) {
                SdkUtils.notifyError(-5, "\u4f20\u5165\u53c2\u6570\u6709\u8bef!", "title || summary empty.", listener);
                return;
            }
        }
        // An imageUrl, when given, must be http, https or a valid local path; an empty one passes.
        if (!TextUtils.isEmpty(imageUrl) && !imageUrl.startsWith("http://") && !imageUrl.startsWith("https://")
                && !ImageFiles.isValidPath(imageUrl)) {
            SdkUtils.notifyError(-6, "\u975e\u6cd5\u7684\u56fe\u7247\u5730\u5740!", null, listener);
            Logger.e("openSDK_LOG.QQShare", "shareToQQ, image url is emprty or illegal.");
            ImageLoader.getInstance();
            ImageLoader.report(1, "SHARE_CHECK_SDK", "YOUR_APP_ID", String.valueOf(0), SystemClock.elapsedRealtime(), "shareToQQ, image url is emprty or illegal.");
            return;
        }
        // Long texts are cut and written back into `params`, so the later reads and the share
        // agent see the shortened values, at most 128 characters for the title and 512 for the
        // summary.
        if (!TextUtils.isEmpty(title) && title.length() > 128) {
            params.putString("title", SystemUtils.truncate(title, 128));
        }
        if (!TextUtils.isEmpty(summary) && summary.length() > 512) {
            params.putString("summary", SystemUtils.truncate(summary, 512));
        }
        params.getInt("cflag", 0);
        // Sharing is supported on a tablet with the HD client, on QQ 4.1 or newer, or with TIM or
        // qqlite installed; anything else gets the download dialog.
        if (SystemUtils.isTablet(activity) && VersionUtils.getAppVersion(activity, "com.tencent.minihd.qq") != null
                || VersionUtils.compare(VersionUtils.getAppVersion(activity, "com.tencent.mobileqq"), "4.1") >= 0
                || VersionUtils.getAppVersion(activity, "com.tencent.tim") != null
                || VersionUtils.getAppVersion(activity, "com.tencent.qqlite") != null) {
            Logger.d("openSDK_LOG.QQShare", "shareToQQ, support share");
            Logger.d("openSDK_LOG.QQShare", "shareToMobileQQ() -- start.");
            // Read again from `params` because the truncation above may have replaced the title
            // and summary.
            final String mobileImageUrl = params.getString("imageUrl");
            final String mobileTitle = params.getString("title");
            final String mobileSummary = params.getString("summary");
            Logger.v("openSDK_LOG.QQShare", "shareToMobileQQ -- imageUrl: " + mobileImageUrl);
            // Labeled so the missing image directory case can leave the block early and still
            // reach the closing log line.
            share: {
                if (!TextUtils.isEmpty(mobileImageUrl)) {
                    // A non-http image path is treated as local and cleared from `params`. QQ
                    // older than 4.3.0 gets the share as is; newer clients get the image
                    // compressed on a new thread, and the result comes back on the main looper to
                    // `compressCallback`, which finishes the share. Codes 1 and 2 report an empty
                    // URL and a missing SD card.
                    if (mobileImageUrl == null || !mobileImageUrl.startsWith("http://") && !mobileImageUrl.startsWith("https://")) {
                        params.putString("imageUrl", null);
                        if (SystemUtils.isQQVersionBelow(activity, "4.3.0")) {
                            Logger.i("openSDK_LOG.QQShare", "shareToMobileQQ -- QQ Version is < 4.3.0 ");
                            shareAgent.doShareToQQ(activity, params, listener);
                        }
                        else {
                            Logger.i("openSDK_LOG.QQShare",
                                    "shareToMobileQQ -- QQ Version is > 4.3.0:isAppSpecificDir=" + SystemUtils.isAppSpecificDir(mobileImageUrl)
                                    + ",hasSDPermission:" + SystemUtils.hasSdPermission());
                            final CompressCallback compressCallback = new CompressCallback(shareAgent, params, mobileTitle, mobileSummary, listener, activity);
                            Logger.d("openSDK_LOG.AsynScaleCompressImage", "scaleCompressImage()");
                            if (TextUtils.isEmpty(mobileImageUrl)) {
                                compressCallback.onComplete(1, null);
                            }
                            else if (!SystemUtils.hasSdCard()) {
                                compressCallback.onComplete(2, null);
                            }
                            else {
                                final Looper mainLooper = activity.getMainLooper();
                                final ImageHandler imageHandler = new ImageHandler(mainLooper, compressCallback);
                                final CompressTask compressTask = new CompressTask(mobileImageUrl, imageHandler, activity);
                                new Thread(compressTask).start();
                            }
                        }
                    }
                    else if (!SystemUtils.isQQVersionBelow(activity, "4.3.0")) {
                        shareAgent.doShareToQQ(activity, params, listener);
                    }
                    else {
                        // On older clients a remote image is downloaded first; the callback
                        // receives the result and completes the share with the stored params and
                        // texts.
                        final ImageDownloader downloader = new ImageDownloader();
                        downloader.task = new DownloadTask(3, downloader);
                        // Only a weak reference to the activity is kept for the directory lookup
                        // below.
                        final Reference<Activity> activityRef = new WeakReference<>(activity);
                        final Looper mainLooper = activity.getMainLooper();
                        downloader.handler = new ImageHandler(downloader, mainLooper, 5);
                        final ShareImageCallback callback = new ShareImageCallback(0);
                        callback.shareAgent = shareAgent;
                        callback.params = params;
                        callback.title = mobileTitle;
                        callback.summary = mobileSummary;
                        callback.listener = listener;
                        callback.activity = activity;
                        Logger.v("AsynLoadImg", "--save---");
                        if (mobileImageUrl.equals("")) {
                            callback.onComplete(1, null);
                        }
                        else if (!SystemUtils.hasSdCard()) {
                            callback.onComplete(2, null);
                        }
                        else {
                            if (activityRef.get() != null) {
                                final Context context = activityRef.get();
                                File[] externalFilesDirs;
                                File imageDir;
                                // Uses the first external "Images" directory; a null or empty
                                // array leaves `imageDir` null, and the callback then gets code 2
                                // and the download is skipped.
                                if (context != null
                                        && (externalFilesDirs = context.getExternalFilesDirs("Images")) != null
                                        && externalFilesDirs.length > 0) {
                                    imageDir = externalFilesDirs[0];
                                }
                                else {
                                    imageDir = null;
                                }
                                final File externalStorageDirectory = Environment.getExternalStorageDirectory();
                                if (imageDir == null) {
                                    Logger.e("AsynLoadImg", "externalImageFile is null");
                                    callback.onComplete(2, null);
                                    break share;
                                }
                                final StringBuilder builder = new StringBuilder();
                                String absolutePath;
                                // Scoped storage apps use the app specific directory unless legacy storage is still granted
                                if (context != null && context.getApplicationInfo().targetSdkVersion >= 29
                                        && Build.VERSION.SDK_INT >= 29) {
                                    // Any reflection failure leaves `legacy` false, which selects
                                    // the app specific directory.
                                    boolean legacy = false;
                                    try {
                                        legacy = (Boolean) Environment.class.getMethod("isExternalStorageLegacy", (Class<?>[]) null)
                                                .invoke(Environment.class, (Object[]) null);
                                    }
                                    catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException ignored) {
                                    }
                                    if (!legacy) {
                                        absolutePath = imageDir.getAbsolutePath();
                                    }
                                    else {
                                        absolutePath = externalStorageDirectory.getAbsolutePath();
                                    }
                                }
                                else {
                                    absolutePath = externalStorageDirectory.getAbsolutePath();
                                }
                                // The cache path is static, so it is shared by all downloaders; it
                                // ends in "/tmp/" under the chosen directory. If the activity is
                                // already gone, the value set by an earlier download stays.
                                ImageDownloader.cacheDir = SdkUtils.appendAll(builder, absolutePath, "/tmp/");
                            }
                            downloader.startTime = System.currentTimeMillis();
                            downloader.url = mobileImageUrl;
                            downloader.callback = callback;
                            final DownloadTask task = downloader.task;
                            new Thread(task).start();
                        }
                    }
                }
                else if (params.getInt("req_type", 1) == 5) {
                    final String localUrl = params.getString("imageLocalUrl");
                    // 5242880 bytes is 5 * 1024 * 1024, so files of 5 MiB or more are rejected
                    // with code -16.
                    if (new File(localUrl).length() >= 5242880L) {
                        SdkUtils.notifyError(-16, "\u56fe\u7247\u592a\u5927\uff0c\u8bf7\u538b\u7f29\u52305M\u5185\u518d\u5206\u4eab!",
                                null, listener);
                        Logger.e("openSDK_LOG.QQShare",
                                "doShareImageToQQ -- error: \u56fe\u7247\u592a\u5927\uff0c\u8bf7\u538b\u7f29\u52305M\u5185\u518d\u5206\u4eab!");
                    }
                    else {
                        final Context appContext = AppPrefs.appContext;
                        File[] externalFilesDirs;
                        File imageDir;
                        if (appContext != null && (externalFilesDirs = appContext.getExternalFilesDirs("Images")) != null
                                && externalFilesDirs.length > 0) {
                            imageDir = externalFilesDirs[0];
                        }
                        else {
                            imageDir = null;
                        }
                        String shareDir;
                        if (imageDir != null) {
                            // The share folder is the subfolder `SharePaths.subDir` under the
                            // app's first external "Images" directory.
                            shareDir = imageDir.getAbsolutePath() + File.separator + SharePaths.subDir;
                        }
                        else {
                            Logger.d("openSDK_LOG.QQShare", "doShareImageToQQ() getExternalFilesDir return null");
                            shareDir = null;
                        }
                        final File localFile = new File(localUrl);
                        final String absolutePath = localFile.getAbsolutePath();
                        final String name = localFile.getName();
                        final boolean appSpecific = SystemUtils.isAppSpecificDir(absolutePath);
                        Logger.d("openSDK_LOG.QQShare",
                                "doShareImageToQQ() check file: isAppSpecificDir=" + appSpecific + ",hasSDPermission=" + SystemUtils.hasSdPermission()
                                + ",fileDir=" + absolutePath);
                        final ArrayList<String> paths = new ArrayList<>(2);
                        String destPath;
                        // A file outside the app specific directory is copied into the share
                        // folder; when no folder is available or the copy fails, the original path
                        // is used.
                        if (!appSpecific && !TextUtils.isEmpty(shareDir)) {
                            destPath = SdkUtils.appendAll(SdkUtils.builderOf(shareDir), File.separator, name);
                            final boolean copied = SystemUtils.copyFile(absolutePath, destPath);
                            Logger.d("openSDK_LOG.QQShare",
                                    "doShareImageToQQ() sd permission not denied. copy to app specific:" + destPath
                                    + ",isSuccess=" + copied);
                            if (!copied) {
                                destPath = absolutePath;
                            }
                        }
                        else {
                            destPath = absolutePath;
                        }
                        // The list always holds two paths, the original first and the one to share
                        // second; both may be the same path.
                        paths.add(absolutePath);
                        paths.add(destPath);
                        Logger.d("openSDK_LOG.QQShare",
                                "doShareImageToQQ() destFilePaths=[" + paths.get(0) + "," + paths.get(1)
                                + "]");
                        params.putStringArrayList("imageLocalUrlArray", paths);
                        shareAgent.doShareToQQ(activity, params, listener);
                    }
                }
                else {
                    // Other types without an image go straight to the share agent.
                    shareAgent.doShareToQQ(activity, params, listener);
                }
            }
            Logger.d("openSDK_LOG.QQShare", "shareToMobileQQ() -- end");
        }
        else {
            final ApiBase api = shareAgent;
            try {
                Logger.w("openSDK_LOG.QQShare", "shareToQQ, don't support share, will show download dialog");
                final Object dialogState = TDialog.i;
                final Bundle bundle = api.buildParams();
                if (!TextUtils.isEmpty("")) {
                    bundle.putString("need_version", "");
                }
                // The dialog URL is the fixed jump address followed by the agent's encoded and
                // sanitized parameters.
                final String url = "https://openmobile.qq.com/oauth2.0/m_jump_by_version?".concat(UrlUtils.sanitize(UrlUtils.encode(bundle)));
                new TDialog(activity, url, null, statData).show();
            }
            catch (RuntimeException ex) {
                Logger.e("openSDK_LOG.QQShare", " shareToQQ, TDialog.show not in main thread", ex);
                ex.printStackTrace();
                SdkUtils.notifyError(-6, "\u6ca1\u6709\u5728\u4e3b\u7ebf\u7a0b\u8c03\u7528\uff01", null, listener);
            }
        }
        Logger.d("openSDK_LOG.QQShare", "shareToQQ() -- end.");
    }

    /**
     * Only the type is set; `target` stays null until something assigns it, as `getDiskCache` does
     * lazily. `initialized` is not read.
     */
    public TencentApi(int id, boolean initialized) {
        this.type = id;
    }

    /**
     * Type 26 wraps the TextView in a TextViewHolder.
     */
    public TencentApi(TextView view) {
        this.type = 26;
        this.target = new TextViewHolder(view);
    }

    /**
     * Type 25 wraps the EditText in an EditTextHolder created with 9.
     */
    public TencentApi(EditText text) {
        this.type = 25;
        this.target = new EditTextHolder(text, 9);
    }

    /**
     * Type 22 wraps the Handler in a HandlerWrapper created with 1.
     */
    public TencentApi(Handler handler) {
        this.type = 22;
        this.target = new HandlerWrapper(handler, 1);
    }

    /**
     * Type 10 keeps only the Transition, which `onLoadBitmap` delegates to; the Logger argument is
     * not stored.
     */
    public TencentApi(Logger logger, Transition transition) {
        this.type = 10;
        this.target = transition;
    }

    /**
     * General form for any role; the caller must pass a target whose class matches what the
     * methods for that type cast it to.
     */
    public TencentApi(int type, Object target) {
        this.type = type;
        this.target = target;
    }


}
