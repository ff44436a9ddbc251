/*
 * Shows a vertical list of artists through ArtistRatingAdapter and asks Bmob for the top rated
 * ones. onCreate binds the RecyclerView, attaches the adapter, then starts a query whose results
 * are handed to RatedArtistsFetchCallback along with this activity.
 */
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

public final class ArtistRatingActivity extends BaseActivity {
    public RecyclerView recyclerView;
    public final ArrayList artists = new ArrayList();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_artist_rating);
        // Dereferencing the view makes a missing rv id fail here with a NullPointerException
        // instead of at the cast.
        View view = this.findViewById(R.id.rv);
        view.getClass();
        this.recyclerView = (RecyclerView)view;
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        RecyclerView list = this.recyclerView;
        if (list == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rv");
            throw null;
        }
        list.setAdapter(new ArtistRatingAdapter(this, 0));
        if (this.recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rv");
            throw null;
        }
        // Fetches at most 20 artists whose isDeleted is false, highest ratingCount first (the
        // minus prefix asks for descending order); findObjects takes a callback, so rows arrive
        // later rather than being returned here.
        new BmobQuery<Artist>().addWhereEqualTo("isDeleted", Boolean.FALSE).order("-ratingCount").setLimit(20)
                .findObjects(new RatedArtistsFetchCallback(this));
        list = this.recyclerView;
        if (list == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rv");
            throw null;
        }
        RecyclerView.Adapter adapter = list.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
