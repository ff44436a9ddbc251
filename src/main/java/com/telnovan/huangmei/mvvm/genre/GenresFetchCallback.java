/*
 * Receives the genre query of GenreListActivity and updates its genres, adapter and loading view.
 * A good reply replaces the list after each name is passed through AppInstallChecker.transform; a
 * failed or empty reply keeps the list and, only when nothing is listed, turns the loading view
 * into an error view. The error view's action calls retryFetch, which shows the spinner and calls
 * fetchGenres again, so each retry comes back to done here.
 */
package com.telnovan.huangmei.mvvm.genre;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import unnamed.ActionRunnable;
import unnamed.AppInstallChecker;
import unnamed.GenreListLookup;
import unnamed.ViewUtils;

/**
 * Result callback for fetchGenres. It runs once per query and always stops the refresh spinner
 * first.
 */
public final class GenresFetchCallback extends FindListener<Genre> {
    final GenreListActivity activity;

    public GenresFetchCallback(GenreListActivity genreListActivity) {
        this.activity = genreListActivity;
    }

    public static Unit retryFetch(GenreListActivity genreListActivity) {
        return showSpinnerAndFetch(genreListActivity);
    }

    // Retry action of the error view: show the spinner and query again.
    private static final Unit showSpinnerAndFetch(GenreListActivity genreListActivity) {
        // The refresh layout must already be set when a retry runs; if it is null, an
        // UninitializedPropertyAccessException is thrown and the throw null is never reached.
        SwipeRefreshLayout swipeRefreshLayout = genreListActivity.refreshLayout;
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
            genreListActivity.fetchGenres();
            return Unit.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("refresh");
        throw null;
    }

    @Override
    public void done(List<Genre> list, BmobException bmobException) {
        SwipeRefreshLayout swipeRefreshLayout = this.activity.refreshLayout;
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
            this.activity.hideLoading();
            // Only a successful, non-empty result replaces the list. Names pass through
            // AppInstallChecker.transform before the items are added.
            if (list != null && bmobException == null && (!list.isEmpty())) {
                ViewUtils.hide((View) this.activity.loadingView.getValue());
                this.activity.genres.clear();
                ArrayList genres = this.activity.genres;
                for (Genre genre : list) {
                    // The names are rewritten on the fetched objects themselves before they join
                    // genres, so the list never holds a name that has not been transformed.
                    genre.setName(AppInstallChecker.transform(genre.getName()));
                }
                genres.addAll(list);
            } else if (this.activity.genres.isEmpty()) {
                // With genres still empty, the error view is the only thing on screen; with older
                // genres listed, a failure shows nothing new.
                ViewUtils.showError((View) this.activity.loadingView.getValue(), new ActionRunnable(new GenreListLookup(this.activity, 1), 1));
            }
            // The adapter is notified in every case, so the list and the error state stay in step.
            RecyclerView.Adapter adapter = this.activity.adapter;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
                return;
            } else {
                // The same rule holds for the adapter: it must exist when a reply arrives.
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            }
        }
        Intrinsics.throwUninitializedPropertyAccessException("refresh");
        throw null;
    }
}
