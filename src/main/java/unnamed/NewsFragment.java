/*
 * Builds the home tab as one vertical list: a header with a five-column grid of entrance icons,
 * followed by board rows served by BoardListAdapter. Icons come from a JSON string in AppPrefs and
 * are read again on every resume. Boards come from a single Bmob query when the view is created.
 * Icon taps route through openEntrance to an activity chosen by the icon's type. Board taps toggle
 * folding cells and fetch the named operas lazily, then push them into that board's row adapter,
 * looked up by object id in boardAdapter.adapters.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.couplower.yu.R;
import com.telnovan.huangmei.ui.BottomBarScrollListener;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.ramotion.foldingcell.FoldingCell;
import com.telnovan.huangmei.entity.Board;
import com.telnovan.huangmei.entity.Opera;
import com.telnovan.huangmei.mvvm.SimpleBrvahAdapter;
import com.telnovan.huangmei.mvvm.acc.AccActivity;
import com.telnovan.huangmei.mvvm.artist.ArtistListActivity;
import com.telnovan.huangmei.mvvm.board.BoardListActivity;
import com.telnovan.huangmei.mvvm.board.BoardListAdapter;
import com.telnovan.huangmei.mvvm.drama.DramasActivity;
import com.telnovan.huangmei.mvvm.genre.GenreListActivity;
import com.telnovan.huangmei.mvvm.home.HomeIconAdapter;
import com.telnovan.huangmei.mvvm.news.NewsListActivity;
import com.telnovan.huangmei.mvvm.opera.CachedOperasActivity;
import com.telnovan.huangmei.mvvm.opera.OperasActivity;
import com.telnovan.huangmei.mvvm.search.SearchActivity;
import com.telnovan.huangmei.mvvm.xmly.XMLYAlbumListActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The home screen's first tab: the entrance icons of the online config (pref "home_entrance_icons")
 * on top, then the boards (Bmob Board) as folding cells. A tap on a board unfolds or folds its
 * cell; the cell last tapped is unfoldedCell, which HomeActivity's back folds.
 */
public class NewsFragment extends TabFragment {
    /**
     * Null until the first board tap. Kept so that a tap on a different board can fold this one
     * first.
     */
    public FoldingCell unfoldedCell;

    public RecyclerView homeList;
    public RecyclerView iconList;
    public HomeIconAdapter iconAdapter;
    public BoardListAdapter boardAdapter;
    /**
     * Both lists are final. They are only cleared and refilled in place, each time followed by
     * notifyDataSetChanged on their adapter.
     */
    public final ArrayList icons = new ArrayList();
    public final ArrayList boards = new ArrayList();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_news, container, false);
        Context context = inflater.getContext();
        this.homeList = (RecyclerView) root.findViewById(R.id.rv_home);
        this.homeList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        this.homeList.addOnScrollListener(new BottomBarScrollListener());
        // Inflated with homeList only for layout params (attach false). It is added to the board
        // adapter as a header below, so the icons scroll together with the boards.
        View header = inflater.inflate(R.layout.header_home_icons, this.homeList, false);
        this.iconList = (RecyclerView) header.findViewById(R.id.rv_home_icons);
        this.iconAdapter = new HomeIconAdapter(R.layout.item_home_icon, this.icons);
        this.iconAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                openEntrance((IconTitleItem) adapter.getItem(position));
            }
        });
        this.iconList.setLayoutManager(new GridLayoutManager(context, 5));
        this.iconList.setAdapter(this.iconAdapter);
        // Must run after iconAdapter is assigned, because loadEntranceIcons returns at once while
        // it is null.
        loadEntranceIcons();

        BoardListAdapter adapter = new BoardListAdapter(R.layout.item_board, this.boards);
        // Maps a board's object id to its row adapter. onBoardClick reads it to deliver fetched
        // operas.
        adapter.adapters = new HashMap();
        // Same cell width as the board list: the screen width minus 40dp.
        adapter.itemWidth = (int) (ContextUtils.getScreenWidth(context) - ContextUtils.getDensity(context) * 40.0f);
        adapter.addHeaderView(header);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                onBoardClick(view, position);
            }
        });
        this.boardAdapter = adapter;
        this.homeList.setAdapter(adapter);
        // The query answers asynchronously. Until it does, the list shows only the icon header.
        loadBoards();
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The online config may have been applied since the icons were read.
        loadEntranceIcons();
    }

    /**
     * Reads the entrance icons from the pref "home_entrance_icons" (a JSON array of IconTitleItem).
     * An icon name that is not a URL names a drawable of the app. No or bad JSON hides the icons.
     */
    public final void loadEntranceIcons() {
        // Before onCreateView has built the adapter there is nothing to fill. iconList is assigned
        // just before iconAdapter, so this guard also protects its use below.
        if (this.iconAdapter == null) {
            return;
        }
        String json = AppPrefs.prefs.getString("home_entrance_icons", "");
        List items = null;
        // A blank string skips parsing and ends up clearing the icons, just as bad JSON does.
        if (json != null && json.trim().length() != 0) {
            try {
                // The TypeToken keeps the element type, so Gson builds IconTitleItem objects
                // rather than generic maps.
                items = (List) new Gson().fromJson(json, new TypeToken<ArrayList<IconTitleItem>>() {}.getType());
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
        // Cleared even when parsing failed, so stale icons never outlive a config that no longer
        // parses.
        this.icons.clear();
        if (items != null) {
            Context context = this.iconList.getContext();
            for (Object o : items) {
                IconTitleItem item = (IconTitleItem) o;
                // A JSON null element in the array gives a null entry, which is skipped.
                if (item == null) {
                    continue;
                }
                // Names starting with http are kept unresolved. An empty name keeps the item
                // without a drawable id. getIdentifier returns 0 when no drawable has that name.
                if (!item.getIcName().startsWith("http") && item.getIcName().length() != 0) {
                    item.setIc(context.getResources().getIdentifier(item.getIcName(), "drawable", context.getPackageName()));
                }
                this.icons.add(item);
            }
        }
        // GONE rather than INVISIBLE, so an empty grid takes no room in the header.
        this.iconList.setVisibility(this.icons.isEmpty() ? View.GONE : View.VISIBLE);
        this.iconAdapter.notifyDataSetChanged();
    }

    /**
     * Opens the screen the entrance names by its type: opera, artist, show (the dramas), board,
     * genre, cached (the cached operas), acc, news, xmly and search. news and xmly search for the
     * item's keyword, else the pref "home_keyword"; search starts from the item's keyword, else the
     * pref "home_search_keyword". Other types open nothing.
     */
    public final void openEntrance(IconTitleItem item) {
        Context context = getContext();
        // getContext is null once the fragment is detached, so a late tap opens nothing.
        if (item == null || context == null) {
            return;
        }
        // Only null falls back to a pref. An empty keyword is passed on unchanged.
        String keyword = item.getKeyword();
        Intent intent;
        // Type matching is exact and case-sensitive. For example, "Opera" falls to default and
        // opens nothing.
        switch (item.getType()) {
            case "opera":
                intent = new Intent(context, OperasActivity.class);
                break;
            case "artist":
                intent = new Intent(context, ArtistListActivity.class);
                break;
            case "show":
                intent = new Intent(context, DramasActivity.class);
                break;
            case "board":
                intent = new Intent(context, BoardListActivity.class);
                break;
            case "genre":
                intent = new Intent(context, GenreListActivity.class);
                break;
            case "cached":
                intent = new Intent(context, CachedOperasActivity.class);
                break;
            case "acc":
                intent = new Intent(context, AccActivity.class);
                break;
            case "news":
                intent = new Intent(context, NewsListActivity.class);
                intent.putExtra("KEYWORD", keyword != null ? keyword : AppPrefs.prefs.getString("home_keyword", ""));
                intent.putExtra("SHOW_KEYWORD", true);
                break;
            case "xmly":
                // Starts its own activity through the companion helper and returns, so the shared
                // startActivity below is skipped.
                XMLYAlbumListActivity.Companion.intoActivity(context,
                        keyword != null ? keyword : AppPrefs.prefs.getString("home_keyword", ""));
                return;
            case "search":
                intent = new Intent(context, SearchActivity.class);
                intent.putExtra("keyword", keyword != null ? keyword : AppPrefs.prefs.getString("home_search_keyword", ""));
                break;
            default:
                return;
        }
        startActivity(intent);
    }

    /** Boards not deleted, highest sort first (the board list's query). */
    public final void loadBoards() {
        BmobQuery query = new BmobQuery();
        query.order("-sort");
        query.addWhereNotEqualTo("isDeleted", Boolean.TRUE);
        query.findObjects(new FindListener<Board>() {
            @Override
            public void done(List<Board> list, BmobException e) {
                // A failure keeps what is shown.
                if (e == null && list != null && boardAdapter != null) {
                    // clear followed by addAll keeps the same list object the adapter was built
                    // on.
                    boards.clear();
                    boards.addAll(list);
                    boardAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Folds the cell opened before (if another), then unfolds or folds the tapped one, which becomes
     * unfoldedCell. The first tap on a board fetches the operas its operaString names.
     */
    public final void onBoardClick(View view, int position) {
        // Any clicked view that is not a FoldingCell is ignored.
        if (!(view instanceof FoldingCell)) {
            return;
        }
        FoldingCell cell = (FoldingCell) view;
        // Only a different cell that is still unfolded gets folded. Tapping the same cell again
        // skips this step and lets toggle close it.
        if (this.unfoldedCell != null && this.unfoldedCell != cell && this.unfoldedCell.isUnfolded()) {
            this.unfoldedCell.fold(false);
        }
        cell.toggle(false);
        // Assigned even when toggle has just folded the cell, so unfoldedCell can hold a folded
        // cell. The isUnfolded check above allows for that.
        this.unfoldedCell = cell;
        final Board board = (Board) this.boards.get(position);
        // A non-null relatedOperas means a fetch has finished or is still running, so later taps
        // send no second query.
        if (board.relatedOperas != null || board.operaString == null) {
            return;
        }
        // operaString lists opera titles separated by commas (ASCII or full-width)
        final ArrayList<String> names = new ArrayList<>();
        // For example, "A, B，,C" splits into "A", " B", "" and "C", which gives A, B and C after
        // trimming and dropping blanks.
        for (String name : board.operaString.split("[,，]")) {
            if (!name.trim().isEmpty()) {
                names.add(name.trim());
            }
        }
        if (names.isEmpty()) {
            return;
        }
        // This empty placeholder marks the request as in flight. It goes back to null on an error
        // or when nothing matches, so the next tap tries again.
        board.relatedOperas = new ArrayList<>();
        BmobQuery<Opera> query = new BmobQuery<>();
        query.addWhereContainedIn("title", names);
        query.addWhereNotEqualTo("isDeleted", Boolean.TRUE);
        query.findObjects(new FindListener<Opera>() {
            @Override
            public void done(List<Opera> list, BmobException e) {
                if (e != null || list == null || list.isEmpty()) {
                    board.relatedOperas = null;
                    return;
                }
                // In the order operaString names them
                ArrayList<Opera> operas = EventTracker.filterOperas(new ArrayList<>(list), names.toArray(new String[0]));
                board.relatedOperas = operas;
                // If no row adapter is registered for this board yet, the result is still kept in
                // board.relatedOperas.
                SimpleBrvahAdapter row = boardAdapter.adapters.get(board.getObjectId());
                if (row != null) {
                    row.addData(operas);
                }
            }
        });
    }
}
