/*
 * Tests TaobaoActivity against a file-backed Bmob category table and a local goods HTTP server.
 * serve writes the goods JSON, starts TaobaoGoodsServer on a free port and publishes its address
 * through the TbkItemApi base-URL system property. stop clears that property, stops the server and
 * resets BmobStore. open writes the categories, starts the server with the given secret, builds
 * the activity and waits until both category tabs exist. Loads run off the main thread, so await
 * polls a condition while idling the main looper; TaobaoListActivityTest reuses serve and await.
 */
package com.telnovan.huangmei.mvvm.shopping.taobao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.bmob.v3.BmobStore;

import com.sun.net.httpserver.HttpServer;
import com.telnovan.huangmei.R;
import com.telnovan.huangmei.framework.WebActivity;
import com.telnovan.huangmei.retrofit.TbkItemApi;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import localservice.TaobaoGoodsServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TaobaoActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * This stays null until open starts a server, which is why stop checks it before stopping.
     */
    private HttpServer server;

    @After
    public void stop() {
        BmobStore.setDirectory(null);
        System.clearProperty(TbkItemApi.BASE_URL_PROPERTY);
        if (server != null) {
            server.stop(0);
        }
    }

    /**
     * Polls up to 250 times, sleeping 20 ms and draining the main looper each round, which is
     * about five seconds in all. It then asserts the condition, so a timeout fails the test
     * instead of passing quietly.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The goods service with 45 goods titled 黄梅戏 i (month's sales 1000 - i) and one 戏服, knowing secret as the app's. */
    static HttpServer serve(File dir, String secret) throws Exception {
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < 45; i++) {
            // Item i gets num_iid 100 + i and volume 1000 - i, so item 0 sells best. For example,
            // i = 44 gives num_iid 144 and volume 956.
            items.append(String.format("{\"num_iid\":%d,\"title\":\"黄梅戏 %d\",\"volume\":%d},", 100 + i, i, 1000 - i));
        }
        // Every loop entry ends in a comma, so this last item, with no comma, closes the array.
        // Its title does not contain 黄梅戏, so only a 戏服 search finds it.
        items.append("{\"num_iid\":900,\"title\":\"戏服\",\"volume\":5}");
        File goods = new File(dir, "goods.json");
        // The apps map ties the app key to the given secret. When the secret differs from the
        // app's, the server rejects the request signature, which is what the second test relies
        // on.
        Files.write(goods.toPath(), ("{\"apps\":{\"YOUR_APP_KEY\":\"" + secret + "\"},\"items\":[" + items + "]}")
                .getBytes(StandardCharsets.UTF_8));
        // Port 0 lets the system pick a free port, and the next line reads it back from the
        // server's address.
        HttpServer server = TaobaoGoodsServer.start(0, goods);
        System.setProperty(TbkItemApi.BASE_URL_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
        return server;
    }

    private TaobaoActivity open(String secret) throws Exception {
        File store = folder.newFolder("store");
        // c3 is deleted, so only two tabs remain. They are ordered highest order first: 光盘 (5)
        // before 戏服 (1).
        Files.write(new File(store, "TaobaoCategory.json").toPath(), ("[{\"objectId\":\"c1\",\"title\":\"戏服\",\"keyword\":\"戏服\",\"order\":1},"
                + "{\"objectId\":\"c2\",\"title\":\"光盘\",\"keyword\":\"黄梅戏\",\"order\":5},"
                + "{\"objectId\":\"c3\",\"title\":\"旧\",\"keyword\":\"旧\",\"order\":9,\"isDeleted\":true}]").getBytes(StandardCharsets.UTF_8));
        BmobStore.setDirectory(store);
        server = serve(store, secret);
        TaobaoActivity activity = Robolectric.buildActivity(TaobaoActivity.class).setup().get();
        // The first tab's fragment needs a view before the tests can find its list or progress
        // bar.
        await(() -> activity.getFragments().size() == 2 && activity.getFragments().get(0).getView() != null);
        return activity;
    }

    private static RecyclerView layout(TaobaoFragment fragment) {
        RecyclerView list = fragment.getView().findViewById(R.id.rv_taobao);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list;
    }

    @Test
    public void aTabPerCategoryItsGoodsBestSellingFirstMoreOnScrollAndATapOpensTheItem() throws Exception {
        TaobaoActivity activity = open("YOUR_APP_SECRET");
        assertEquals("光盘", activity.getCategories().get(0).getTitle());
        assertEquals("戏服", activity.getCategories().get(1).getTitle());
        TaobaoFragment fragment = activity.getFragments().get(0);
        // 45 items match 黄梅戏, but the first load brings back only 40. The top item is 黄梅戏 0
        // because its volume of 1000 is the highest.
        await(() -> fragment.mViewModel.getItems().size() == 40);
        assertEquals("黄梅戏 0", fragment.mViewModel.getItems().get(0).getTitle());

        RecyclerView list = layout(fragment);
        // Scrolling to the last row and laying out again reaches the end of the list, which makes
        // the fragment load the next page. That page holds the remaining 5 items and marks the end
        // as reached.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        list.layout(0, 0, 720, 1280);
        await(() -> fragment.mViewModel.getItems().size() == 45);
        assertTrue(fragment.mViewModel.isEndReached());

        list.scrollToPosition(0);
        list.layout(0, 0, 720, 1280);
        // Row 0 is num_iid 100, so the item page URL built from it ends with id=100.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://item.taobao.com/item.htm?id=100", web.getStringExtra("web_url"));
    }

    @Test
    public void aWrongSignatureGetsTheServiceErrorAndTheTabStaysEmptyWithoutItsSpinner() throws Exception {
        TaobaoActivity activity = open("ANOTHER_SECRET");
        TaobaoFragment fragment = activity.getFragments().get(0);
        // With the wrong secret the load ends without items, so the test waits for the loading
        // flag to drop and then checks that the spinner is gone.
        await(() -> !fragment.mViewModel.getLoading().get());
        assertEquals(0, fragment.mViewModel.getItems().size());
        assertEquals(View.GONE, fragment.progress.getVisibility());
    }
}
