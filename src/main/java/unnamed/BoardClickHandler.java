/*
 * Handles the board list's pull-to-refresh and its row taps. A tap toggles the tapped folding
 * cell. If the board's operas are not loaded yet, the tap also starts a Bmob query for the operas
 * named in its operaString. The query result goes to BoardOperasFetchCallback together with the
 * parsed names and the row position, so the reply can be matched to its board.
 */
package unnamed;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.bmob.v3.BmobQuery;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ramotion.foldingcell.FoldingCell;
import com.telnovan.huangmei.entity.Board;
import com.telnovan.huangmei.entity.Opera;
import com.telnovan.huangmei.mvvm.board.BoardListActivity;
import com.telnovan.huangmei.mvvm.board.BoardOperasFetchCallback;

import java.util.ArrayList;

/**
 * BoardListActivity's list handler. A pull reloads the boards. A tap on a board folds or unfolds
 * its cell and, the first time, fetches the operas its operaString names.
 */
public final class BoardClickHandler implements BaseQuickAdapter.OnItemClickListener,
        SwipeRefreshLayout.OnRefreshListener {
    public final BoardListActivity activity;

    public BoardClickHandler(BoardListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        activity.loadBoards();
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only a FoldingCell row is toggled, but the fetch below runs whatever the view type.
        if (view instanceof FoldingCell) {
            ((FoldingCell) view).toggle(false);
        }
        Board board = (Board) activity.boards.get(position);
        // A board with relatedOperas already set, or with no operaString, ends here, so no query
        // is made for it.
        if (board.relatedOperas != null || board.operaString == null) {
            return;
        }
        // operaString lists opera titles separated by commas (ASCII or full-width)
        ArrayList<String> ops = new ArrayList<>();
        // Example: "A, B，,C " splits into "A", " B", "" and "C ", which gives [A, B, C]. Blank
        // pieces are dropped and the rest are trimmed.
        for (String name : board.operaString.split("[,，]")) {
            if (!name.trim().isEmpty()) {
                ops.add(name.trim());
            }
        }
        if (ops.isEmpty()) {
            return;
        }
        activity.showLoading();
        BmobQuery<Opera> query = new BmobQuery<>();
        // Matches operas whose title is one of the names and whose isDeleted is not true.
        query.addWhereContainedIn("title", ops);
        query.addWhereNotEqualTo("isDeleted", Boolean.TRUE);
        query.findObjects(new BoardOperasFetchCallback(activity, ops, position));
    }
}
