package com.telnovan.huangmei.framework;

import android.app.ProgressDialog;
import android.content.Intent;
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
        mContext = this;
        ctx = this;
        super.onCreate(savedInstanceState);
    }

    public BaseActivity getCtx() {
        return this;
    }

    /** Searches the operas of a genre. */
    public void searchGenre(Genre genre) {
        startActivity(new Intent(this, SearchActivity.class).putExtra("keyword", genre.getName()));
    }

    public void showLoading() {
        if (loading == null) {
            loading = new ProgressDialog(this);
            loading.setMessage("加载中...");
        }
        if (!isFinishing()) {
            loading.show();
        }
    }

    public void hideLoading() {
        if (loading != null) {
            loading.dismiss();
        }
    }

    public boolean hasNetwork() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Content under a transparent status bar. */
    public void transparentStatusBarFullScreen() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(0);
    }

    /** Lets the content run under a transparent navigation bar (the status bar stays as it is). */
    public void transparentNavigationbar() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setNavigationBarColor(0);
    }

    /** Lets the window run activity and shared-element transitions; call before setContentView. */
    public void initWindow() {
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
    }

    /** The status bar in the app's dark primary colour. */
    public void initTheme() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, com.telnovan.huangmei.R.color.colorPrimaryDark));
    }

    /**
     * Asks the user to sign in (there is no sign-in screen in this build yet): with tip, a toast
     * says so.
     */
    public void requestLogin(boolean tip) {
        if (tip) {
            Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
        }
    }

    /** Hands permission answers to EasyPermissions, which runs the screen's @AfterPermissionGranted method. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
