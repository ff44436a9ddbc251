/*
 * Binds each Board into a FoldingCell: it first folds a recycled open cell and sizes it from
 * itemWidth, then fills the texts, colour and images. The cell's horizontal list gets a fresh
 * OperaRowAdapter over a copy of the board's related operas, and when adapters is set that adapter
 * is stored under the board's objectId, replacing any stored for it before.
 */
package com.telnovan.huangmei.mvvm.board;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.couplower.yu.R;
import com.ramotion.foldingcell.FoldingCell;
import com.telnovan.huangmei.entity.Board;
import com.telnovan.huangmei.entity.Opera;
import com.telnovan.huangmei.mvvm.SimpleBrvahAdapter;
import com.telnovan.huangmei.ui.OperaActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.GenericCallback;

/**
 * The boards as folding cells: folded, a coloured title bar (avatar, title, artist); unfolded, the
 * cover, the description and a row of the board's operas (a tap opens the opera). Each bound row
 * registers its opera adapter in adapters under the board's objectId, so the opera query can fill
 * it in later.
 */
public final class BoardListAdapter extends BaseQuickAdapter<Board, BaseViewHolder> {
    /** Width of a cell in px (set by the screen: screen width minus 40dp). */
    public int itemWidth;
    /** Opera adapter of each bound board, by objectId. */
    public HashMap<String, SimpleBrvahAdapter> adapters;

    /**
     * boards is handed straight to BaseQuickAdapter as its data.
     */
    public BoardListAdapter(int layoutResId, ArrayList<Board> boards) {
        super(layoutResId, boards);
    }

    @Override
    protected void convert(BaseViewHolder helper, Board item) {
        FoldingCell cell = (FoldingCell) helper.itemView;
        // a recycled cell opened for another board comes back folded
        if (cell.isUnfolded()) {
            cell.fold(true);
        }
        // With itemWidth 0 the layout's own sizes stay; with 1000 the cell is 1000 wide and the
        // cover 500 high, half the width.
        if (itemWidth > 0) {
            ViewGroup.LayoutParams params = cell.getLayoutParams();
            params.width = itemWidth;
            cell.setLayoutParams(params);
            ImageView cover = helper.getView(R.id.iv_board_cover);
            cover.getLayoutParams().height = itemWidth / 2;
        }

        // text() turns null fields into empty strings, so a recycled cell never keeps the previous
        // board's text.
        helper.setText(R.id.tv_board_title, text(item.title));
        helper.setText(R.id.tv_board_artist, text(item.artist));
        helper.setText(R.id.tv_board_content_title, text(item.title));
        helper.setText(R.id.tv_board_desc, text(item.desc));
        View titleBar = helper.getView(R.id.cell_title);
        // With a null colour the title bar is not touched, so it keeps its current background.
        if (item.color != null) {
            try {
                // Trimmed first, so " #1E88E5 " parses; Color.parseColor takes #RRGGBB, #AARRGGBB
                // or a colour name.
                titleBar.setBackgroundColor(Color.parseColor(item.color.trim()));
            } catch (IllegalArgumentException ignored) {
                // keeps the layout's colour
            }
        }
        Glide.with(mContext).load(item.avatar).into((ImageView) helper.getView(R.id.iv_board_avatar));
        // Without a cover image the avatar fills the cover too.
        Glide.with(mContext).load(item.coverImage != null ? item.coverImage : item.avatar)
                .into((ImageView) helper.getView(R.id.iv_board_cover));

        RecyclerView operas = helper.getView(R.id.rv_board_operas);
        // A recycled cell keeps its layout manager, so one is made only the first time.
        if (operas.getLayoutManager() == null) {
            operas.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        }
        // A new list on every bind, so the row adapter never shares the board's own relatedOperas.
        ArrayList<Opera> shown = new ArrayList<>();
        if (item.relatedOperas != null) {
            shown.addAll(item.relatedOperas);
        }
        OperaRowAdapter operaAdapter = new OperaRowAdapter(shown);
        operaAdapter.setOnItemClickListener(new GenericCallback(3, this));
        operas.setAdapter(operaAdapter);
        // Skipped when adapters is null or the board has no objectId yet.
        if (adapters != null && item.getObjectId() != null) {
            adapters.put(item.getObjectId(), operaAdapter);
        }
    }

    /** A tap on an opera of a board's row opens it. */
    public void handleItemClick(BaseQuickAdapter adapter, int position) {
        // The item at position is cast to Opera; OperaActivity.launch gets no shared view here.
        Opera opera = (Opera) adapter.getItem(position);
        OperaActivity.launch(mContext, opera.getObjectId(), opera.avatar, null);
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }

    /** The opera row inside an unfolded cell: avatar and title of each opera (item_board_opera). */
    static final class OperaRowAdapter extends SimpleBrvahAdapter {
        OperaRowAdapter(List<Opera> operas) {
            super(R.layout.item_board_opera, operas);
        }

        @Override
        protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
            // Plain inflation: item_board_opera needs no data binding, so the parent's
            // null-binding check never runs for these rows.
            return createBaseViewHolder(mLayoutInflater.inflate(mLayoutResId, parent, false));
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            // Binds by hand, so BR.activity and BR.item are never set for these rows.
            Opera opera = (Opera) item;
            ((TextView) helper.getView(R.id.tv_opera_title)).setText(text(opera.title));
            Glide.with(mContext).load(opera.avatar).into((ImageView) helper.getView(R.id.iv_opera_avatar));
        }
    }
}
