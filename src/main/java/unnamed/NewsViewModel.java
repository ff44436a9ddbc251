/*
 * Holds the keyword, the growing article list and an observed state number, and sends paged search
 * requests through the repository. Only loadPage sends; its answer goes to a ResultDispatcher of
 * kind NEWS_CALLBACK holding this model, which updates the fields afterwards.
 */
package unnamed;

import androidx.databinding.ObservableInt;

import com.telnovan.huangmei.entity.News;
import com.telnovan.huangmei.mvvm.news.NewsListActivity;

import java.util.ArrayList;

/**
 * View model of the news search list (ResultDispatcher's news callback fills it in). state: 0 idle,
 * 1 a page request is out, 2 new items were added to newsList, 3 the last request found nothing
 * (the screen's observer, ViewModelCallback kind 5, then puts it back to 0).
 * page is the last page asked for; the first page is 1, so a refresh sets page to 0 and calls
 * loadPage.
 */
public final class NewsViewModel {
    /** The ResultDispatcher kind of the news search callback. */
    public static final int NEWS_CALLBACK = 10;

    public String keyword;
    public ArrayList<News> newsList;
    public ObservableInt state;
    public NewsRepository repository;
    /** The screen told when a request ends (ResultDispatcher calls its onLoadFinished). */
    public NewsListActivity loadingAble;
    public int page;

    /**
     * Asks for the page after the current one. Nothing is sent while a request is already out;
     * ResultDispatcher steps page back if the request fails.
     */
    public final void loadPage() {
        // The state 1 check keeps several scroll events in a row from sending two requests for the
        // same page.
        if (state.get() == 1) {
            return;
        }
        state.set(1);
        // page grows before the request is sent, so starting from 0 the first request asks for
        // page 1 (offset 0).
        page++;
        repository.search(keyword, page).enqueue(new ResultDispatcher(NEWS_CALLBACK, this));
    }
}
