/*
 * Loads one opera from the Bmob backend by id, shows and plays it, and lists related operas.
 * launch opens the screen, and onCreate shows the passed cover at once and queries the backend.
 * show then fills the views, starts PlayerService and queries the related list, whose results and
 * menu actions go to OperaActivityCallback. The public opera field stays null until show runs, and
 * the share and search methods read it.
 */
package com.telnovan.huangmei.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.QueryListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.couplower.yu.R;
import com.tencent.tauth.Tencent;
import com.telnovan.huangmei.entity.Opera;
import com.telnovan.huangmei.music.PlayerService;
import com.telnovan.huangmei.mvvm.opera.CachedOperasActivity;
import com.telnovan.huangmei.mvvm.search.SearchActivity;
import com.telnovan.huangmei.wxapi.WXShareCenter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AdActivity;
import unnamed.AppUtils;
import unnamed.AppUtilsKt;
import unnamed.OperaActivityCallback;

/**
 * The opera screen: the opera "opera_id" from the backend with its cover, title, artist and genre,
 * played through PlayerService (from its cached file when there is one), the related operas
 * OperaActivityCallback loads (a tap opens that opera), sharing from the menu and the ad banner.
 */
public class OperaActivity extends AdActivity {
    /**
     * Null until show runs. onOptionsItemSelected passes menu items on only after it is set, and
     * the share and search methods read it.
     */
    public Opera opera;
    /**
     * The adapter is built over this same list, so a clicked position indexes straight into it.
     */
    public final ArrayList<Opera> relatedOperas = new ArrayList<>();
    public OperaRowAdapter relatedAdapter;
    /**
     * Bound to this activity; it receives the related-opera query results and the menu items.
     */
    public final OperaActivityCallback callback = new OperaActivityCallback(this);

    /**
     * Opens the opera objectId ("opera_id"; "opera_avatar" is its cover URL). From an activity with
     * a sharedView (the tapped cover), the cover moves into the new screen as a shared element.
     */
    public static void launch(android.content.Context context, String objectId, String avatar, android.view.View sharedView) {
        android.content.Intent intent = new android.content.Intent(context, OperaActivity.class);
        intent.putExtra("opera_id", objectId);
        intent.putExtra("opera_avatar", avatar);
        // A shared-element transition needs an Activity; any other case opens the screen without
        // it.
        if (context instanceof android.app.Activity && sharedView != null) {
            context.startActivity(intent, androidx.core.app.ActivityOptionsCompat.makeSceneTransitionAnimation(
                    (android.app.Activity) context, sharedView, "opera_avatar").toBundle());
        } else {
            if (!(context instanceof android.app.Activity)) {
                // Starting an activity from a non-activity context requires a new task.
                intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opera);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The passed cover is shown at once, so the shared-element transition has its image before
        // the backend answers; show loads the fetched cover over it.
        AppUtilsKt.loadImage((ImageView) findViewById(R.id.iv_opera_avatar), getIntent().getStringExtra("opera_avatar"));
        relatedAdapter = new OperaRowAdapter(relatedOperas);
        // Opens the tapped related opera as a new screen on top, animating that row's avatar.
        relatedAdapter.setOnItemClickListener((adapter, view, position) -> launch(this,
                relatedOperas.get(position).getObjectId(), relatedOperas.get(position).avatar, view.findViewById(R.id.iv_avatar)));
        RecyclerView related = findViewById(R.id.rv_related_operas);
        related.setLayoutManager(new LinearLayoutManager(this));
        related.setAdapter(relatedAdapter);
        loadBannerAd();
        new BmobQuery<Opera>().getObject(getIntent().getStringExtra("opera_id"), new QueryListener<Opera>() {
            @Override
            public void done(Opera found, BmobException e) {
                // Any error closes the screen after the not-found text is passed to
                // AppUtils.postToExecutor.
                if (e != null) {
                    AppUtils.postToExecutor(OperaActivity.this, getString(R.string.opera_not_found));
                    finish();
                } else if (!isFinishing()) {
                    show(found);
                }
            }
        });
    }

    /** Shows and plays the opera, then asks for the operas with its title or its artist. */
    private void show(Opera found) {
        // Stored first so the menu works as soon as the details appear.
        opera = found;
        setTitle(found.title);
        ((TextView) findViewById(R.id.tv_opera_title)).setText(found.title + found.getDisplayPlayName());
        ((TextView) findViewById(R.id.tv_opera_artist)).setText(found.artist);
        ((TextView) findViewById(R.id.tv_opera_genre)).setText(found.genre);
        AppUtilsKt.loadImage((ImageView) findViewById(R.id.iv_opera_avatar), found.avatar);
        File cached = CachedOperasActivity.cacheFile(this, found.getObjectId());
        // A downloaded copy is played before the remote url. With neither, there is no playback,
        // but the details still show.
        String source = cached.exists() ? Uri.fromFile(cached).toString() : found.url;
        if (source != null) {
            PlayerService.play(this, source, "opera", found);
        }
        // Related means the same title or the same artist, excluding this opera and deleted ones,
        // at most 30. For example, another opera by the same artist matches even with a different
        // title.
        List<BmobQuery<Opera>> alternatives = Arrays.asList(new BmobQuery<Opera>().addWhereEqualTo("title", found.title),
                new BmobQuery<Opera>().addWhereEqualTo("artist", found.artist));
        new BmobQuery<Opera>().or(alternatives).addWhereNotEqualTo("objectId", found.getObjectId())
                .addWhereNotEqualTo("isDeleted", Boolean.TRUE).setLimit(30).findObjects(callback);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_opera, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (opera != null) {
            callback.onMenuItemSelected(item);
        }
        // Every item counts as handled, even before the opera has loaded.
        return true;
    }

    public void shareToWeChat() {
        // Shares the opera's url, title and artist; shareToMoments makes the same call with the
        // last argument false.
        WXShareCenter.Companion.getInstance(this).shareMusic(opera.url, opera.title, opera.artist, null, true);
    }

    public void shareToMoments() {
        WXShareCenter.Companion.getInstance(this).shareMusic(opera.url, opera.title, opera.artist, null, false);
    }

    public void shareToQq() {
        Bundle params = new Bundle();
        params.putString("title", opera.title);
        params.putString("summary", opera.artist);
        params.putString("audio_url", opera.url);
        // QQ's share gets the title, the artist as summary and the url as audio_url.
        Tencent.createInstance("YOUR_APP_ID", this).shareToQQ(this, params, null);
    }

    /** Searches the opera's title, where its videos are found. */
    public void showVideos() {
        startActivity(new Intent(this, SearchActivity.class).putExtra("keyword", opera.title));
    }

    /** Rows of operas (item_opera): cover, title, artist, play name; also ArtistActivity's list. */
    public static class OperaRowAdapter extends BaseQuickAdapter<Opera, BaseViewHolder> {
        public OperaRowAdapter(List<Opera> operas) {
            super(R.layout.item_opera, operas);
        }

        @Override
        protected void convert(BaseViewHolder helper, Opera item) {
            helper.setText(R.id.tv_title, item.title).setText(R.id.tv_artist, item.artist)
                    .setText(R.id.tv_play_name, item.getDisplayPlayName());
            AppUtilsKt.loadImage((ImageView) helper.getView(R.id.iv_avatar), item.avatar);
        }
    }
}
