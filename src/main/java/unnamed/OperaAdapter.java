/*
 * Turns a mixed, untyped list into RecyclerView rows of three view types, chosen per position.
 * Positions past the list are the footer, TTNativeExpressAd entries are ad rows, and anything else
 * is cast to Opera. The owner supplies the list and the listeners and flips the public flags
 * footerVisible, hasMore and loading; the adapter reads them on every bind. A click listener set
 * on each opera holder turns taps into list positions.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.couplower.yu.R;
import com.telnovan.huangmei.entity.Opera;
import com.telnovan.huangmei.mvvm.opera.OperasActivity;

import java.util.ArrayList;

/**
 * Rows of OperasActivity: the operas of the list (kept, not copied) with feed ads mixed in, and a
 * footer while the list is not empty. Binding the footer while more pages are expected asks the
 * load-more listener for the next page once (loading stays true until the owner resets it).
 */
public final class OperaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** Gets the list position of the tapped row. */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /** Asked for the next page when the footer comes into view. */
    public interface LoadMoreListener {
        void onLoadMoreRequested();
    }

    private static final int TYPE_OPERA = 0;
    private static final int TYPE_AD = 1;
    private static final int TYPE_FOOTER = 2;

    /**
     * Must hold only Opera and TTNativeExpressAd objects, since anything that is not an ad is cast
     * to Opera when bound.
     */
    public final ArrayList operas;
    public final OperasActivity activity;
    public boolean footerVisible = true;
    public boolean hasMore = true;
    public boolean loading;
    private OnItemClickListener itemClickListener;
    private LoadMoreListener loadMoreListener;

    public OperaAdapter(ArrayList operas, OperasActivity activity) {
        this.operas = operas;
        this.activity = activity;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnLoadMoreListener(LoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    private boolean showsFooter() {
        // With an empty list no footer row is added, so an empty screen never asks for more pages
        // from a bind.
        return footerVisible && !operas.isEmpty();
    }

    @Override
    public int getItemCount() {
        // Example: 12 operas with the footer shown give 13 rows, the footer at position 12.
        return operas.size() + (showsFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= operas.size()) {
            return TYPE_FOOTER;
        }
        return operas.get(position) instanceof TTNativeExpressAd ? TYPE_AD : TYPE_OPERA;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_AD) {
            return new AdViewHolder(inflater.inflate(R.layout.item_feed_ad, parent, false));
        }
        if (viewType == TYPE_FOOTER) {
            return new LoadMoreFooter(inflater.inflate(R.layout.item_load_more, parent, false));
        }
        final OperaHolder holder = new OperaHolder(inflater.inflate(R.layout.item_opera, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, because holders are reused; NO_POSITION (-1)
                // and indexes past the list are filtered out.
                int position = holder.getBindingAdapterPosition();
                if (itemClickListener != null && position >= 0 && position < operas.size()) {
                    itemClickListener.onItemClick(v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AdViewHolder) {
            LoadMoreFooter.bindAd((AdViewHolder) holder, (TTNativeExpressAd) operas.get(position));
        } else if (holder instanceof LoadMoreFooter) {
            ((LoadMoreFooter) holder).show(hasMore);
            // loading is set before the post, so further binds of the footer in the same pass do
            // not queue a second request.
            if (hasMore && !loading && loadMoreListener != null) {
                loading = true;
                // The call is posted rather than made here, because the listener may change the
                // list, and RecyclerView throws if its adapter is notified while it computes
                // layout.
                holder.itemView.post(new Runnable() {
                    @Override
                    public void run() {
                        loadMoreListener.onLoadMoreRequested();
                    }
                });
            }
        } else {
            ((OperaHolder) holder).bind((Opera) operas.get(position));
        }
    }

    static final class OperaHolder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView title;
        final TextView artist;
        final TextView playName;

        OperaHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_avatar);
            title = itemView.findViewById(R.id.tv_title);
            artist = itemView.findViewById(R.id.tv_artist);
            playName = itemView.findViewById(R.id.tv_play_name);
        }

        void bind(Opera opera) {
            AppUtilsKt.loadImage(avatar, opera.avatar);
            title.setText(opera.title);
            artist.setText(opera.artist);
            String play = opera.getDisplayPlayName();
            playName.setText(play);
            // The play-name line is hidden when empty; getDisplayPlayName must not return null
            // here.
            playName.setVisibility(play.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }
}
