/*
 * Queries video rows newest first, optionally only the current user's, and adds each title as a
 * plain text row.
 */
package com.telnovan.huangmei.mvvm.video;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.couplower.yu.R;
import com.telnovan.huangmei.entity.User;
import com.telnovan.huangmei.framework.BaseActivity;

import java.util.List;

/** The videos, newest first; with extra show_mine only the signed-in user's. */
public class VideoListActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        ListView list = findViewById(R.id.lv_videos);
        // The empty view shows whenever the adapter has no rows: while the query runs, after an
        // error, or when nothing matches.
        list.setEmptyView(findViewById(R.id.tv_empty));
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        BmobQuery<HmVideo> query = new BmobQuery<>();
        if (getIntent().getBooleanExtra("show_mine", false)) {
            // Matches rows whose user pointer is the signed-in user.
            query.addWhereEqualTo("user", BmobUser.getCurrentUser(User.class));
        }
        // The leading minus sorts createdAt descending.
        query.order("-createdAt").findObjects(new FindListener<HmVideo>() {
            @Override
            public void done(List<HmVideo> videos, BmobException e) {
                // On error nothing is added, so the list stays on its empty view.
                if (e == null) {
                    for (HmVideo video : videos) {
                        adapter.add(video.getTitle());
                    }
                }
            }
        });
    }
}
