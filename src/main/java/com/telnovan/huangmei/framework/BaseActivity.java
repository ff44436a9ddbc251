/*
 * Common base for the app's screens. onCreate points mContext and ctx at the activity. The other
 * members are helpers that screens call on themselves: a reused loading dialog, system-bar
 * styling, toolbar setup, navigation to the search, sign-in and web screens, a feedback mail
 * dialog, and permission requests whose answers go through EasyPermissions. Several bar helpers
 * write the window's system UI flags, so the order of those calls matters.
 */
package com.telnovan.huangmei.framework;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import pub.devrel.easypermissions.EasyPermissions;

import com.telnovan.huangmei.mvvm.genre.Genre;
import com.telnovan.huangmei.mvvm.search.SearchActivity;
import com.telnovan.huangmei.mvvm.user.LoginActivity;

import unnamed.AppPrefs;

/**
 * The app's base activity: mContext and ctx are the activity itself; a loading dialog and window
 * helpers for the screens.
 */
public class BaseActivity extends AppCompatActivity {
    public BaseActivity mContext;

    public BaseActivity ctx;

    private ProgressDialog loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so code that runs during it, such as restored fragments,
        // already finds them.
        mContext = this;
        ctx = this;
        super.onCreate(savedInstanceState);
    }

    public BaseActivity getCtx() {
        return this;
    }

    public BaseActivity getActivityContext() {
        return this;
    }

    /** With light, a white status bar with dark icons. */
    public void setStatusBarStyle(boolean light) {
        if (light) {
            getWindow().setStatusBarColor(Color.WHITE);
            // setSystemUiVisibility replaces all flags. This call drops the layout flags of
            // transparentStatusBarFullScreen, and that method drops this one, so whichever runs
            // last wins. With light false nothing changes.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /** Searches the operas of a genre. */
    public void searchGenre(Genre genre) {
        // The genre's name goes in as the keyword extra of the search screen.
        startActivity(new Intent(this, SearchActivity.class).putExtra("keyword", genre.getName()));
    }

    public void showLoading() {
        // Created on first use and reused afterwards, so repeated calls show the same dialog.
        if (loading == null) {
            loading = new ProgressDialog(this);
            loading.setMessage("加载中...");
        }
        // Skipped while the activity is finishing, because its window is going away; the dialog
        // object is still kept.
        if (!isFinishing()) {
            loading.show();
        }
    }

    public void hideLoading() {
        // Does nothing before the first showLoading.
        if (loading != null) {
            loading.dismiss();
        }
    }

    public boolean hasNetwork() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // A missing service and no active network both give false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Content under a transparent status bar. */
    public void transparentStatusBarFullScreen() {
        Window window = getWindow();
        // A translucent status flag would override the colour set below, and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Lays content out under the status bar; pair this with setupToolbarPadding so the toolbar
        // isn't covered.
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /** The same, when fullScreen (the callers' default-argument form). */
    public void transparentStatusBarFullScreen(boolean fullScreen) {
        if (fullScreen) {
            transparentStatusBarFullScreen();
        }
    }

    /** Moves a toolbar down by the status bar's height, for content under that bar. */
    public void setupToolbarPadding(View toolbar) {
        // Looks up the platform's status_bar_height; an id of 0 means not found, and then nothing
        // is added.
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
        // Adds to the current top padding, so a second call adds the height again. For example, 8
        // px of padding and a 72 px bar give 80.
        toolbar.setPadding(toolbar.getPaddingLeft(), toolbar.getPaddingTop() + height, toolbar.getPaddingRight(), toolbar.getPaddingBottom());
    }

    /** Lets the content run under a transparent navigation bar (the status bar stays as it is). */
    public void transparentNavigationbar() {
        Window window = getWindow();
        // Follows the same flag rules as the status bar: translucency off, system bar backgrounds
        // on, then a transparent colour.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setNavigationBarColor(Color.TRANSPARENT);
    }

    /** Lets the window run activity and shared-element transitions; call before setContentView. */
    public void initWindow() {
        // requestFeature throws once content has been added to the window.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
    }

    /** The window features a screen asks for before its content: those of initWindow. */
    public void initWindowFeatures() {
        initWindow();
    }

    /** The status bar in the app's dark primary colour. */
    public void initTheme() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, com.telnovan.huangmei.R.color.colorPrimaryDark));
    }

    /** The layout's toolbar (R.id.toolbar), when it has one, as the action bar with an up arrow. */
    public void initToolbar() {
        androidx.appcompat.widget.Toolbar toolbar = findViewById(com.telnovan.huangmei.R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            // setSupportActionBar has just run, so the action bar is non-null here.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /** The status bar in the app's dark primary colour. */
    public void initStatusBar() {
        initTheme();
    }

    /** Opens the sign-in screen; with tip, a toast says why. */
    public void requestLogin(boolean tip) {
        if (tip) {
            Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
        }
        startActivity(new Intent(this, LoginActivity.class));
    }

    /** The problem-report dialog: its button opens a mail draft for the user to send. */
    public void showErrorDialog() {
        new android.app.AlertDialog.Builder(this)
                .setTitle("问题反馈")
                .setMessage("遇到问题或有建议，欢迎写邮件告诉我们")
                .setPositiveButton("反馈", (dialog, which) -> {
                    try {
                        // SENDTO with a bare mailto: lets only mail apps answer, and it leaves the
                        // recipient for the user to fill in.
                        startActivity(new Intent(Intent.ACTION_SENDTO, android.net.Uri.parse("mailto:"))
                                .putExtra(Intent.EXTRA_SUBJECT, "问题反馈"));
                    } catch (android.content.ActivityNotFoundException e) {
                        // Thrown when no app handles the mail intent.
                        Toast.makeText(this, "没有可以发送反馈的邮件应用", Toast.LENGTH_SHORT).show();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /** The user agreement: the page the online config names (pref user_agreement). */
    public void openUserAgreement() {
        // The default is empty while the config has not stored the address, and that empty URL is
        // passed on as it is.
        openWebPage(AppPrefs.prefs.getString("user_agreement", ""), "用户协议", "", "");
    }

    /** The privacy policy, on the same page of the online config. */
    public void openPrivacy() {
        openWebPage(AppPrefs.prefs.getString("user_agreement", ""), "隐私政策", "", "");
    }

    /** Opens the page at url in the web screen, titled title (cover and abs are not shown there). */
    public void openWebPage(String url, String title, String cover, String abs) {
        startActivity(new Intent(this, WebActivity.class).putExtra("web_url", url).putExtra("web_title", title));
    }

    /** Opens a web address in the web screen. */
    public void openUrl(String url) {
        openWebPage(url, "", "", "");
    }

    /** The context uploads run with (FileUtils.uploadFile). */
    public android.content.Context uploadContext() {
        // The application context lives as long as the process, so an upload that outlasts this
        // screen holds no reference to it.
        return getApplicationContext();
    }

    /** Asks for the permissions not granted yet. */
    public void checkPermissions(String[] permissions) {
        if (!EasyPermissions.hasPermissions(this, permissions)) {
            // If any one permission is missing, the whole array is requested under code 100, which
            // the override below receives.
            androidx.core.app.ActivityCompat.requestPermissions(this, permissions, 100);
        }
    }

    /** Hands permission answers to EasyPermissions, which runs the screen's @AfterPermissionGranted method. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
