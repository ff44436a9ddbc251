/*
 * Loads one score row by objectId from the backend, then fills a vertical container with one image
 * per URL in its image field. The toolbar's up arrow closes the screen.
 */
package com.telnovan.huangmei.mvvm.mscore;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.QueryListener;

import com.couplower.yu.R;
import com.telnovan.huangmei.entity.OperaScore;
import com.telnovan.huangmei.framework.BaseActivity;

import unnamed.AppUtils;
import unnamed.AppUtilsKt;

/**
 * One music score (extra MUSIC_SCORE_ID, its objectId): its title and its page images, one under
 * the other.
 */
public final class MScoreActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mscore);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        final LinearLayout images = findViewById(R.id.ll_images);
        new BmobQuery<OperaScore>().getObject(getIntent().getStringExtra("MUSIC_SCORE_ID"), new QueryListener<OperaScore>() {
            @Override
            public void done(OperaScore score, BmobException e) {
                // On a failed load the error message is passed to AppUtils.postToExecutor and the
                // screen closes, so it never stays open empty.
                if (e != null) {
                    AppUtils.postToExecutor(mContext, e.getMessage());
                    finish();
                    return;
                }
                setTitle(score.getTitle());
                // The image field is a comma-separated list: "p1.jpg, p2.jpg" gives two pages in
                // that order, and trim drops the space before "p2.jpg".
                for (String url : score.getImage().split(",")) {
                    ImageView image = new ImageView(mContext);
                    // The image has full width and wrap-content height, and adjustViewBounds lets
                    // each page keep its aspect ratio.
                    image.setAdjustViewBounds(true);
                    images.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    AppUtilsKt.loadImage(image, url.trim());
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
