/*
 * Hosts the app's main screen: three tab fragments in a ViewPager bound to a bottom tab bar, plus
 * a floating play button. The views and the news tab come from Lazy holders, which cache their
 * value, so each getter returns the same instance every time. The news tab from foldingCellHolder
 * is shared by onCreate, which places it in the pager, and by onBackPressed, which reads its
 * unfolded cell. Back first returns to the first tab, then folds an open cell, then asks to quit:
 * with a media dialog while PlayerService reports playback, and with a plain dialog otherwise. The
 * static helpers pause or stop the player and send the task to the background instead of finishing
 * it.
 */
package com.telnovan.huangmei.ui;

import android.app.AlertDialog;
import android.app.Application;
import android.os.Bundle;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.viewpager.widget.ViewPager;

import com.couplower.yu.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ramotion.foldingcell.FoldingCell;
import com.umeng.analytics.MobclickAgent;
import com.telnovan.huangmei.entity.Opera;
import com.telnovan.huangmei.framework.BaseActivity;
import com.telnovan.huangmei.music.PlayerService;
import com.telnovan.huangmei.mvvm.acc.Acc;
import com.telnovan.huangmei.mvvm.xmly.holder.Album;

import java.util.HashMap;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import unnamed.ActivityHelper;
import unnamed.AdActivity;
import unnamed.AdConfig;
import unnamed.Analytics;
import unnamed.AppInstallChecker;
import unnamed.AppUtils;
import unnamed.AppUtilsKt;
import unnamed.BottomBarHelper;
import unnamed.ContextUtils;
import unnamed.DialogClickListener;
import unnamed.HomeStartTask;
import unnamed.HomeViewInit;
import unnamed.InsetsListener;
import unnamed.NewsFragment;
import unnamed.ProfileTabFragment;
import unnamed.QuitDialogAction;
import unnamed.TabFragment;
import unnamed.TabPageChangeListener;
import unnamed.TabPagerAdapter;
import unnamed.ViewClickListener;

public final class HomeActivity extends AdActivity {

	/**
	 * The initializer runs only on the first getValue() call; later calls return the cached
	 * object.
	 */
	public final Lazy pager = LazyKt.lazy(new HomeViewInit(this, 0));

	public final Lazy floatingButton = LazyKt.lazy(new HomeViewInit(this, 1));

	public final ViewPager getViewPager() {
		Object value = this.pager.getValue();
		// getClass() on a null value throws NullPointerException here, before the cast, if the
		// initializer produced null.
		value.getClass();
		return (ViewPager) value;
	}

	public final FloatingActionButton getFloatingButton() {
		Object value = this.floatingButton.getValue();
		value.getClass();
		return (FloatingActionButton) value;
	}

	public final Lazy bottomBarHelper = LazyKt.lazy(new HomeViewInit(this, 2));

	/**
	 * Creates the news tab once; onCreate and onBackPressed both cast this cached value to
	 * NewsFragment, so they act on the same fragment.
	 */
	public final Lazy foldingCellHolder = LazyKt.lazy(new AdConfig(15));

	/**
	 * Showing sets the bar's slide offset to 0 and shows the floating button; hiding passes the
	 * tab layout's current height as the offset.
	 */
	public final void setBottomBarVisible(boolean visible) {
		BottomBarHelper bottomBar = (BottomBarHelper) this.bottomBarHelper.getValue();
		FloatingActionButton button = bottomBar.fab;
		if (visible) {
			button.show(null);
			bottomBar.slideTo(0.0f);
			return;
		}
		button.hide(null);
		bottomBar.slideTo(bottomBar.tabLayout.getHeight());
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		transparentStatusBarFullScreen();
		// Set after the full-screen call, so this transparent color overrides any color that call
		// set.
		getWindow().setStatusBarColor(ContextCompat.getColor(this.mContext, R.color.transparent));
		setContentView(R.layout.activity_home);
		TabFragment wallTab = new WallTabFragment();
		TabFragment profileTab = new ProfileTabFragment();
		ViewPager viewPager = getViewPager();
		// Taken from the holder rather than created here, so the back handling sees this same
		// instance.
		TabFragment newsTab = (NewsFragment) this.foldingCellHolder.getValue();
		newsTab.title = getString(R.string.app_name_short);
		newsTab.iconRes = com.telnovan.huangmei.R.drawable.selector_tab_news;
		wallTab.title = getString(R.string.image_wall);
		wallTab.iconRes = com.telnovan.huangmei.R.drawable.selector_tab_wall;
		profileTab.title = getString(R.string.profile);
		profileTab.iconRes = com.telnovan.huangmei.R.drawable.selector_tab_profile;
		// List order is page order: news is index 0, which is HOME_INDEX, wall is 1 and profile is
		// 2.
		List tabs = CollectionsKt.listOf(new TabFragment[]{newsTab, wallTab, profileTab});
		TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
		adapter.fragments = tabs;
		viewPager.setAdapter(adapter);
		// A limit of 3 with only three pages keeps every tab's page alive while switching, so none
		// is torn down and rebuilt.
		viewPager.setOffscreenPageLimit(3);
		BottomBarHelper bottomBar = (BottomBarHelper) this.bottomBarHelper.getValue();
		View root = findViewById(R.id.rl_root);
		root.getClass();
		bottomBar.getClass();

		InsetsListener listener = new InsetsListener(8, bottomBar);
		ViewCompat.setOnApplyWindowInsetsListener(root, listener);
		bottomBar.tabLayout.setViewPager(viewPager);
		viewPager.addOnPageChangeListener(new TabPageChangeListener(0, bottomBar));
		getFloatingButton().setOnClickListener(new ViewClickListener(6, this));
		// A value of 0 or less skips the margin change below.
		int navBarHeight = AppInstallChecker.getNavigationBarHeight(this.mContext);
		BaseActivity ctx = this.mContext;
		if (ctx != null) {
			boolean hasMenuKey = ViewConfiguration.get(ctx).hasPermanentMenuKey();
			// A hardware menu or back key is taken to mean there is no on-screen navigation bar.
			boolean deviceHasKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
			// Lift the floating button above an on-screen navigation bar
			if (!hasMenuKey && !deviceHasKey && navBarHeight > 0) {
				ViewGroup.LayoutParams params = getFloatingButton().getLayoutParams();
				ViewGroup.MarginLayoutParams relLayoutParams = null;
				if (params instanceof RelativeLayout.LayoutParams) {
					relLayoutParams = (RelativeLayout.LayoutParams) params;
				}
				if (relLayoutParams != null) {
					// Right margin is 10 dp and bottom margin is 70 dp plus the bar height; with
					// density 3.0 and a bar of 144 this gives right 30 and bottom (int)(210 + 144)
					// = 354. Layout params of any other type are left untouched.
					relLayoutParams.setMargins(0, 0, (int) (ContextUtils.getDensity(this.mContext) * 10.0f),
							(int) (ContextUtils.getDensity(this.mContext) * 70.0f + navBarHeight));
				}
			}
		}
		// Start-up work and the update check run only with a network; the coroutine uses the
		// activity's lifecycle scope, so it is cancelled when the activity is destroyed.
		if (hasNetwork()) {
			BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new HomeStartTask(this, null));
			ActivityHelper.checkUpdate(this, false);
		}
		// Runs on every create, with or without a network.
		AppUtils.initHome(this);
	}

	/**
	 * Page index that back returns to before it offers to quit.
	 */
	public static final int HOME_INDEX = 0;

	/**
	 * Only pauses playback; getClass() throws if mContext is null.
	 */
	public static final void releaseResources(HomeActivity activity) {
		activity.mContext.getClass();
		Analytics.pausePlayer(activity.mContext);
	}

	/**
	 * Stops playback, closes the quit dialog, then moves the whole task to the background; the
	 * activity itself is not finished.
	 */
	public static final void dismissAndExit(AlertDialog dialog, HomeActivity activity) {
		activity.mContext.getClass();
		Analytics.stopPlayer(activity.mContext);
		dialog.dismiss();
		activity.moveTaskToBack(true);
	}

	/**
	 * Like dismissAndExit but without a dialog; it also calls MobclickAgent.onKillProcess when an
	 * Application is available, then backgrounds the task.
	 */
	public static final void killAndExit(HomeActivity activity) {
		activity.mContext.getClass();
		Analytics.stopPlayer(activity.mContext);
		Application application = activity.getApplication();

		if (application != null) {
			MobclickAgent.onKillProcess(application);
		}
		activity.moveTaskToBack(true);
	}

	@Override
	public final void onBackPressed() {
		// From any other tab, back only returns to the first tab.
		if (getViewPager().getCurrentItem() != HOME_INDEX) {
			getViewPager().setCurrentItem(HOME_INDEX);
			return;
		}
		Lazy holder = this.foldingCellHolder;
		FoldingCell cell = ((NewsFragment) holder.getValue()).unfoldedCell;
		boolean cellOpened = false;
		if (cell != null) {
			// If the cell is unfolded, back folds it and does nothing else.
			cellOpened = cell.isUnfolded();
		}
		if (cellOpened) {
			FoldingCell foldingCell = ((NewsFragment) holder.getValue()).unfoldedCell;
			if (foldingCell != null) {
				foldingCell.fold(false);
			}
			return;
		}
		// Playing media gets a custom dialog that shows what is playing; otherwise a plain confirm
		// dialog is used.
		if (PlayerService.isPlaying) {
			View dialogView = LayoutInflater.from(getCtx())
					.inflate(R.layout.dlg_quit_confirm, null);
			AlertDialog dialog = new AlertDialog.Builder(getCtx())
					.setView(dialogView).create();
			// The width is the screen width less 60 dp: a screen 1080 wide at density 3.0 gives
			// 1080 - 180 = 900.
			int screenWidth = (int) (ContextUtils.getScreenWidth(this) - ContextUtils.getDensity(this) * 60.0f);
			Window window = dialog.getWindow();
			if (window != null) {
				window.setBackgroundDrawableResource(android.R.color.transparent);
				WindowManager.LayoutParams params = window.getAttributes();
				params.width = screenWidth;
				window.setAttributes(params);
			}
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(true);
			// The dialog is shown first, and its views are filled in below while it is already
			// visible.
			dialog.show();

			// Keys are checked in the order opera, acc, album, and the first match wins. If none
			// is present, dialogMedia stays empty: the image is hidden and the title is set to null.
			HashMap dialogMedia = new HashMap();
			HashMap media = PlayerService.currentMedia;
			if (media.containsKey("opera")) {
				Opera opera = (Opera) media.get("opera");
				dialogMedia.put("avatar", opera.avatar);
				dialogMedia.put("title", opera.title);
			} else {
				if (media.containsKey("acc")) {
					Acc acc = (Acc) media.get("acc");
					String avatar;
					if (acc != null) {
						avatar = acc.getAvatar();
						if (avatar == null) {
							avatar = "";
						}
					} else {
						avatar = "";
					}
					dialogMedia.put("avatar", avatar);
					if (acc != null) {
						avatar = acc.getTitle();
						if (avatar == null) {
							avatar = "";
						}
					} else {
						avatar = "";
					}
					// The title gets a fixed prefix; a null acc or a null title leaves only the
					// prefix.
					dialogMedia.put("title", "[伴奏]".concat(avatar));
				} else {
					if (media.containsKey("album")) {
						Album album = (Album) media.get("album");
						String albumCover;
						if (album != null) {
							albumCover = album.getCoverUrlLarge();
							if (albumCover == null) {
								albumCover = "";
							}
						} else {
							albumCover = "";
						}
						dialogMedia.put("avatar", albumCover);
						if (album != null) {
							albumCover = album.getAlbumTitle();
							if (albumCover == null) {
								albumCover = "";
							}
						} else {
							albumCover = "";
						}
						dialogMedia.put("title", albumCover);
					}
				}
			}

			ImageView ivOpera = (ImageView) dialogView.findViewById(R.id.civ_q_opera);
			String avatarUrl = (String) dialogMedia.get("avatar");
			// A missing or empty avatar hides the image.
			if (avatarUrl != null && avatarUrl.length() != 0) {
				ivOpera.getClass();
				AppUtilsKt.loadImageWithDefaults(ivOpera, avatarUrl, 0, null, 22);
			} else {
				ivOpera.setVisibility(View.GONE);
			}

			TextView tvOpera = (TextView) dialogView.findViewById(R.id.tv_q_opera_title);
			tvOpera.setText((CharSequence) dialogMedia.get("title"));

			// Each call pairs one QuitDialogAction, built from this activity and the dialog, with
			// the listed view ids.
			ActivityHelper.setClickListeners(dialogView,
					new int[]{R.id.iv_q_0, R.id.tv_q_0},
					new QuitDialogAction(this, dialog, 0));
			ActivityHelper.setClickListeners(dialogView,
					new int[]{R.id.iv_q_1, R.id.tv_q_1},
					new QuitDialogAction(dialog, this));
			ActivityHelper.setClickListeners(dialogView,
					new int[]{R.id.civ_q_opera, R.id.ll_q},
					new QuitDialogAction(this, dialog, 2));

			ViewGroup adContainer = (ViewGroup) dialogView.findViewById(R.id.fl_q_container);
			// The banner ad goes into a container inside the dialog, so it lives only as long as
			// the dialog's views.
			loadBannerAdInto(adContainer);
		} else {
			// The positive button runs DialogClickListener with selector 6; the negative button
			// has no listener, so it only closes the dialog.
			new AlertDialog.Builder(this.mContext)
					.setTitle(R.string.quit_app)
					.setMessage(R.string.confirm_quit)
					.setPositiveButton(R.string.exit, new DialogClickListener(this, 6))
					.setNegativeButton(R.string.not_exit, null)
					.show();
		}
	}

	@Override
	public final void onResume() {
		super.onResume();
		// The icon is refreshed on every resume, because playback may have started or stopped
		// while another screen was in front.
		getFloatingButton().setImageResource(PlayerService.isPlaying ? com.telnovan.huangmei.R.drawable.ic_pause_white : com.telnovan.huangmei.R.drawable.ic_play_white);

		// Shown again in case setBottomBarVisible(false) hid it earlier.
		getFloatingButton().show(null);
	}
}
