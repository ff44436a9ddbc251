/*
 * Builds TaobaoDetailActivity with an item id and a shop id, then checks that it starts
 * WebActivity on the item's page, not the shop's, and finishes itself. The test needs only the
 * started Intent, so no store or server is set up.
 */
package com.telnovan.huangmei.mvvm.shopping.taobao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.telnovan.huangmei.framework.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TaobaoDetailActivityTest {
    @Test
    public void opensTheItemBeforeTheShopAndCloses() {
        Activity activity = Robolectric.buildActivity(TaobaoDetailActivity.class, new Intent()
                .putExtra("taobao_item_id", "42").putExtra("taobao_shop_id", "7")).setup().get();
        // setup runs onCreate, which starts this Intent. The URL carries item id 42, while shop id
        // 7 plays no part in it.
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://item.taobao.com/item.htm?id=42", web.getStringExtra("web_url"));
        assertTrue(activity.isFinishing());
    }
}
