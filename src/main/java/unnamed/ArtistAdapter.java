/*
 * Feeds a RecyclerView from one shared list that mixes Artist and TTNativeExpressAd objects,
 * choosing each row's holder by the element's class and adding one trailing footer position. Taps
 * on artist rows reach the item-click listener with a position checked against the list. The
 * footer drives paging: binding it while more data exists sets loading and posts onLoadMore. The
 * owner must then clear loading, update hasMoreData and notify the adapter.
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
import com.telnovan.huangmei.mvvm.artist.Artist;

import java.util.ArrayList;

/**
 * Rows of ArtistListActivity: the artists (list kept, not copied) with feed ads mixed in, and a
 * footer while the list is not empty. Binding the footer while hasMoreData asks the load-more
 * listener once; loading stays true until the owner resets it after the page arrived.
 */
public final class ArtistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** Gets the list position of the tapped row. */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /** Asked for the next page when the footer comes into view. */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * View-type codes from getItemViewType, used only in onCreateViewHolder; at bind time holders
     * are told apart by their class instead.
     */
    private static final int TYPE_ARTIST = 0;
    private static final int TYPE_AD = 1;
    private static final int TYPE_FOOTER = 2;

    /**
     * Read by position on every call, and any element that is not a TTNativeExpressAd is cast to
     * Artist when bound, so another type fails with ClassCastException.
     */
    public final ArrayList items;
    /**
     * Set to true here and never cleared in this class, so no further page is requested until the
     * owner resets it.
     */
    public boolean loading;
    /**
     * Passed to the footer's show on each bind, and while false it blocks every load-more request.
     */
    public boolean hasMoreData = true;
    private OnItemClickListener itemClickListener;
    private OnLoadMoreListener loadMoreListener;

    public ArtistAdapter(ArrayList items) {
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows, so there is no footer either; otherwise one extra slot
        // holds the footer, e.g. 10 items give 11 rows with the footer at position 10.
        return items.isEmpty() ? 0 : items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Any position at or past the list size is the footer slot.
        if (position >= items.size()) {
            return TYPE_FOOTER;
        }
        return items.get(position) instanceof TTNativeExpressAd ? TYPE_AD : TYPE_ARTIST;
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
        final ArtistHolder holder = new ArtistHolder(inflater.inflate(R.layout.item_artist, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time rather than captured, because holders are recycled and rows
                // move; NO_POSITION (-1) and the footer slot are filtered out.
                int position = holder.getBindingAdapterPosition();
                if (itemClickListener != null && position >= 0 && position < items.size()) {
                    itemClickListener.onItemClick(v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AdViewHolder) {
            LoadMoreFooter.bindAd((AdViewHolder) holder, (TTNativeExpressAd) items.get(position));
        } else if (holder instanceof LoadMoreFooter) {
            ((LoadMoreFooter) holder).show(hasMoreData);
            // Posting defers the callback past the current layout pass, so the listener can change
            // the list and notify the adapter without doing it during binding.
            if (hasMoreData && !loading && loadMoreListener != null) {
                loading = true;
                holder.itemView.post(new Runnable() {
                    @Override
                    public void run() {
                        loadMoreListener.onLoadMore();
                    }
                });
            }
        } else {
            ((ArtistHolder) holder).bind((Artist) items.get(position));
        }
    }

    static final class ArtistHolder extends RecyclerView.ViewHolder {
        final ImageView banner;
        final TextView name;
        final TextView genre;
        final TextView role;
        final TextView special;
        final TextView orgName;

        ArtistHolder(View itemView) {
            super(itemView);
            banner = itemView.findViewById(R.id.iv_banner);
            name = itemView.findViewById(R.id.tv_name);
            genre = itemView.findViewById(R.id.tv_genre);
            role = itemView.findViewById(R.id.tv_role);
            special = itemView.findViewById(R.id.tv_special);
            orgName = itemView.findViewById(R.id.tv_org);
        }

        void bind(Artist artist) {
            // Falls back to the avatar only when banner is null; an empty banner string is still
            // passed on.
            AppUtilsKt.loadImage(banner, artist.banner != null ? artist.banner : artist.avatar);
            name.setText(artist.getName());
            setOptional(genre, artist.genre);
            setOptional(role, artist.role);
            setOptional(special, artist.special);
            setOptional(orgName, artist.orgName);
        }

        private static void setOptional(TextView view, String text) {
            view.setText(text);
            // Null or empty text collapses the view with GONE, so it takes no space in the row.
            view.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }
}
