/*
 * Renders one rating row for each element of the activity's artists list, reading that list on
 * every count and bind, so the activity owns the data. Each bind sets the binding's activity and
 * item variables and flushes them at once. It then fills rank and count by hand and attaches an
 * ArtistTagClickListener for the row's position.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.couplower.yu.R;
import com.telnovan.huangmei.BR;
import com.telnovan.huangmei.mvvm.artist.Artist;
import com.telnovan.huangmei.mvvm.artist.ArtistRatingActivity;

/**
 * Rows of ArtistRatingActivity (kind 0): rank, avatar and name (data-bound item_artist_rating)
 * and the flower count of each artist in activity.artists; a tap opens that artist.
 */
public final class ArtistRatingAdapter extends RecyclerView.Adapter<ArtistRatingAdapter.Holder> {
    public final ArtistRatingActivity activity;
    public final int kind;

    public ArtistRatingAdapter(ArtistRatingActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public int getItemCount() {
        return activity.artists.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.item_artist_rating, parent, false);
        return new Holder(binding);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Artist artist = (Artist) activity.artists.get(position);
        holder.binding.setVariable(BR.activity, activity);
        holder.binding.setVariable(BR.item, artist);
        // Applies the bindings now instead of on the next frame, so a recycled row does not
        // briefly show the previous artist.
        holder.binding.executePendingBindings();
        // The rank is the position plus one, e.g. position 0 shows 1, so it follows list order.
        holder.rank.setText(String.valueOf(position + 1));
        // A null ratingCount shows 0 rather than the text null.
        holder.count.setText(String.valueOf(artist.ratingCount == null ? 0 : artist.ratingCount));
        // A new listener is made on every bind, so it carries this row's current position.
        holder.itemView.setOnClickListener(new ArtistTagClickListener(activity, position, 1));
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        final ViewDataBinding binding;
        final TextView rank;
        final TextView count;

        Holder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            View root = binding.getRoot();
            rank = root.findViewById(R.id.tv_rank);
            count = root.findViewById(R.id.tv_rating_count);
        }
    }
}
