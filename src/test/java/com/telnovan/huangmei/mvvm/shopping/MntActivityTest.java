/*
 * Checks that MntActivity lists only the HmAd rows placed at "shopping" that are not deleted,
 * highest order first. It also checks that tapping a row opens WebActivity with that ad's link.
 * The ad table is written as JSON into a temporary folder, and BmobStore is pointed at it before
 * the activity is built. @After points BmobStore back to null.
 */
package com.telnovan.huangmei.mvvm.shopping;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.bmob.v3.BmobStore;

import com.telnovan.huangmei.R;
import com.telnovan.huangmei.framework.WebActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MntActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void defaultStore() {
        BmobStore.setDirectory(null);
    }

    @Test
    public void listsTheShoppingAdsHighestOrderFirstAndATapOpensTheAd() throws Exception {
        File store = folder.newFolder("store");
        // Of the four ads, c is placed at "home" and d is deleted, which leaves a (order 1) and b
        // (order 8). Ad b must therefore come first.
        Files.write(new File(store, "HmAd.json").toPath(), ("["
                + "{\"objectId\":\"a\",\"title\":\"票务\",\"link\":\"http://ad.example/a\",\"location\":\"shopping\",\"order\":1,\"isDeleted\":false},"
                + "{\"objectId\":\"b\",\"title\":\"周边\",\"link\":\"http://ad.example/b\",\"location\":\"shopping\",\"order\":8,\"isDeleted\":false},"
                + "{\"objectId\":\"c\",\"title\":\"首页\",\"location\":\"home\",\"order\":9,\"isDeleted\":false},"
                + "{\"objectId\":\"d\",\"title\":\"下架\",\"location\":\"shopping\",\"order\":9,\"isDeleted\":true}]")
                .getBytes(StandardCharsets.UTF_8));
        BmobStore.setDirectory(store);
        MntActivity activity = Robolectric.buildActivity(MntActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, activity.getAds().size());
        assertEquals("周边", activity.getAds().get(0).getTitle());

        RecyclerView list = activity.findViewById(R.id.rv);
        // Measuring and laying out the list with an exact size is what makes it create view
        // holders, so position 1 can be found and clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        // After the sort, position 1 is ad a, so the started Intent must carry a's link as
        // web_url.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://ad.example/a", web.getStringExtra("web_url"));
    }
}
