package com.telnovan.huangmei.mvvm.board;

import androidx.recyclerview.widget.RecyclerView;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telnovan.huangmei.entity.Board;
import com.telnovan.huangmei.entity.Opera;
import com.telnovan.huangmei.mvvm.SimpleBrvahAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.text.StringsKt;

import unnamed.EventTracker;

/**
 * Fills in one board's related operas. index is that board's position in owner.boards.
 */
public final class BoardOperasFetchCallback extends FindListener<Opera> {
    final BoardListActivity owner;
    final List<String> ops;
    final int index;

    public BoardOperasFetchCallback(BoardListActivity activity, List<String> var1, int var3) {
        this.owner = activity;
        this.ops = var1;
        this.index = var3;
    }

    @Override
    public void done(List<Opera> var1, BmobException e) {
        this.owner.hideLoading();
        // Errors, null results and empty results leave the board unchanged, but the loading view
        // is hidden in every case.
        if (e == null && var1 != null && !var1.isEmpty()) {
            ArrayList thumbnail;
            ArrayList arrayList = var1 instanceof ArrayList ? (ArrayList) var1 : null;
            Collection collection = ops;
            // A result that is not an ArrayList is passed on as null. The ops names are passed on
            // as an array.
            thumbnail = EventTracker.filterOperas(arrayList, (String[]) collection.toArray( new String[0] ));

            // request a 160x160 thumbnail for images hosted on the image CDN
            for (Object var5 : thumbnail) {
                Opera var6 = (Opera)var5;
                if (var6.avatar != null) {
                    String var8 = var6.avatar;
                    if (StringsKt.contains(var8,  "http://image.qiniu.example/", false)
                            && !StringsKt.contains(var8,  "?imageView2", false)) {
                        var6.avatar = var6.avatar + "?imageView2/0/w/160/h/160";
                    }
                }
            }

            ((Board)this.owner.boards.get(this.index)).relatedOperas = thumbnail;
            // The inner adapter exists only for boards whose row already registered one. Without
            // it, only relatedOperas is set.
            BaseQuickAdapter var9 = (SimpleBrvahAdapter)owner.getAdapter().adapters.get(((Board)this.owner.boards.get(this.index)).getObjectId());
            if (var9 != null) {
                var9.addData(thumbnail);
            }

            RecyclerView.Adapter var10 = (SimpleBrvahAdapter)(owner.getAdapter().adapters.get(((Board)this.owner.boards.get(this.index)).getObjectId()));
            if (var10 != null) {
                var10.notifyDataSetChanged();
            }

        }
    }
}
