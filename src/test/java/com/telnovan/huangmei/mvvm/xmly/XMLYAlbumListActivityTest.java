/*
 * Tests XMLYAlbumListActivity against a local album server whose address goes in the
 * huangmei.xmly.baseUrl property; stop clears the property and stops the server. albums writes the
 * server's data, and open launches the screen through Companion.intoActivity from a plain caller
 * activity. await polls while idling the main looper. The first test checks order and paging,
 * where 25 matching albums arrive as 20 and then 5. The second starts with the port closed, waits
 * for the retry view, restarts the server on the same port and clicks retry.
 */
package com.telnovan.huangmei.mvvm.xmly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.couplower.yu.R;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import localservice.XmlyAlbumServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XMLYAlbumListActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * This stays null if a test fails before starting a server, hence the check in stop.
     */
    private HttpServer server;

    @After
    public void stop() {
        System.clearProperty("huangmei.xmly.baseUrl");
        if (server != null) {
            server.stop(0);
        }
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 250 rounds of 20 ms, draining the main looper each time, which is about five
        // seconds. The final assert turns a timeout into a failure.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private File albums(int n) throws Exception {
        // The first album has no id and its title lacks the keyword, so a search for 黄梅戏 should
        // skip it. For example, n = 3 gives that row plus 黄梅戏1 to 黄梅戏3 with ids 1 to 3.
        StringBuilder json = new StringBuilder("[{\"album_title\":\"越剧选段\"}");
        for (int i = 1; i <= n; i++) {
            json.append(",{\"id\":").append(i).append(",\"album_title\":\"黄梅戏").append(i).append("\",\"cover_url_large\":\"\"}");
        }
        // newFile makes a uniquely named file, so each call gets its own data.
        File file = folder.newFile();
        Files.write(file.toPath(), json.append(']').toString().getBytes(StandardCharsets.UTF_8));
        return file;
    }

    private static XMLYAlbumListActivity open(String keyword) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        XMLYAlbumListActivity.Companion.intoActivity(caller, keyword);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(XMLYAlbumListActivity.class, intent).setup().get();
    }

    /**
     * scrollToPosition only takes effect at the next layout, so the list is measured and laid out
     * right after it.
     */
    private static void scrollTo(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
    }

    private static String title(RecyclerView list, int position) {
        scrollTo(list, position);
        // The target row is scrolled into view first, because only laid-out positions have a view
        // holder.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void listsTheKeywordsAlbumsInOrderAndPages() throws Exception {
        server = XmlyAlbumServer.start(0, albums(25));
        System.setProperty("huangmei.xmly.baseUrl", "http://127.0.0.1:" + server.getAddress().getPort());
        XMLYAlbumListActivity activity = open("黄梅戏");
        await(() -> activity.viewModel.getAlbums().size() == 20);
        RecyclerView list = activity.findViewById(R.id.rv);
        assertEquals("黄梅戏1", title(list, 0));

        scrollTo(list, 20);   // the end of the list asks for page 2
        // The second page brings the 5 albums left after the first 20, which is 25 in all.
        await(() -> activity.viewModel.getAlbums().size() == 25);
        assertEquals("黄梅戏25", title(list, 24));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_retry).getVisibility());
    }

    @Test
    public void anUnreachableServiceShowsTheRetryViewWhichAsksAgain() throws Exception {
        server = XmlyAlbumServer.start(0, albums(3));
        // The port is saved and the server stopped, so requests fail while the address stays known
        // for the restart.
        int port = server.getAddress().getPort();
        server.stop(0);
        System.setProperty("huangmei.xmly.baseUrl", "http://127.0.0.1:" + port);
        XMLYAlbumListActivity activity = open("黄梅戏");
        View retry = activity.findViewById(R.id.ll_retry);
        await(() -> retry.getVisibility() == View.VISIBLE);

        // The server restarts on the same port, so the base URL already set still reaches it when
        // retry asks again.
        server = XmlyAlbumServer.start(port, albums(3));
        retry.performClick();
        await(() -> activity.viewModel.getAlbums().size() == 3);
        // A successful reload hides the retry view again.
        assertEquals(View.GONE, retry.getVisibility());
    }
}
