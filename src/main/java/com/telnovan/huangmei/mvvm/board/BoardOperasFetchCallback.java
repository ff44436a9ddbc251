/*
 * Handles the reply to a query for the operas related to one board. The reply is filtered against
 * the board's opera names through EventTracker.filterOperas, avatars on one image host get a
 * thumbnail suffix, and the result is stored as the board's relatedOperas. The owner's adapter
 * keeps a map from board objectId to the inner adapter of that board's row; when one is found, it
 * gets the new operas and a full refresh.
 */
package com.telnovan.huangmei.mvvm.board;

import androidx.recyclerview.widget.RecyclerView;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telnovan.huangmei.entity.Board;
import com.telnovan.huangmei.entity.Opera;

import java.util.ArrayList;
import java.util.List;

import kotlin.text.StringsKt;

import unnamed.EventTracker;

/**
 * Fills in one board's related operas. index is that board's position in owner.boards.
 */
public final class BoardOperasFetchCallback extends FindListener<Opera> {
    final BoardListActivity owner;
    final List<String> ops;
    /**
     * Read only when the reply arrives, so it picks whichever board sits at that position of
     * owner.boards at that moment.
     */
    final int index;

    public BoardOperasFetchCallback(BoardListActivity activity, List<String> operaNames, int index) {
        this.owner = activity;
        this.ops = operaNames;
        this.index = index;
    }

    @Override
    public void done(List<Opera> operas, BmobException e) {
        // Runs before any of the result checks, so the loading view never stays up after a reply.
        this.owner.hideLoading();
        // Errors, null results and empty results leave the board unchanged, but the loading view
        // is hidden in every case.
        if (e == null && operas != null && !operas.isEmpty()) {
            ArrayList<Opera> filtered;
            ArrayList<Opera> arrayList = operas instanceof ArrayList ? (ArrayList<Opera>) operas : null;
            // A result that is not an ArrayList is passed on as null. The ops names are passed on
            // as an array.
            filtered = EventTracker.filterOperas(arrayList, ops.toArray(new String[0]));

            // request a 160x160 thumbnail for images hosted on the image CDN
            for (Opera opera : filtered) {
                if (opera.avatar != null) {
                    String avatar = opera.avatar;
                    // The second test makes the suffix idempotent: an avatar ending in .jpg
                    // becomes .jpg?imageView2/0/w/160/h/160, and a later pass over the same Opera
                    // sees ?imageView2 and leaves it alone.
                    if (StringsKt.contains(avatar,  "http://image.qiniu.example/", false)
                            && !StringsKt.contains(avatar,  "?imageView2", false)) {
                        opera.avatar = opera.avatar + "?imageView2/0/w/160/h/160";
                    }
                }
            }

            ((Board)this.owner.boards.get(this.index)).relatedOperas = filtered;
            // The inner adapter exists only for boards whose row already registered one. Without
            // it, only relatedOperas is set.
            BaseQuickAdapter operaAdapter = owner.getAdapter().adapters.get(((Board)this.owner.boards.get(this.index)).getObjectId());
            if (operaAdapter != null) {
                operaAdapter.addData(filtered);
            }

            RecyclerView.Adapter adapterToNotify = owner.getAdapter().adapters.get(((Board)this.owner.boards.get(this.index)).getObjectId());
            if (adapterToNotify != null) {
                adapterToNotify.notifyDataSetChanged();
            }

        }
    }
}
