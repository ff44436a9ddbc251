/*
 * Handles each page of music scores fetched for MScoreListActivity, writing into the owner's page,
 * items, adapter and empty view; page 0 replaces the list and later pages append. showFirstPage
 * resets to page 0 and starts a fetch whose result comes back here.
 */
package com.telnovan.huangmei.mvvm.mscore;

import android.view.View;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.telnovan.huangmei.entity.OperaScore;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.text.StringsKt;

import unnamed.ActionRunnable;
import unnamed.ScoreLambda;
import unnamed.ViewUtils;

public final class ScoresFetchCallback extends FindListener<OperaScore> {
    /**
     * The list screen this result updates; every field read here belongs to it.
     */
    final MScoreListActivity owner;

    @Override
    public void done(List<OperaScore> list, BmobException e) {
        // Both loading indicators stop on every result, including errors and empty pages.
        this.owner.getRefreshLayout().setRefreshing(false);
        this.owner.getAdapter().loadMoreComplete();
        // A page 0 result replaces the list instead of adding to it.
        if (owner.page == 0) {
            // This runs before the error check, so a failed or empty refresh of page 0 also
            // empties the list and then shows the retry view.
            owner.items.clear();
        }

        if (e != null || list == null || list.isEmpty()) {
            // The empty view with retry appears only when the first page produced nothing; a
            // failed later page leaves the list as it is.
            if (owner.page == 0 && owner.items.isEmpty()) {
                ViewUtils.showEmpty((View) owner.emptyView.getValue(), new ActionRunnable(new ScoreLambda(this.owner, 2), 1));
            }
        } else {
            ViewUtils.hide((View) owner.emptyView.getValue());
            ArrayList<OperaScore> items = owner.items;

            for (OperaScore it : list) {
                // For example, with no cover and image "a.jpg,b.jpg" the cover becomes "a.jpg".
                // Rows are changed in place before they are added.
                String coverImage = it.getCoverImage();
                // without a cover image, the first of the comma separated images is used
                it.setCoverImage(coverImage != null && coverImage.length() != 0 ? it.getCoverImage() : StringsKt.split(it.getImage(), new String[]{","}, false, 0).get(0));
            }
            items.addAll(list);
        }
        // The adapter is told about every result, so a cleared page 0 disappears from view even
        // when the fetch failed.
        owner.getAdapter().notifyDataSetChanged();
        // A short page, e.g. 13 of 20, ends paging; a null list after an error leaves load-more
        // open.
        if (list != null && list.size() < owner.pageSize) {
            owner.getAdapter().loadMoreEnd();
        }
    }

    private static final Unit showFirstPage(MScoreListActivity activity) {
        // Resetting to page 0 makes the next result clear the old items.
        activity.page = 0;
        activity.getRefreshLayout().setRefreshing(true);
        activity.fetchScores();
        return Unit.INSTANCE;
    }

    /**
     * Public entry to showFirstPage for code outside this class.
     */
    public static Unit reloadFirstPage(MScoreListActivity activity) {
        return showFirstPage(activity);
    }

    public ScoresFetchCallback(MScoreListActivity activity) {
        super();
        this.owner = activity;
    }
}
