/*
 * loadData queries FocusNews rows that are not deleted and have the set status, highest sortOrder
 * first, and replaces the list only on success; loading is true for the query's whole duration.
 */
package com.telnovan.huangmei.mvvm.af;

import androidx.databinding.ObservableBoolean;

import com.telnovan.huangmei.entity.FocusNews;

import java.util.ArrayList;
import java.util.List;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

/**
 * The festival's news of one kind: FocusNews rows whose status is the announcement type (8 media
 * reports, 9 official announcements; the headline list shows status 0).
 */
public class AFAnnouncementViewModel {
    private final ArrayList<FocusNews> news = new ArrayList<>();
    private final ObservableBoolean loading = new ObservableBoolean(false);
    /**
     * 0 until setAnnouncementType is called, so that call must come first or status 0 is queried.
     */
    private int announcementType;

    public void setAnnouncementType(int type) {
        announcementType = type;
    }

    /**
     * The live list, not a copy; its changes are not observable, so watchers react to loading
     * turning false.
     */
    public List<FocusNews> newsList() {
        return news;
    }

    public ObservableBoolean loading() {
        return loading;
    }

    public void loadData() {
        loading.set(true);
        BmobQuery<FocusNews> query = new BmobQuery<>();
        query.addWhereNotEqualTo("isDeleted", true);
        query.addWhereEqualTo("status", announcementType);
        // The minus sign sorts descending: sortOrder 5 comes before 3.
        query.order("-sortOrder");
        query.findObjects(new FindListener<FocusNews>() {
            @Override
            public void done(List<FocusNews> list, BmobException e) {
                if (e == null && list != null) {
                    news.clear();
                    news.addAll(list);
                }
                loading.set(false);
            }
        });
    }
}
