/*
 * Builds a Bmob query from the selected filters and fetches one page at a time, numbering each
 * request so that only the latest answer is applied. reload starts again at page 0; load replaces
 * the list on page 0 and appends on later pages. The callback converts text fields for display,
 * updates hasMore and page, then runs loadAction so the screen can show the new rows.
 */
package unnamed;

import androidx.databinding.ObservableBoolean;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.telnovan.huangmei.entity.Opera;
import com.telnovan.huangmei.entity.VTune;
import com.telnovan.huangmei.mvvm.artist.Artist;
import com.telnovan.huangmei.mvvm.genre.Genre;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;

/**
 * List state of OperasActivity: the filter tags and choices, and the operas loaded page by page
 * (12 a page) from the Bmob Opera table. loadMoreState is true while a page is being fetched;
 * errorState tells whether the last fetch failed. When a page has arrived, its rows are in
 * pendingOperas (and already in operas) and loadAction runs.
 */
public final class OperaListState {
    public static final int PAGE_SIZE = 12;

    public ArrayList operas;
    public ArrayList pendingOperas;
    public ObservableBoolean loadMoreState;
    public ObservableBoolean errorState;
    public ArrayList tags;
    public ArrayList genres;
    public ArrayList vTunes;
    public ArrayList artistTags;
    public String keyword;
    public Artist selectedArtist;
    public Function0 loadAction;
    /** The next page to fetch (0 = the first). */
    public int page;
    public boolean hasMore = true;
    /**
     * Counts the fetches issued; a callback applies its answer only while its own number is still
     * the latest.
     */
    private int request;

    /** First page again, with the current filters. */
    public void reload() {
        page = 0;
        hasMore = true;
        load();
    }

    /** The next page, unless one is being fetched or the last one was short. */
    public void loadMore() {
        // loadMore skips while a fetch is out, but reload and load always send a new one, which
        // supersedes the one in flight.
        if (!loadMoreState.get() && hasMore) {
            load();
        }
    }

    /**
     * Fetches the page {@link #page} with the current filters; a fetch still out is superseded
     * (its answer is dropped).
     */
    public void load() {
        final int current = ++request;
        // The page is captured now, so the answer is placed by the page it asked for even if page
        // changes before it arrives.
        final int requestedPage = page;
        errorState.set(false);
        loadMoreState.set(true);
        buildQuery().findObjects(new FindListener<Opera>() {
            @Override
            public void done(List<Opera> list, BmobException e) {
                if (current != request) {
                    return;
                }
                // pendingOperas is cleared on failure too, so after an error it is empty.
                pendingOperas.clear();
                if (e == null && list != null) {
                    if (requestedPage == 0) {
                        // On a first page the old rows, ads included, go to
                        // FeedAdLoader.destroyAds before the clear; a later page keeps them and
                        // appends.
                        FeedAdLoader.destroyAds(operas);
                        operas.clear();
                    }
                    for (Opera opera : list) {
                        opera.title = AppInstallChecker.toDisplayText(opera.title);
                        opera.artist = AppInstallChecker.toDisplayText(opera.artist);
                        opera.playName = AppInstallChecker.toDisplayText(opera.playName);
                    }
                    pendingOperas.addAll(list);
                    operas.addAll(list);
                    // A full page of 12 means more may follow and 11 or fewer ends paging, so a
                    // total that is an exact multiple of 12 costs one extra empty fetch.
                    hasMore = list.size() >= PAGE_SIZE;
                    // page advances only on success, so after a failure loadMore fetches the same
                    // page again.
                    page = requestedPage + 1;
                } else {
                    errorState.set(true);
                }
                loadMoreState.set(false);
                // The test is on e alone, so a null list without an exception sets errorState and
                // still runs loadAction; loadMoreState is already false by then.
                if (e == null && loadAction != null) {
                    loadAction.invoke();
                }
            }
        });
    }

    private BmobQuery<Opera> buildQuery() {
        BmobQuery<Opera> query = new BmobQuery<Opera>();
        query.addWhereNotEqualTo("isDeleted", Boolean.TRUE);
        for (Object item : tags) {
            TagState tag = (TagState) item;
            if (!tag.isSelected()) {
                continue;
            }
            // Type and juzhong tags each add an equality condition on their own column.
            if ("type".equals(tag.getKey())) {
                query.addWhereEqualTo("type", tag.getId());
            } else if ("juzhong".equals(tag.getKey())) {
                query.addWhereEqualTo("juzhong", tag.getId());
            }
        }
        if (selectedArtist != null && selectedArtist.getName() != null) {
            query.addWhereContains("artist", AppInstallChecker.toQueryText(selectedArtist.getName()));
        }
        // Only the first selected genre counts, and it matches either the genre or the genre2
        // column.
        for (Object item : genres) {
            Genre genre = (Genre) item;
            if (genre.isSelected() && genre.getName() != null) {
                String name = AppInstallChecker.toQueryText(genre.getName());
                List<BmobQuery<Opera>> or = new ArrayList<>();
                or.add(new BmobQuery<Opera>().addWhereEqualTo("genre", name));
                or.add(new BmobQuery<Opera>().addWhereEqualTo("genre2", name));
                query.or(or);
                break;
            }
        }
        for (Object item : vTunes) {
            VTune tune = (VTune) item;
            if (tune.isSelected()) {
                // The tune name goes into the query as it is, without toQueryText, unlike the
                // artist, genre and keyword filters.
                query.addWhereContains("title", tune.getName());
                break;
            }
        }
        // A null or blank keyword adds no condition; otherwise the trimmed keyword is converted
        // before matching.
        if (keyword != null && !keyword.trim().isEmpty()) {
            query.addWhereContains("title", AppInstallChecker.toQueryText(keyword.trim()));
        }
        query.order("-sortOrder");
        query.setLimit(PAGE_SIZE);
        // Example: page 2 skips 24 rows and takes the next 12, in descending sortOrder.
        query.setSkip(page * PAGE_SIZE);
        return query;
    }
}
