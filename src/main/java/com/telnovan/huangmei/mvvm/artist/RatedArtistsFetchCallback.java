/*
 * Serves as the Bmob find callback for ArtistRatingActivity: on a result it rewrites each name
 * with AppInstallChecker.formatName, appends the rows to the activity's artists and refreshes the
 * adapter attached to its recyclerView.
 */
package com.telnovan.huangmei.mvvm.artist;

import androidx.recyclerview.widget.RecyclerView;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppInstallChecker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Receives the artist query result and appends it to the owning activity's list.
 */
public final class RatedArtistsFetchCallback extends FindListener<Artist> {
    final ArtistRatingActivity owner;

    public RatedArtistsFetchCallback(ArtistRatingActivity activity) {
        this.owner = activity;
    }

    @Override
    public void done(List<Artist> list, BmobException e) {
        // A null list leaves the list unchanged, and the exception is not checked. Names are
        // reformatted in place before they are added, so artists only ever holds formatted names.
        if (list != null) {
            ArtistRatingActivity activity = this.owner;
            ArrayList artists = activity.artists;
            for (Artist artist : list) {
                artist.setName(AppInstallChecker.formatName(artist.getName()));
            }
            artists.addAll(list);
            RecyclerView recyclerView = activity.recyclerView;
            // An unset recyclerView throws UninitializedPropertyAccessException naming rv; by then
            // the rows are already in artists.
            if (recyclerView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("rv");
                // Not reached, since the call above always throws.
                throw null;
            }
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            // With no adapter attached, the rows are added but nothing is refreshed.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }
}
