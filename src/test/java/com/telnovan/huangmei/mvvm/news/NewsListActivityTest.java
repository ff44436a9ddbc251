/*
 * Runs the news list against a local NewsSearchServer that serves a JSON article file on an
 * ephemeral port. NewsRepository reads the server's address from a system property. Requests
 * finish off the main thread, so await polls the view model while idling the main looper. The
 * tests cover keyword filtering, per-page order, paging, relative date labels and the
 * missing-keyword exit.
 */
package com.telnovan.huangmei.mvvm.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.couplower.yu.R;
import com.sun.net.httpserver.HttpServer;
import com.telnovan.huangmei.entity.News;
import com.telnovan.huangmei.framework.WebActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import localservice.NewsSearchServer;
import unnamed.NewsRepository;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewsListActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private HttpServer server;

    @After
    public void stop() {
        // The property is cleared and the server stopped so the next test starts with no base URL
        // and a free port.
        System.clearProperty(NewsRepository.BASE_URL_PROPERTY);
        if (server != null) {
            server.stop(0);
        }
    }

    /**
     * This polls up to 250 times, 20 ms apart, for about 5 s. Each pass idles the main looper so
     * posted results apply. If the condition never holds, the final assert fails.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void listsTheMatchingArticlesNewestFirstPagesAndATapOpensTheArticle() throws Exception {
        // 24 articles about the keyword (minute i), a copyrighted one and one about something else.
        StringBuilder json = new StringBuilder("[");
        // 24 matching articles are dated minute i on the same day, so a higher i is newer.
        for (int i = 0; i < 24; i++) {
            json.append(String.format("{\"title\":\"黄梅戏%02d\",\"abstract\":\"摘要\",\"datetime\":\"2020-05-01 10:%02d\","
                    + "\"url\":\"http://news.example/%d\"},", i, i, i));
        }
        json.append("{\"title\":\"黄梅戏转载\",\"abstract\":\"版权所有\",\"datetime\":\"2020-05-02 10:00\"},"
                + "{\"title\":\"越剧\",\"abstract\":\"摘要\",\"datetime\":\"2020-05-03 10:00\"}]");
        File articles = folder.newFile("articles.json");
        Files.write(articles.toPath(), json.toString().getBytes(StandardCharsets.UTF_8));
        server = NewsSearchServer.start(0, articles);
        // The base URL must be set before the activity is built, since the activity fetches on
        // creation.
        System.setProperty(NewsRepository.BASE_URL_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());

        NewsListActivity activity = Robolectric.buildActivity(NewsListActivity.class,
                new Intent().putExtra("KEYWORD", "黄梅戏")).setup().get();
        // The first page holds 20 articles, 黄梅戏00 to 19, with 19 first. Its date appears without
        // the time and with the year, because 2020 is not the current year.
        await(() -> activity.getViewModel().newsList.size() == 20);
        assertEquals("黄梅戏19", activity.getViewModel().newsList.get(0).title);
        assertEquals("2020-05-01", activity.getViewModel().newsList.get(0).datetime);

        RecyclerView list = activity.findViewById(R.id.rv_news);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        list.layout(0, 0, 720, 1280);
        // The second page appends 20 to 23 sorted newest first within that page, so index 20 is
        // 黄梅戏23.
        await(() -> activity.getViewModel().newsList.size() == 24);
        News last = activity.getViewModel().newsList.get(20);
        assertEquals("黄梅戏23", last.title);

        list.scrollToPosition(0);
        list.layout(0, 0, 720, 1280);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // Holder 0 is the first article itself (no header here), so the tap opens 黄梅戏19's url.
        assertEquals("http://news.example/19", web.getStringExtra("web_url"));
    }

    @Test
    public void labelsAnArticleOfTwoDaysAgoTheDayBeforeYesterdayAndOneOfThreeDaysAgoWithItsDate() throws Exception {
        // Both timestamps are taken at noon, away from midnight, so shifting by whole days never
        // crosses a date boundary by the clock.
        SimpleDateFormat source = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 12);
        day.add(Calendar.DAY_OF_MONTH, -2);
        String twoDaysAgo = source.format(day.getTime());
        day.add(Calendar.DAY_OF_MONTH, -1);
        String threeDaysAgo = source.format(day.getTime());
        // The year check uses the three-days-ago date, so early in January the expected label
        // includes the year.
        boolean thisYear = day.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR);
        File articles = folder.newFile("articles.json");
        Files.write(articles.toPath(), ("[{\"title\":\"黄梅戏甲\",\"abstract\":\"摘要\",\"datetime\":\"" + twoDaysAgo + "\"},"
                + "{\"title\":\"黄梅戏乙\",\"abstract\":\"摘要\",\"datetime\":\"" + threeDaysAgo + "\"}]").getBytes(StandardCharsets.UTF_8));
        server = NewsSearchServer.start(0, articles);
        System.setProperty(NewsRepository.BASE_URL_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());

        NewsListActivity activity = Robolectric.buildActivity(NewsListActivity.class,
                new Intent().putExtra("KEYWORD", "黄梅戏")).setup().get();
        await(() -> activity.getViewModel().newsList.size() == 2);
        // Two days ago is expected to show the label 前天, while three days ago shows a plain date,
        // MM-dd within this year and yyyy-MM-dd otherwise.
        assertEquals("前天", activity.getViewModel().newsList.get(0).datetime);
        assertEquals(new SimpleDateFormat(thisYear ? "MM-dd" : "yyyy-MM-dd").format(day.getTime()),
                activity.getViewModel().newsList.get(1).datetime);
    }

    @Test
    public void withoutAKeywordItSaysParameterErrorAndCloses() {
        // Without a KEYWORD extra the activity is expected to finish at once and show the 参数错误
        // toast.
        NewsListActivity activity = Robolectric.buildActivity(NewsListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals("参数错误", ShadowToast.getTextOfLatestToast());
    }
}
