/*
 * Shows one image full screen and offers download, wallpaper, share and like actions on it. The
 * image comes from a URL loaded with Glide or, when no URL is passed, from the face-merge or
 * face-off result bitmap held statically. The static start helpers fill the intent extras that
 * onCreate reads to choose the source, the description and the picture. URL downloads go through
 * DownloadService, whose progress broadcasts come back to progressReceiver; once the file exists
 * at imagePath, the download button becomes a wallpaper button. Likes update a Bmob relation on
 * the picture, and onResume reloads the current user and the like state.
 */
package com.telnovan.huangmei.ui;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.core.view.ViewCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.datatype.BmobPointer;
import cn.bmob.v3.datatype.BmobRelation;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.UpdateListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.umeng.analytics.MobclickAgent;
import com.wang.avi.AVLoadingIndicatorView;
import com.telnovan.huangmei.R;
import com.telnovan.huangmei.entity.HmPic;
import com.telnovan.huangmei.entity.User;
import com.telnovan.huangmei.framework.BaseActivity;
import com.telnovan.huangmei.framework.DownloadService;
import com.telnovan.huangmei.mvvm.facemerge.FaceMergeResultData;
import com.telnovan.huangmei.mvvm.faceoff.FaceOffViewModel;
import com.telnovan.huangmei.utils.FileUtils;
import com.telnovan.huangmei.utils.ImageUtils;
import com.telnovan.huangmei.utils.LogUtil;
import com.telnovan.huangmei.utils.ToastUtil;
import com.telnovan.huangmei.views.TouchImageView;
import com.telnovan.huangmei.wxapi.WXShareCenter;

import java.io.File;
import java.io.IOException;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Acts as its own Glide RequestListener, so the URL preload reports back here to place the image
 * and resume the postponed enter transition.
 */
public class DisplayImageActivity extends BaseActivity implements RequestListener<Drawable> {
    TouchImageView bigImageView;
    TextView descriptionView;
    LikeButton likeButton;
    TextView downloadButton;
    TextView shareButton;
    AVLoadingIndicatorView loadingIndicator;

    /**
     * Set only when the intent carried big_image_url; it picks the URL path in onCreate and
     * downloadTheImage, and it is what the receiver matches against.
     */
    private String bigImageUrl;
    private String description;
    /**
     * One local file serves as both the download target and the wallpaper source; it is built once
     * in onCreate from the URL or the bitmap.
     */
    String imagePath;

    /**
     * Set only from the big_image extra; while it is null the like button stays hidden and the
     * share click only shows its toast.
     */
    private HmPic picture;
    /**
     * Refreshed in every onResume; while it is null, liked() asks for a login.
     */
    private User currentUser;

    /**
     * Listens for local download broadcasts and reacts only to those whose download_url equals
     * this screen's URL, so progress reports about other URLs are ignored.
     */
    BroadcastReceiver progressReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!intent.getAction().equals("hmm_download_progress")) return;
            if (intent.getStringExtra("download_url") != null && intent.getStringExtra("download_url").equals(bigImageUrl)) {
                // -1 marks failure and 100 completion; any other value is treated as still
                // downloading, including the default 0 when the extra is missing.
                int progress = intent.getIntExtra("download_progress", 0);
                if (progress == -1) {
                    downloadButton.setText("下载失败,请点击重试");
                    MobclickAgent.onEvent(mContext, "download_big_image", "NO:" + bigImageUrl);
                } else if (progress == 100) {
                    MobclickAgent.onEvent(mContext, "download_big_image", "YES:" + bigImageUrl);
                    // Completion hides the spinner and turns the download button into the
                    // wallpaper button for the same imagePath.
                    showWallpaperButton();
                } else {
                    downloadButton.setText("下载中...");
                    downloadButton.setTextColor(getResources().getColor(R.color.colorPrimary));
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The shared-element entry waits for the image; on the URL path, onLoadFailed and
            // onResourceReady resume it.
            postponeEnterTransition();
        }
        initWindow();
        initTheme();
        setContentView(R.layout.activity_display_image);
        bigImageView = findViewById(com.couplower.yu.R.id.iv_big);
        descriptionView = findViewById(R.id.tv_description);
        likeButton = findViewById(R.id.lb_image);
        downloadButton = findViewById(com.couplower.yu.R.id.tv_download);
        shareButton = findViewById(R.id.tv_share);
        loadingIndicator = findViewById(R.id.progress);
        if (getSupportActionBar() != null) getSupportActionBar().hide();

        // Sources are tried in order: the URL extra, then the face-merge bitmap, then the face-off
        // bitmap when big_image_type is 1; with none of them the activity finishes. For example,
        // startWithBitmap passes no URL, so the merge bitmap is shown.
        if (getIntent().getStringExtra("big_image_url") != null) {
            bigImageUrl = getIntent().getStringExtra("big_image_url");
            ViewCompat.setTransitionName(bigImageView, bigImageUrl);
            // Preloads at original size instead of loading into the view; onResourceReady then
            // puts the drawable into the view itself.
            Glide.with(mContext).load(bigImageUrl).listener(this).preload(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
        } else if (FaceMergeResultData.Companion.getBitmap() != null) {
            // The name "bitmap" matches the name that start and startWithBitmap give the shared
            // source view.
            ViewCompat.setTransitionName(bigImageView, "bitmap");
            bigImageView.setImageBitmap(FaceMergeResultData.Companion.getBitmap());
        } else if (getIntent().getIntExtra("big_image_type", 0) == 1) {
            ViewCompat.setTransitionName(bigImageView, "bitmap");
            bigImageView.setImageBitmap(FaceOffViewModel.resultBitmap);
        } else {
            finish();
        }

        // A null description from a start helper hides the description and like views. "big_image"
        // is put only by startWithPicture (the picture wall), so picture may be null; the like view
        // shows only with a picture to like.
        if (getIntent().getStringExtra("big_image_description") != null) {
            picture = (HmPic) getIntent().getSerializableExtra("big_image");
            descriptionView.setVisibility(View.VISIBLE);
            likeButton.setVisibility(picture == null ? View.GONE : View.VISIBLE);
            description = getIntent().getStringExtra("big_image_description");
            descriptionView.setText(description);
            descriptionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtil.show(mContext, description);
                }
            });
            likeButton.setOnLikeListener(new OnLikeListener() {
                // liked
                @Override
                public void liked(LikeButton likeButton) {
                    // Liking needs a logged-in user; without one, a login is requested and the
                    // button is reset to unliked.
                    if (currentUser == null) {
                        requestLogin(true);
                        DisplayImageActivity.this.likeButton.setLiked(false);
                        return;
                    }
                    // The relation holds only this user's add, so the update touches just that
                    // link. Sort is raised by one per like, then lowered again and the button
                    // reset if the update fails.
                    BmobRelation relation = new BmobRelation();
                    relation.add(currentUser);
                    picture.setLikes(relation);
                    picture.sort = picture.sort + 1;
                    picture.update(new UpdateListener() {
                        @Override
                        public void done(BmobException e) {
                            if (e != null) {
                                picture.sort = picture.sort - 1;
                                DisplayImageActivity.this.likeButton.setLiked(false);
                            }
                        }
                    });
                }

                // unliked
                @Override
                public void unLiked(LikeButton likeButton) {
                    // Mirrors liked: it removes this user's link, lowers sort by one, and restores
                    // both if the update fails.
                    BmobRelation relation = new BmobRelation();
                    relation.remove(currentUser);
                    picture.setLikes(relation);
                    picture.sort = picture.sort - 1;
                    picture.update(new UpdateListener() {
                        @Override
                        public void done(BmobException e) {
                            if (e != null) {
                                picture.sort = picture.sort + 1;
                                DisplayImageActivity.this.likeButton.setLiked(true);
                            }
                        }
                    });
                }
            });
        } else {
            descriptionView.setVisibility(View.GONE);
            likeButton.setVisibility(View.GONE);
        }

        // Tapping the image closes the screen.
        bigImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // This is the download button's first role; showWallpaperButton later replaces this
        // listener.
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadTheImage();
            }
        });
        // '/' and '.' become '_' and ':' becomes '-'. Names over 20 characters lose their first
        // 20, so a 25-character name keeps its last 5. With no URL and no merge or face-off bitmap,
        // the name stays "failed".
        String fileName = "failed";
        if (!TextUtils.isEmpty(bigImageUrl)) {
            try {
                fileName = bigImageUrl.replace("/", "_").replace(".", "_").replace(":", "-");
                if (fileName.length() > 20) {
                    fileName = fileName.substring(20);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (FaceMergeResultData.Companion.getBitmap() != null) {
            try {
                // The bitmap's generation id names the merge result, with the current time in
                // milliseconds as the name if reading it throws.
                fileName = "" + FaceMergeResultData.Companion.getBitmap().getGenerationId();
            } catch (Exception e) {
                e.printStackTrace();
                fileName = "" + System.currentTimeMillis();
            }
        } else if (FaceOffViewModel.resultBitmap != null) {
            fileName = "" + FaceOffViewModel.resultBitmap.getGenerationId();
        }
        // The .jpg suffix is added to every name, so a URL ending in .png is still saved under a
        // .jpg name.
        imagePath = FileUtils.getImagePath(fileName + ".jpg");
        // A file left from an earlier download lets the wallpaper be set without downloading
        // again.
        if (new File(imagePath).exists()) showWallpaperButton();
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.show(mContext, "分享给微信好友");
                if (picture != null) WXShareCenter.Companion.getInstance(mContext).sharePicAsync(false, picture);
            }
        });

        // Registered here and removed in onDestroy, so progress broadcasts reach this screen for
        // its whole lifetime.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(progressReceiver, new IntentFilter("hmm_download_progress"));
        // Event label: the picture URL for wall pictures, else the image URL, else "fmr" for a
        // bitmap shown without a URL.
        MobclickAgent.onEvent(mContext, "image_view", picture == null ? (bigImageUrl == null ? "fmr" : bigImageUrl) : picture.url);
    }

    /**
     * Opens the bitmap view for the given type; type 1 selects the face-off result when no merge
     * bitmap is set. On API 16 and up, with a transitionView, the transition shares that view
     * under the name "bitmap".
     */
    public static void start(Activity activity, final int type, String description, View transitionView) {
        Intent intent = new Intent(activity, DisplayImageActivity.class);
        intent.putExtra("big_image_description", description);
        intent.putExtra("big_image_type", type);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && transitionView != null) {
            String transitionName = "bitmap";
            Pair<View, String> pair = Pair.create(transitionView, transitionName);
            ActivityOptionsCompat options = ActivityOptionsCompat
                    .makeSceneTransitionAnimation(activity, pair);
            ContextCompat.startActivity(activity, intent, options.toBundle());
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * Does nothing without a face-merge bitmap, because with no URL or type extra onCreate would
     * just finish.
     */
    public static void startWithBitmap(Activity activity, String description, View transitionView) {
        if (FaceMergeResultData.Companion.getBitmap() == null) return;
        Intent intent = new Intent(activity, DisplayImageActivity.class);
        intent.putExtra("big_image_description", description);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && transitionView != null) {
            String transitionName = "bitmap";
            Pair<View, String> pair = Pair.create(transitionView, transitionName);
            ActivityOptionsCompat options = ActivityOptionsCompat
                    .makeSceneTransitionAnimation(activity, pair);
            ContextCompat.startActivity(activity, intent, options.toBundle());
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * An empty URL opens nothing; otherwise the screen opens without a shared-element transition.
     */
    public static void startWithUrl(Activity activity, String imageUrl, String description, View transitionView) {
        if (TextUtils.isEmpty(imageUrl)) return;
        Intent intent = new Intent(activity, DisplayImageActivity.class);
        intent.putExtra("big_image_url", imageUrl);
        intent.putExtra("big_image_description", description);
        activity.startActivity(intent);
    }

    /**
     * Opens a wall picture: its URL, its description ("" when it has none, so the like button
     * shows) and the picture itself for the like. The shared view is named after the URL, the
     * name onCreate gives the image.
     */
    public static void startWithPicture(Activity activity, HmPic picture, View transitionView) {
        if (picture == null || TextUtils.isEmpty(picture.url)) return;
        Intent intent = new Intent(activity, DisplayImageActivity.class);
        intent.putExtra("big_image", picture);
        intent.putExtra("big_image_url", picture.url);
        intent.putExtra("big_image_description", picture.description == null ? "" : picture.description);
        if (transitionView != null) {
            ViewCompat.setTransitionName(transitionView, picture.url);
            ActivityOptionsCompat options = ActivityOptionsCompat
                    .makeSceneTransitionAnimation(activity, transitionView, picture.url);
            ContextCompat.startActivity(activity, intent, options.toBundle());
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * Reached after a completed download, after a bitmap is saved, or when the file already exists
     * on start; it logs the setup_wallpaper event each time.
     */
    private void showWallpaperButton() {
        loadingIndicator.smoothToHide();
        downloadButton.setText("设置桌面");
        downloadButton.setTextColor(getResources().getColor(R.color.colorPrimary));
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setAsWallpaper();
            }
        });
        MobclickAgent.onEvent(mContext, "setup_wallpaper", bigImageUrl);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; without it the receiver would stay registered
        // with LocalBroadcastManager after the activity is gone.
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(progressReceiver);
    }

    /**
     * EasyPermissions calls this method again once request code 101 is granted, so the download
     * resumes after the prompt.
     */
    @AfterPermissionGranted(101)
    private void downloadTheImage() {
        // Storage permission is checked only below Android 10 (Q); from Q on the check is skipped.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && !EasyPermissions.hasPermissions(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            EasyPermissions.requestPermissions(mContext, "下载图片需要访问本地存储权限，请允许", 101, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            return;
        }
        // URL images download through the service and report back by broadcast. The merge or
        // face-off bitmap is saved here, so the wallpaper button can follow at once.
        if (!TextUtils.isEmpty(bigImageUrl)) {
            DownloadService.startDownload(mContext, bigImageUrl, imagePath);
        } else if (FaceMergeResultData.Companion.getBitmap() != null) {
            ImageUtils.saveBitmap(mContext, FaceMergeResultData.Companion.getBitmap(), imagePath);
            showWallpaperButton();
        } else if (FaceOffViewModel.resultBitmap != null) {
            ImageUtils.saveBitmap(mContext, FaceOffViewModel.resultBitmap, imagePath);
            showWallpaperButton();
        }
    }


    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            startPostponedEnterTransition();
        }
        finish();
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        bigImageView.setImageDrawable(resource);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            startPostponedEnterTransition();
        }
        // Returning true tells Glide the resource was handled here, so the preload target does not
        // receive it.
        return true;
    }


    /**
     * Decodes the file at imagePath and sets it as the system wallpaper. A null manager, a file
     * that does not decode, or an IOException each end with the failure toast and a hidden
     * spinner.
     */
    void setAsWallpaper() {
        loadingIndicator.smoothToShow();
        WallpaperManager manager = WallpaperManager.getInstance(this);
        Bitmap bitmap = ImageUtils.loadBitmap(imagePath);
        if (manager == null || bitmap == null) {
            ToastUtil.show(mContext, "设置失败，请稍后重试");
            loadingIndicator.smoothToHide();
            return;
        }
        try {
            manager.setBitmap(bitmap);
        } catch (IOException e) {
            e.printStackTrace();
            loadingIndicator.smoothToHide();
            ToastUtil.show(mContext, "设置失败，请稍后重试");
            return;
        }
        loadingIndicator.smoothToHide();
        ToastUtil.show(mContext, "已经设置成手机桌面，返回桌面看看吧。");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume, so coming back from a login screen changes who can like.
        currentUser = BmobUser.getCurrentUser(User.class);
        if (currentUser != null && picture != null) {
            loadLikeState();
        }
    }

    /**
     * Queries the users in the picture's likes relation and marks the button liked when the
     * current user is among them; a failed query only logs and leaves the button unchanged.
     */
    private void loadLikeState() {
        BmobQuery<User> query = new BmobQuery<User>();
        query.addWhereRelatedTo("likes", new BmobPointer(picture));
        query.findObjects(new FindListener<User>() {
            @Override
            public void done(List<User> list, BmobException e) {
                if (e == null) {
                    if (currentUser != null && list.contains(currentUser)) {
                        likeButton.setLiked(true);
                    } else {
                        likeButton.setLiked(false);
                    }
                } else {
                    LogUtil.log("life", "查询失败：" + e.getMessage());
                }
            }
        });
    }
}
