/*
 * Lists every Acc row in a two-column grid through a SimpleBrvahAdapter over accs; each query
 * result is appended to accs before the adapter is told, and a tap's position indexes that same
 * list to start playback.
 */
package com.telnovan.huangmei.mvvm.acc;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.couplower.yu.R;
import com.telnovan.huangmei.music.PlayerService;
import com.telnovan.huangmei.mvvm.SimpleBrvahAdapter;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdActivity;
import unnamed.GenericCallback;

/**
 * The accompaniments (backend table Acc), two a row; a tap plays one through PlayerService. The ad
 * banner sits below.
 */
public class AccActivity extends AdActivity {
    public final ArrayList<Acc> accs = new ArrayList<>();
    public SimpleBrvahAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acc);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // getSupportActionBar is non-null here because the toolbar was just set as the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.acc_title);
        adapter = new SimpleBrvahAdapter(R.layout.item_acc, accs);
        adapter.setOnItemClickListener(new GenericCallback(0, this));
        RecyclerView list = findViewById(R.id.rv_acc);
        list.setLayoutManager(new GridLayoutManager(this, 2));
        list.setAdapter(adapter);
        loadBannerAd();
        new BmobQuery<Acc>().findObjects(new FindListener<Acc>() {
            @Override
            public void done(List<Acc> found, BmobException e) {
                // A failed query adds nothing; the empty text then shows whenever accs is still
                // empty, also after an empty answer.
                if (found != null) {
                    accs.addAll(found);
                    adapter.notifyDataSetChanged();
                }
                findViewById(R.id.tv_acc_empty).setVisibility(accs.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    /** A tap on the accompaniment at position plays it. */
    public static void onItemClicked(AccActivity activity, int position) {
        // position must lie within accs; the url, the item and the key "acc" go to
        // PlayerService.play, which records the item and starts the player.
        Acc acc = activity.accs.get(position);
        PlayerService.play(activity, acc.getUrl(), "acc", acc);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, the up arrow included, closes the screen.
        finish();
        return true;
    }
}
