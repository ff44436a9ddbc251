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
    public void done(List<Artist> var1, BmobException var2) {
        // A null list leaves the list unchanged, and the exception is not checked. Names are
        // reformatted in place before they are added, so artists only ever holds formatted names.
        if (var1 != null) {
            ArtistRatingActivity activity = this.owner;
            ArrayList var10000 = activity.artists;
            for (Artist var4 : var1) {
                var4.setName(AppInstallChecker.formatName(var4.getName()));
            }
            var10000.addAll(var1);
            RecyclerView var10 = activity.recyclerView;
            if (var10 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("rv");
                throw null;
            }
            RecyclerView.Adapter var11 = var10.getAdapter();
            if (var11 != null) {
                var11.notifyDataSetChanged();
            }
        }
    }
}
