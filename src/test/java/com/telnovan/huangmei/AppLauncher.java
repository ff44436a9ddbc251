package com.telnovan.huangmei;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.URLConnection;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * The start command (see README): Robolectric is the app's host. It launches the manifest's launcher
 * activity as Android does, lets the main looper and its clock run, follows each activity a screen starts
 * (a finished screen hands its result to the one below, which comes back), delivers each started service's
 * intent, and for each screen prints its visible texts and toasts and writes target/screens/NN-Name.png.
 * An intent that no screen takes is printed with its data and text extras.
 * -Dlaunch.activity=Class with -Dlaunch.extras="key=value;key=value" launches that activity instead.
 * -Dlaunch.tap="a,b,..." are a user's steps, in order, each done where its view shows:
 *   id_name or text:Shown text taps that view or its nearest clickable parent (a list row's item click);
 *   at:x,y taps that point of the screen shown at that moment, in the pixels of its PNG;
 *   type:id_name=text types text into that field;
 *   enter:id_name presses that field's keyboard action key;
 *   back presses back;
 *   long:id_name or long:text:Shown text long-presses that view or its nearest long-clickable parent;
 *   scroll:id_name scrolls that list to its end;
 *   menu:Title or menu:id_name taps that item in the menu the screen shows, else of its options menu.
 * -Dlaunch.cache=/folder puts that folder's files into the app's cache folder first, as on a device.
 * -Dlaunch.music=/folder does the same for the app's Music folder (downloaded audio).
 * -Dlaunch.pictures=/folder fills the device's Pictures folder: the photos a picture sheet offers and the
 *   files the system's picker answers with (image/* or video/*, the first that fits).
 * -Dlaunch.pick=name makes the picker answer with that file of the Pictures folder.
 * -Dlaunch.wxcode=code makes WeChat installed; it answers a sign-in with that code, as the WeChat app does.
 * -Dlaunch.apps=wechat,qq installs those apps; what they are handed is printed, and WeChat answers a share.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {LocalWebView.class, LocalWallpaper.class})
public class AppLauncher {
    // Count of PNGs written so far. show pre-increments it, so the first file is 01-Name.png.
    private int shots;
    // Toasts already reported. A pass prints only when ShadowToast's total goes past this count,
    // and then only the latest text, even if several toasts arrived in that pass.
    private int toasts;
    private Application app;
    // Screen stack, bottom first; the last element is the screen on top.
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    // The request code of the screen at the same index in screens, or -1 when that screen was not
    // started for a result. back uses it to decide whether to deliver a result.
    private final List<Integer> requests = new ArrayList<>();
    // Running services keyed by full class name, so repeated starts reach the same instance until
    // it stops itself.
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();

    @Test
    public void launch() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Files are copied before any screen starts, so the app sees them on its first read.
        String cache = System.getProperty("launch.cache", "");
        if (!cache.isEmpty()) {
            copy(new File(cache), app.getCacheDir());
        }
        String music = System.getProperty("launch.music", "");
        if (!music.isEmpty()) {
            copy(new File(music), app.getExternalFilesDir(android.os.Environment.DIRECTORY_MUSIC));
        }
        String pictures = System.getProperty("launch.pictures", "");
        if (!pictures.isEmpty()) {
            File dir = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES);
            // The Pictures folder is created before copying, since copy writes into it.
            dir.mkdirs();
            copy(new File(pictures), dir);
        }
        // The device's picker, for the code that asks the package manager for one, and its player.
        ResolveInfo picker = new ResolveInfo();
        picker.activityInfo = new ActivityInfo();
        picker.activityInfo.packageName = "com.android.documentsui";
        picker.activityInfo.name = "com.android.documentsui.picker.PickActivity";
        for (Intent pick : new Intent[]{new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI),
                new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), new Intent(Intent.ACTION_GET_CONTENT).setType("video/*")}) {
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(pick, picker);
        }
        // An unset property splits into a single empty entry, so apps then contains neither name.
        List<String> apps = java.util.Arrays.asList(System.getProperty("launch.apps", "").split(","));
        if (apps.contains("wechat")) {
            // WeChat as its SDK checks it: signed with the certificate the SDK compares against
            Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
            // The field is private to the SDK, hence setAccessible. Its value is passed unchanged
            // as the installed package's signature.
            signature.setAccessible(true);
            install("com.tencent.mm", new Signature((String) signature.get(null)));
            ContentProvider provider = new ContentProvider() {
                @Override
                public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
                    if (uri.getPath().equals("/launchWXMiniprogram")) {
                        System.out.println("   (WeChat) mini program " + args[1]);
                    }
                    return new MatrixCursor(new String[]{"_id"});
                }

                @Override
                public boolean onCreate() {
                    return true;
                }

                @Override
                public String getType(Uri uri) {
                    return null;
                }

                @Override
                public Uri insert(Uri uri, ContentValues values) {
                    return null;
                }

                @Override
                public int delete(Uri uri, String selection, String[] args) {
                    return 0;
                }

                @Override
                public int update(Uri uri, ContentValues values, String selection, String[] args) {
                    return 0;
                }
            };
            ProviderInfo info = new ProviderInfo();
            info.authority = "com.tencent.mm.sdk.comm.provider";
            provider.attachInfo(app, info);
            ShadowContentResolver.registerProviderInternal(info.authority, provider);
        } else if (!System.getProperty("launch.wxcode", "").isEmpty()) {
            // A sign-in code alone installs WeChat without the signature and provider. Only the
            // sign-in reply in answer is then possible, because the share branch also needs
            // launch.apps.
            install("com.tencent.mm");
        }
        if (apps.contains("qq")) {
            install("com.tencent.mobileqq");
        }
        // Every media source reports a duration of 600000 ms and no preparation delay, so a player
        // prepares at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        String name = System.getProperty("launch.activity", "");
        Intent intent;
        if (name.isEmpty()) {
            // The manifest's launcher activity, resolved the way a home screen resolves it.
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        } else {
            intent = new Intent().setClassName(app, name);
            // Pairs without '=', or with '=' first (an empty key), are skipped, and the value
            // keeps any later '='. For example, "a=int:5;b=x=y" puts the int 5 under a and the
            // string "x=y" under b.
            for (String pair : System.getProperty("launch.extras", "").split(";")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    putExtra(intent, pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
        }
        List<String> taps = new ArrayList<>();
        // The split skips commas that are followed by a digit, so "at:120,300,back" gives the
        // steps "at:120,300" and "back". As a result, no step may start with a digit.
        for (String tap : System.getProperty("launch.tap", "").split(",(?!\\d)")) {
            if (!tap.trim().isEmpty()) {
                taps.add(tap.trim());
            }
        }
        // A relative path, so PNGs land under the working directory of the test run.
        new File("target/screens").mkdirs();
        // -1 marks that no result was requested for the first screen.
        Activity current = start(intent, -1);
        // The dialog already captured, so each dialog instance is captured once.
        Dialog shownDialog = null;
        // The pass number at which to capture the screen again after a step; -1 means no capture
        // is pending.
        int shownAfterTap = -1;
        // The step counter is reset to 0 after every completed step, so 200 counts idle passes
        // since the last step (about 50 s of looper time). The loop also ends when back leaves no
        // screen.
        for (int step = 0; step < 200 && current != null; step++) {
            // Runs every main-looper task and delayed message due within the next 250 ms, moving
            // the fake clock forward.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(20); // lets real threads (HTTP, file work) post their answers
            runServices();
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                System.out.println("   (toast) " + ShadowToast.getTextOfLatestToast());
            }
            // Only one started activity is taken per pass; any others stay queued for later
            // passes.
            ShadowActivity.IntentForResult next = shadowOf(app).getNextStartedActivityForResult();
            // answer returns the same intent for an app screen, or a different one for WeChat's
            // reply. Only the original intent keeps its request code; a reply starts with -1.
            Intent screen = next == null ? null : answer(current, next.intent, next.requestCode);
            if (screen != null) {
                current = start(screen, screen == next.intent ? next.requestCode : -1);
                // start has already captured the new screen, so no further capture is pending.
                shownAfterTap = -1;
                continue;
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The reference comparison captures each dialog once while it stays open; a new dialog
            // instance is captured again.
            if (dialog != null && dialog.isShowing() && dialog != shownDialog) {
                shownDialog = dialog;
                show("Dialog", dialog.getWindow().getDecorView());
            }
            // Steps act on the shown dialog's window when there is one, and otherwise on the
            // screen's window.
            View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView()
                    : current.getWindow().getDecorView();
            // After a step, shownAfterTap is 4 and step restarts from 0, so this capture comes on
            // the fourth pass. That is 1000 ms of looper time after the step, which lets loads and
            // animations settle.
            if (step == shownAfterTap) {
                show(current.getClass().getSimpleName(), root);
            }
            // A step whose view is not yet shown stays first and is retried on the next pass, so
            // steps wait for their screens and always run in order.
            if (!taps.isEmpty() && act(taps.get(0), current, dialog != null && dialog.isShowing() ? dialog : null, root)) {
                System.out.println("-- " + taps.remove(0));
                // Resets the idle limit so that a long script is not cut off after 200 passes in
                // total.
                step = 0;
                shownAfterTap = 4;
            }
            // A finishing screen is popped only when it has not just started another. Otherwise
            // the new screen is started on the next pass, and start destroys the finished one.
            if (current.isFinishing() && shadowOf(app).peekNextStartedActivityForResult() == null) {
                System.out.println("-- " + current.getClass().getSimpleName() + " finished");
                current = back();
            }
        }
    }

    /** Does one of the user's steps where its view shows; false while it doesn't. */
    private boolean act(String action, Activity current, Dialog dialog, View root) {
        // Back goes to the dialog when one shows, so it closes the dialog rather than the screen.
        if (action.equals("back")) {
            if (dialog != null) {
                dialog.onBackPressed();
            } else {
                current.onBackPressed();
            }
            return true;
        }
        if (action.startsWith("menu:")) {
            Toolbar toolbar = shownMenu(root);
            if (toolbar != null) {
                // tapped in the menu the screen shows, which hands it to the toolbar's or the screen's handler
                MenuItem item = menuItem(toolbar.getMenu(), action.substring(5));
                // "|| true" makes the step count as done once the item is found, whether or not a
                // handler consumed it; the same holds for the options menu below.
                return item != null && (((MenuBuilder) toolbar.getMenu()).performItemAction(item, 0) || true);
            }
            // No toolbar menu is shown, so the options menu is built fresh through the activity's
            // own create and prepare callbacks.
            Menu menu = new MenuBuilder(current);
            current.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
            current.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu);
            MenuItem item = menuItem(menu, action.substring(5));
            return item != null && (current.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item) || true);
        }
        // Dialog and Activity both implement Window.Callback, so touch events go to whichever
        // window is in front.
        Window.Callback window = dialog != null ? dialog : current;
        if (action.startsWith("at:")) {
            // Coordinates are pixels of the front window's decor view, the same grid that show
            // draws into the PNG.
            String[] point = action.substring(3).split(",");
            tap(window, Float.parseFloat(point[0]), Float.parseFloat(point[1]));
            return true;
        }
        // For example, "long:text:Play" gives name "text:Play" with longPress set, and
        // "scroll:list" gives "list".
        boolean longPress = action.startsWith("long:");
        String name = longPress ? action.substring(5) : action;
        if (name.startsWith("type:") || name.startsWith("scroll:") || name.startsWith("enter:")) {
            name = name.substring(name.indexOf(':') + 1);
        }
        String typed = null;
        // Id and text split at the first '=', so "type:f=a=b" types "a=b" into field f.
        if (action.startsWith("type:")) {
            typed = name.substring(name.indexOf('=') + 1);
            name = name.substring(0, name.indexOf('='));
        }
        View view;
        if (name.startsWith("text:")) {
            view = withText(root, name.substring(5), longPress);
        } else {
            // getIdentifier returns 0 for an unknown id name, and such a step is never done.
            int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
            view = id == 0 ? null : root.findViewById(id);
        }
        // Not found or hidden returns false, so the loop tries again on later passes.
        if (view == null || !view.isShown()) {
            return false;
        }
        // setText replaces the field's whole text at once, without key events.
        if (typed != null) {
            ((TextView) view).setText(typed);
            return true;
        }
        // The mask keeps only the action id from the IME options, and onEditorAction passes that
        // id to the field's editor action listener.
        if (action.startsWith("enter:")) {
            ((TextView) view).onEditorAction(((TextView) view).getImeOptions() & EditorInfo.IME_MASK_ACTION);
            return true;
        }
        // Only the scroll position changes. A RecyclerView scrolls to its last adapter item; any
        // other view is treated as an AbsListView and selects its last row.
        if (action.startsWith("scroll:")) {
            if (view instanceof RecyclerView) {
                ((RecyclerView) view).scrollToPosition(((RecyclerView) view).getAdapter().getItemCount() - 1);
            } else {
                ((AbsListView) view).setSelection(((AbsListView) view).getCount() - 1);
            }
            return true;
        }
        view = target(view, longPress);
        if (view == null) {
            return false;
        }
        if (!longPress) {
            // a finger's tap at the middle of the view's shown part: touch listeners see it, a click follows
            Rect shown = new Rect();
            // getGlobalVisibleRect returns false when no part of the view is on screen.
            // performClick then calls the listener directly, without touch events.
            if (view.getGlobalVisibleRect(shown)) {
                tap(window, shown.exactCenterX(), shown.exactCenterY());
            } else {
                view.performClick();
            }
        } else if (view.getParent() instanceof AdapterView && !view.isLongClickable()) {
            // a row of a ListView gets the list's item long click
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            // The listener gets the row's position and its adapter id. A list with no long-click
            // listener gets nothing, yet the step still counts as done.
            int position = list.getPositionForView(view);
            if (list.getOnItemLongClickListener() != null) {
                list.getOnItemLongClickListener().onItemLongClick(list, view, position, list.getItemIdAtPosition(position));
            }
        } else {
            view.performLongClick();
        }
        return true;
    }

    /** A touch down and up at that point of the window, as a finger's tap. */
    private static void tap(Window.Callback window, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Both events hit the same point, with the up 50 ms after the down, so they read as a tap
        // and not a long press. The final 0 is the meta state.
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        window.dispatchTouchEvent(down);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        window.dispatchTouchEvent(up);
        // Dispatch ran synchronously, so both events can be recycled now.
        down.recycle();
        up.recycle();
    }

    /** The view or its nearest (long-)clickable parent, or the ListView row that holds it; null when none is. */
    private static View target(View view, boolean longPress) {
        // Walks up while the view does not take this kind of press. It stops early at a direct
        // child of an AdapterView (a list row), even an unclickable one, so act can hand the row
        // to the list. Reaching a parent that is not a View (the view root) means nothing takes
        // the press.
        while (!(longPress ? view.isLongClickable() : view.isClickable()) && !(view.getParent() instanceof AdapterView)) {
            if (!(view.getParent() instanceof View)) {
                return null;
            }
            view = (View) view.getParent();
        }
        return view;
    }

    /** The first shown toolbar whose menu has items, or null. */
    private static Toolbar shownMenu(View view) {
        // Searches depth-first in child order, so the first toolbar in layout order wins. A
        // toolbar with an empty menu is passed over, and its children are still searched.
        if (view instanceof Toolbar && view.isShown() && ((Toolbar) view).getMenu().size() > 0) {
            return (Toolbar) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                Toolbar found = shownMenu(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The item of this title or id name, in the menu or its submenus. */
    private MenuItem menuItem(Menu menu, String name) {
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            // Matches on the shown title, or on the item id's resource name when the id is
            // positive. Items with id 0 or below are never looked up, since getResourceEntryName
            // throws for ids that are not resources.
            if (name.contentEquals(String.valueOf(item.getTitle()))
                    || item.getItemId() > 0 && name.equals(app.getResources().getResourceEntryName(item.getItemId()))) {
                return item;
            }
            // A submenu is searched right after its own item, so the first match in depth-first
            // order wins.
            MenuItem sub = item.hasSubMenu() ? menuItem(item.getSubMenu(), name) : null;
            if (sub != null) {
                return sub;
            }
        }
        return null;
    }

    /**
     * The screen that takes a started intent: the app's own, or WeChat's answer to a sign-in; the picker
     * answers the screen that asked; null when no screen is started.
     */
    private Intent answer(Activity current, Intent asked, int requestCode) {
        // An intent aimed at a component of the app's own package is started as a screen
        // unchanged.
        if (asked.getComponent() != null && asked.getComponent().getPackageName().equals(app.getPackageName())) {
            return asked;
        }
        String code = System.getProperty("launch.wxcode", "");
        boolean weChat = asked.getComponent() != null && asked.getComponent().getPackageName().equals("com.tencent.mm");
        // The SDK puts its command type in this extra; the default 0 matches no command.
        int command = asked.getIntExtra("_wxapi_command_type", 0);
        if (weChat && command == ConstantsAPI.COMMAND_SENDAUTH && !code.isEmpty()) {
            System.out.println("   (WeChat answers the sign-in with " + code + ")");
            // The request is rebuilt from its extras so the response can carry the same state and
            // transaction.
            SendAuth.Req req = new SendAuth.Req(asked.getExtras());
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.code = code;
            resp.state = req.state;
            resp.transaction = req.transaction;
            return answerWeChat(resp, asked);
        }
        if (weChat && command == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX && System.getProperty("launch.apps", "").contains("wechat")) {
            SendMessageToWX.Req req = new SendMessageToWX.Req(asked.getExtras());
            // The kind is the media object's simple class name with a leading WX and a trailing
            // Object removed, in lower case: WXWebpageObject gives "webpage" and WXImageObject
            // gives "image".
            String kind = req.message.mediaObject.getClass().getSimpleName().replaceAll("^WX|Object$", "").toLowerCase();
            System.out.println("   (WeChat) share " + (req.scene == SendMessageToWX.Req.WXSceneTimeline ? "moments" : "friend")
                    + " " + kind + " " + req.message.title + " " + req.message.description);
            SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
            resp.transaction = req.transaction;
            return answerWeChat(resp, asked);
        }
        // A share handed to QQ by package name is only printed; returning null starts no screen,
        // so the app stays where it is.
        if ("com.tencent.mobileqq".equals(asked.getPackage()) && System.getProperty("launch.apps", "").contains("qq")) {
            System.out.println("   (QQ) " + asked.getStringExtra(Intent.EXTRA_SUBJECT) + " " + asked.getStringExtra(Intent.EXTRA_TEXT));
            return null;
        }
        // The kind comes from the MIME type, or else from the text of the data URI. For example,
        // the media store's images URI gives "image/", type video/mp4 gives "video/", and no type
        // with no data ("null") gives no kind, so no picker answers.
        String kind = asked.getType() != null ? asked.getType() : String.valueOf(asked.getData());
        kind = kind.startsWith("image/") || kind.contains("/images/") ? "image/" : kind.startsWith("video/") || kind.contains("/video/") ? "video/" : null;
        if (kind != null && (Intent.ACTION_GET_CONTENT.equals(asked.getAction()) || Intent.ACTION_PICK.equals(asked.getAction()))) {
            File dir = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES);
            File[] files = dir.listFiles();
            // listFiles gives null for a missing folder, which becomes an empty array. Sorting by
            // path makes the chosen file the same on every run.
            java.util.Arrays.sort(files == null ? files = new File[0] : files);
            for (File file : files) {
                // The type is guessed from the file extension; files with an unknown extension
                // give null and are skipped.
                String type = URLConnection.guessContentTypeFromName(file.getName());
                // launch.pick defaults to each file's own name, so without it every file passes
                // this test and the first fitting file wins.
                if (type != null && type.startsWith(kind) && file.getName().equals(System.getProperty("launch.pick", file.getName()))) {
                    System.out.println("   (picker) " + file.getName());
                    if (kind.equals("video/")) {
                        // the device's decoder: a plain frame of 320x240 at the middle of one second
                        DataSource source = DataSource.toDataSource(file.getAbsolutePath());
                        // The metadata and frame are keyed by the file's path, so a retriever
                        // given that path finds them.
                        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
                        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
                        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
                        Bitmap frame = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
                        frame.eraseColor(Color.DKGRAY);
                        ShadowMediaMetadataRetriever.addFrame(source, 500000, frame);
                    }
                    // The result goes straight to the asking screen, which stays current;
                    // returning null starts no new screen.
                    shadowOf(current).callOnActivityResult(requestCode, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
                    return null;
                }
            }
        }
        // The screen gets no result, and the loop goes on.
        System.out.println("   (asks the system: " + describe(asked) + ", not answered)");
        return null;
    }

    /** The intent's action, data and text extras, and those of an intent it carries (a chooser's). */
    private static String describe(Intent intent) {
        // Recurses into extras that are intents, so a chooser prints its own action followed by
        // the wrapped SEND intent in brackets. Extras that are neither text nor intents are left
        // out.
        StringBuilder text = new StringBuilder(String.valueOf(intent.getAction()));
        if (intent.getData() != null) {
            text.append(' ').append(intent.getData());
        }
        Bundle extras = intent.getExtras() == null ? new Bundle() : intent.getExtras();
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            if (value instanceof CharSequence) {
                text.append(' ').append(key).append('=').append(value);
            } else if (value instanceof Intent) {
                text.append(" [").append(describe((Intent) value)).append(']');
            }
        }
        return text.toString();
    }

    /** Installs that app on the device, signed with these signatures. */
    private void install(String packageName, Signature... signatures) {
        // With no signatures passed, the array is empty, for apps whose signature is never
        // checked. applicationInfo is filled so that lookups of the package's application info
        // find one.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.signatures = signatures;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** WeChat's answer to a request: the intent that WeChat starts in the asking app, built by the SDK. */
    private Intent answerWeChat(BaseResp resp, Intent request) {
        // Every reply reports success.
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // The message token key and value defined by the SDK are added next to the response
        // fields.
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        // The reply goes to the package named in the request's APP_PACKAGE extra, which is the
        // asking app.
        args.targetPkgName = request.getStringExtra(ConstantsAPI.APP_PACKAGE);
        args.bundle = bundle;
        args.launchMode = 1;
        Intent[] sent = new Intent[1];
        // A context that reports WeChat's package name, so the SDK builds the intent as WeChat
        // would. startActivity is captured instead of run, and the loop then starts the captured
        // intent as a screen. The result is null if the SDK never called startActivity.
        MMessageActV2.send(new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }

            @Override
            public void startActivity(Intent intent) {
                sent[0] = intent;
            }
        }, args);
        return sent[0];
    }

    /** Delivers each started service's intent, as Android does, to one running instance per service. */
    private void runServices() throws Exception {
        // Drains every queued start in one call, so services started during a pass all run before
        // the pass goes on.
        for (Intent intent = shadowOf(app).getNextStartedService(); intent != null; intent = shadowOf(app).getNextStartedService()) {
            String name = intent.getComponent().getClassName();
            StringBuilder extras = new StringBuilder();
            if (intent.getExtras() != null) {
                for (String key : intent.getExtras().keySet()) {
                    extras.append(' ').append(key).append('=').append(intent.getExtras().get(key));
                }
            }
            // Everything up to the last dot of the short class name is stripped, leaving the bare
            // class name.
            System.out.println("   (service) " + intent.getComponent().getShortClassName().replaceAll(".*\\.", "") + " "
                    + intent.getAction() + (intent.getData() != null ? " " + intent.getData() : "") + extras);
            ServiceController<? extends Service> service = services.get(name);
            // The first start builds and creates the service with its intent. Later starts reuse
            // that instance, as Android sends further start commands to a running service.
            if (service == null) {
                @SuppressWarnings("unchecked")
                Class<? extends Service> cls = (Class<? extends Service>) Class.forName(name);
                service = Robolectric.buildService(cls, intent).create();
                services.put(name, service);
            }
            // Every start uses flags 0 and start id 1.
            service.withIntent(intent).startCommand(0, 1);
            // A service that called stopSelf during the command is destroyed and forgotten, so its
            // next start creates a new instance.
            if (shadowOf(service.get()).isStoppedBySelf()) {
                service.destroy();
                services.remove(name);
            }
        }
    }

    // Copies recursively, keeping the folder tree. Each folder is created in the target before its
    // contents go in, and existing files are overwritten.
    private static void copy(File from, File to) throws Exception {
        for (File file : from.listFiles()) {
            File target = new File(to, file.getName());
            if (file.isDirectory()) {
                target.mkdirs();
                copy(file, target);
            } else {
                java.nio.file.Files.copy(file.toPath(), target.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** Extras are strings, or typed as int:5, long:5, bool:true, list:a,b (a string ArrayList). */
    private static void putExtra(Intent intent, String key, String value) {
        // The prefix picks the type, and any other value, including one with an unknown prefix,
        // goes in as a String. For example, "int:5" puts Integer 5 and "list:a,b" puts [a, b].
        // "bool:yes" puts false, since Boolean.parseBoolean is true only for "true".
        if (value.startsWith("int:")) {
            intent.putExtra(key, Integer.parseInt(value.substring(4)));
        } else if (value.startsWith("long:")) {
            intent.putExtra(key, Long.parseLong(value.substring(5)));
        } else if (value.startsWith("bool:")) {
            intent.putExtra(key, Boolean.parseBoolean(value.substring(5)));
        } else if (value.startsWith("list:")) {
            intent.putStringArrayListExtra(key, new ArrayList<>(java.util.Arrays.asList(value.substring(5).split(","))));
        } else {
            intent.putExtra(key, value);
        }
    }

    /** The target (see target) of the first shown view whose text is this one and that has one. */
    private static View withText(View view, String text, boolean longPress) {
        // A view that is not shown, or that sits under a hidden parent, never matches.
        if (!view.isShown()) {
            return null;
        }
        // Matching text with no view that takes the press is passed over and the search goes on,
        // so an earlier plain label with the same text does not hide a later button.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && target(view, longPress) != null) {
            return target(view, longPress);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text, longPress);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Starts the screen over the current one (requestCode -1 when no result is asked for). */
    private Activity start(Intent intent, int requestCode) throws Exception {
        // Pauses the top screen first, as Android does before the next one starts. A top screen
        // that is already finishing (it started this one and then called finish) is destroyed and
        // dropped now, together with its request code.
        if (!screens.isEmpty()) {
            ActivityController<? extends Activity> below = screens.get(screens.size() - 1);
            below.pause();
            if (below.get().isFinishing()) {
                below.stop().destroy();
                screens.remove(screens.size() - 1);
                requests.remove(requests.size() - 1);
            }
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup runs create, start, post-create, resume and visible, so the new screen is fully
        // shown before the old one stops.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        if (!screens.isEmpty()) {
            // The screen below stops only after the new one is visible, the same order Android
            // uses.
            screens.get(screens.size() - 1).stop();
        }
        screens.add(controller);
        requests.add(requestCode);
        // Runs queued main-looper work, such as posted loads and layout, so the first capture
        // shows the screen's first state.
        shadowOf(Looper.getMainLooper()).idle();
        Activity activity = controller.get();
        show(cls.getSimpleName(), activity.getWindow().getDecorView());
        return activity;
    }

    /** The finished top screen goes; the one below comes back with its result, or null when none is left. */
    private Activity back() throws Exception {
        // Both stacks pop together, so screens and requests stay in step.
        ActivityController<? extends Activity> top = screens.remove(screens.size() - 1);
        int requestCode = requests.remove(requests.size() - 1);
        top.pause();
        // When the last screen finishes, the run ends: launch's loop stops on null.
        if (screens.isEmpty()) {
            top.stop().destroy();
            return null;
        }
        ActivityController<? extends Activity> below = screens.get(screens.size() - 1);
        // The order follows Android: restart, then the result, then resume, and only then the
        // finished screen's stop and destroy.
        below.restart();
        // Only a screen started for a result gets one, carrying the code and data the finished
        // screen set.
        if (requestCode >= 0) {
            shadowOf(below.get()).callOnActivityResult(requestCode, shadowOf(top.get()).getResultCode(), shadowOf(top.get()).getResultIntent());
        }
        below.resume();
        top.stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        show(below.get().getClass().getSimpleName(), below.get().getWindow().getDecorView());
        return below.get();
    }

    private void show(String title, View root) throws Exception {
        System.out.println("== " + title + " ==");
        printTexts(root);
        // A view that is not laid out yet (width or height 0) gets no PNG, but its texts still
        // print.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // %02d pads the counter to two digits, so files sort in capture order up to 99; the
            // third capture of screen Name is 03-Name.png.
            File out = new File(String.format("target/screens/%02d-%s.png", ++shots, title));
            try (FileOutputStream stream = new FileOutputStream(out)) {
                // PNG is lossless, so the quality value 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("   (" + out.getPath() + ")");
        }
    }

    private void printTexts(View view) {
        // A view that is not shown is skipped with its whole subtree. Texts print in depth-first
        // layout order, empty ones left out, and typed field text prints as well.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                System.out.println("   " + text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
