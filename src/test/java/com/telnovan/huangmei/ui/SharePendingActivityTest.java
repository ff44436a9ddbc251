package com.telnovan.huangmei.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.couplower.yu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharePendingActivityTest {
    @Test
    public void withoutWeChatOnlyOtherAppsShowAndItHandsTheSharedPageOn() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SharePendingActivity.class)
                .putExtra("web_url", "http://localhost/page/1").putExtra("web_title", "黄梅戏专题")
                .putExtra("web_abs", "简介");
        SharePendingActivity activity = Robolectric.buildActivity(SharePendingActivity.class, intent).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.rv_wx).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rv_moment).getVisibility());

        activity.findViewById(R.id.iv_share_other).performClick();
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("黄梅戏专题 http://localhost/page/1", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
