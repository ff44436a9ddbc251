/*
 * Binds one news item to a card holding an image, a title and a time. The constructor or
 * setBoundVariable marks dirtyFlags and schedules a rebind; bindChanges later takes and clears the
 * flags under the lock and pushes the news fields into the views. Every switch on variant has
 * identical branches, so variant changes no behaviour.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.couplower.yu.R;
import com.telnovan.huangmei.mvvm.hmnews.HmNews;

public final class HmNewsItemBinding extends DataBindingBase {
    /**
     * Bit 1 means the news variable changed and bit 2 marks the initial bind; bindChanges reacts
     * to either.
     */
    public long dirtyFlags;

    public final TextView time;
    public final ImageView image;
    public final TextView title;
    public final int variant;
    public HmNews news;

    public HmNewsItemBinding(int variant, View view) {
        super(view, 0, null);
        this.variant = variant;
        // Four views are mapped from the root: the card at index 0, then image, title and time,
        // each with its tag cleared.
        Object[] bindings = mapViews(view, 4, null);
        dirtyFlags = -1L;
        ((CardView) bindings[0]).setTag(null);
        image = (ImageView) bindings[1];
        image.setTag(null);
        title = (TextView) bindings[2];
        title.setTag(null);
        time = (TextView) bindings[3];
        time.setTag(null);
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Setting 2 overwrites the -1 above, so the first bindChanges runs once with news
            // still null, leaving title and time null and the image visible.
            this.dirtyFlags = 2;
        }
        scheduleRebind();
    }

    @Override
    public final boolean setBoundVariable(int variableId, Object value) {
        // Only variable id 2 is accepted, stored as the news and flagged with bit 1; any other id
        // returns false and changes nothing.
        switch (variant) {
            case 0: {
                boolean res;
                if (2 == variableId) {
                    this.news = (HmNews) value;
                    synchronized (this) {
                        dirtyFlags |= 1L;
                    }
                    notifyPropertyChanged(2);
                    scheduleRebind();
                    res = true;
                } else {
                    res = false;
                }
                return res;
            }
            default: {
                boolean res;
                if (2 == variableId) {
                    this.news = (HmNews) value;
                    synchronized (this) {
                        dirtyFlags |= 1L;
                    }
                    notifyPropertyChanged(2);
                    scheduleRebind();
                    res = true;
                } else {
                    res = false;
                }
                return res;
            }
        }
    }

    @Override
    public final boolean hasChanges() {
        switch (variant) {
            case 0: {
                boolean res = false;
                synchronized (this) {
                    // Any non-zero flag counts as a pending change; the read is done under the
                    // same lock bindChanges uses.
                    if (dirtyFlags != 0L) {
                        res = true;
                    }
                }
                return res;
            }
            default:
            {
                boolean res = false;
                synchronized (this) {
                    if (dirtyFlags != 0L) {
                        res = true;
                    }
                }
                return res;}
        }
    }

    @Override
    public final boolean onFieldChanged(int localFieldId, int fieldId, Object object) {
        switch (variant) {
            // No observable fields are watched, so field changes never request a rebind.
            case 0:
            {return false;}
            default:
            {return false;}
        }
    }

    @Override
    public final void bindChanges() {
        switch (variant) {
            case 0: {
                long dirtyFlags;
                // Copying and zeroing together under the lock means a flag set during binding
                // survives for the next pass instead of being lost.
                synchronized (this) {
                    dirtyFlags = this.dirtyFlags;
                    this.dirtyFlags = 0L;
                }
                String timeS = null, titleS = null, imageS = null;
                boolean imageNull = false;
                HmNews news = this.news;
                if ((dirtyFlags & 3L) != 0L) {
                    if (news != null) {
                        titleS = news.getTitle();
                        timeS = news.getTime();
                        imageS = news.getImage();
                    }
                    // Only an empty non-null image string hides the image: null or non-empty
                    // leaves it visible, so an image of "" gives GONE.
                    imageNull = imageS != null && imageS.isEmpty();
                    if ((dirtyFlags & 3L) != 0L) {
                        // Bits 4 and 8 go only into the local copy and are not read afterwards.
                        if (imageNull) dirtyFlags |= 8L;
                        else dirtyFlags |= 4L;
                    }
                }
                int imageViewV = (dirtyFlags & 3L) != 0L ?
                        imageNull ? View.GONE : View.VISIBLE : 0;
                if ((dirtyFlags & 3L) != 0L) {
                    this.image.setVisibility(imageViewV);
                    // ImageLoader2.bindImage is called even when the image is hidden, with the
                    // possibly empty or null string.
                    ImageLoader2.bindImage(this.image, imageS, false);
                    TextBinder.setText(this.title, titleS);
                    TextBinder.setText(this.time, timeS);
                }
                return;
            }
            default: {
                long dirtyFlags;
                synchronized (this) {
                    dirtyFlags = this.dirtyFlags;
                    this.dirtyFlags = 0L;
                }
                String timeS = null, titleS = null, imageS = null;
                boolean imageNull = false;
                HmNews news = this.news;
                if ((dirtyFlags & 3L) != 0L) {
                    if (news != null) {
                        titleS = news.getTitle();
                        timeS = news.getTime();
                        imageS = news.getImage();
                    }
                    imageNull = imageS != null && imageS.isEmpty();
                    if ((dirtyFlags & 3L) != 0L) {
                        if (imageNull) dirtyFlags |= 8L;
                        else dirtyFlags |= 4L;
                    }
                }
                int imageViewV = (dirtyFlags & 3L) != 0L ?
                        imageNull ? View.GONE : View.VISIBLE : 0;
                if ((dirtyFlags & 3L) != 0L) {
                    this.image.setVisibility(imageViewV);
                    ImageLoader2.bindImage(this.image, imageS, false);
                    TextBinder.setText(this.title, titleS);
                    TextBinder.setText(this.time, timeS);
                }
                return;
            }
        }
    }
}
