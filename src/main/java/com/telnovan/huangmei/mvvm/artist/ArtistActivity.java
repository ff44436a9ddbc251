/*
 * Reads the Artist from the intent, fills the header, and builds an operas tab plus a pictures tab
 * that only opens ImageWallActivity. The artist's operas come from a Bmob query on the artist's
 * name; the results are appended to operas, which the row adapter shows and the tap handler
 * indexes.
 */
package com.telnovan.huangmei.mvvm.artist;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.couplower.yu.R;
import com.google.android.material.tabs.TabLayout;
import com.telnovan.huangmei.entity.Opera;
import com.telnovan.huangmei.framework.BaseActivity;
import com.telnovan.huangmei.ui.ImageWallActivity;
import com.telnovan.huangmei.ui.OperaActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtilsKt;

/**
 * An artist's page: the artist of the extra "artist" with their avatar and description, and tabs
 * of their operas from the backend (a tap opens the opera) and their pictures (ImageWallActivity).
 */
public class ArtistActivity extends BaseActivity {
    /**
     * Index of the operas tab; any other index is the pictures tab.
     */
    public static final int DEFAULT_TAB = 0;
    public Artist artist;
    public final ArrayList<Opera> operas = new ArrayList<>();
    public OperaActivity.OperaRowAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_artist);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The extra must hold an Artist; its name, description and avatar are read right away.
        artist = (Artist) getIntent().getSerializableExtra("artist");
        setTitle(artist.getName());
        ((TextView) findViewById(R.id.tv_artist_name)).setText(artist.getName());
        ((TextView) findViewById(R.id.tv_artist_desc)).setText(artist.desc);
        AppUtilsKt.loadImage((ImageView) findViewById(R.id.iv_artist_avatar), artist.avatar);

        TabLayout tabs = findViewById(R.id.tab_artist);
        tabs.addTab(tabs.newTab().setText(R.string.artist_tab_operas));
        tabs.addTab(tabs.newTab().setText(R.string.artist_tab_pictures));
        // Selected before the listener is added, so this first selection opens nothing.
        tabs.getTabAt(DEFAULT_TAB).select();
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The pictures are a screen of their own; back there the operas tab shows again.
                if (tab.getPosition() != DEFAULT_TAB) {
                    startActivity(new Intent(mContext, ImageWallActivity.class).putExtra("artist", artist.getName()));
                    // Selecting the operas tab again leaves the pictures tab unselected, so a
                    // later tap on it fires onTabSelected once more.
                    tabs.getTabAt(DEFAULT_TAB).select();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        adapter = new OperaActivity.OperaRowAdapter(operas);
        // The tapped row's objectId and avatar go to OperaActivity.launch together with that row's
        // iv_avatar view.
        adapter.setOnItemClickListener((a, view, position) -> OperaActivity.launch(this,
                operas.get(position).getObjectId(), operas.get(position).avatar, view.findViewById(R.id.iv_avatar)));
        RecyclerView list = findViewById(R.id.rv_artist_operas);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        // Rows match when their artist column equals the name exactly and isDeleted is not true.
        new BmobQuery<Opera>().addWhereEqualTo("artist", artist.getName()).addWhereNotEqualTo("isDeleted", Boolean.TRUE)
                .findObjects(new FindListener<Opera>() {
                    @Override
                    public void done(List<Opera> found, BmobException e) {
                        // On failure nothing is added and the list stays empty with no message.
                        if (found != null) {
                            operas.addAll(found);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, the up arrow included, closes the screen.
        finish();
        return true;
    }
}
