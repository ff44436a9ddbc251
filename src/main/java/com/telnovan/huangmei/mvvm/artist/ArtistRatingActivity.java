package com.telnovan.huangmei.mvvm.artist;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.bmob.v3.BmobQuery;

import com.couplower.yu.R;

import java.util.ArrayList;

import com.telnovan.huangmei.framework.BaseActivity;
import unnamed.ArtistRatingAdapter;
import kotlin.jvm.internal.Intrinsics;
import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Shows up to 20 artists that are not marked deleted, with the most rated first.
 */
public final class ArtistRatingActivity extends BaseActivity {
    public RecyclerView recyclerView;
    public final ArrayList artists = new ArrayList();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_artist_rating);
        View var10000 = this.findViewById(R.id.rv);
        var10000.getClass();
        this.recyclerView = (RecyclerView)var10000;
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        RecyclerView var2 = this.recyclerView;
        if (var2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rv");
            throw null;
        }
        var2.setAdapter(new ArtistRatingAdapter(this, 0));
        if (this.recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rv");
            throw null;
        }
        // The "-" prefix sorts ratingCount in descending order. Results arrive later, in the
        // listener, which fills artists.
        new BmobQuery<Artist>().addWhereEqualTo("isDeleted", Boolean.FALSE).order("-ratingCount").setLimit(20)
                .findObjects(new RatedArtistsFetchCallback(this));
        var2 = this.recyclerView;
        if (var2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rv");
            throw null;
        }
        // This refresh runs as soon as the query is sent, before any results arrive. The listener
        // does its own refresh when the data comes in.
        RecyclerView.Adapter var4 = var2.getAdapter();
        if (var4 != null) {
            var4.notifyDataSetChanged();
        }
    }
}
