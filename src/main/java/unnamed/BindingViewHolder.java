package unnamed;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.couplower.yu.R;
import com.google.android.material.imageview.ShapeableImageView;
import com.telnovan.huangmei.entity.Opera;
import com.telnovan.huangmei.framework.KBaseActivity;
import com.telnovan.huangmei.mvvm.genre.Genre;
import com.telnovan.huangmei.mvvm.nlg.Knowledge;

import net.wujingchao.android.view.SimpleTagImageView;

/**
 * Binding for three layouts: 0 shows a knowledge item, 1 a genre, any other value an opera.
 */
public final class BindingViewHolder extends DataBindingBase implements BindingListener {

    public final int variant;

    public final TextView textView;

    public final View sideView;

    private long mDirtyFlags;

    public KeyEvent.Callback imageOrHost;

    public Object viewOrOpera;

    public final Object viewOrClick;

    public Object itemOrText;

    public BindingViewHolder(int variant, View view) {
        // The genre layout maps four views, the others six.
        this(variant, view, DataBindingBase.mapBindings(view, variant == 1 ? 4 : 6, null));
    }

    /**
     * bindings is indexed per layout. Variant 1 builds the genre layout, 2 the opera layout, and
     * any other value the knowledge layout that updateViews uses for variant 0. The shared fields
     * hold different views in each, so the casts in updateViews must match this setup.
     */
    private BindingViewHolder(int variant, View view, Object[] bindings) {
        super(view, 0, null);
        this.variant = variant;
        switch (variant) {
            case 1: {
                View image = (ShapeableImageView) bindings[1];
                TextView name = (TextView) bindings[2];
                this.sideView = image;
                this.textView = name;
                // -1 marks everything dirty while the views are wired, then the flags are narrowed
                // to the bits this layout uses.
                this.mDirtyFlags = -1L;
                image.setTag(null);
                ((RelativeLayout) bindings[0]).setTag(null);
                View button = (TextView) bindings[3];
                this.viewOrOpera = button;
                button.setTag(null);
                name.setTag(null);
                view.setTag(R.id.dataBinding, this);
                // In the genre layout, viewOrClick holds the click listener rather than a view.
                this.viewOrClick = new ClickListener(1, 0, this);
                synchronized (this) {
                    // Bit 4 means the listener is not yet attached, so the first rebind attaches
                    // it to the button.
                    this.mDirtyFlags = 4L;
                }
                requestRebind();
                return;
            }
            case 2: {
                View card = (CardView) bindings[0];
                View avatar = (ImageView) bindings[1];
                View tagImage = (SimpleTagImageView) bindings[2];
                TextView artist = (TextView) bindings[4];
                View title = (TextView) bindings[3];
                this.imageOrHost = avatar;
                this.sideView = tagImage;
                this.textView = artist;
                this.itemOrText = title;
                this.mDirtyFlags = -1L;
                card.setTag(null);
                avatar.setTag(null);
                View playName = (TextView) bindings[5];
                this.viewOrClick = playName;
                playName.setTag(null);
                tagImage.setTag(null);
                artist.setTag(null);
                title.setTag(null);
                view.setTag(R.id.dataBinding, this);
                synchronized (this) {
                    // Bit 2 falls inside mask 3, so the first rebind binds the views even before
                    // an opera is set.
                    this.mDirtyFlags = 2L;
                }
                requestRebind();
                return;
            }
            default: {
                TextView content = (TextView) bindings[4];
                View divider = (View) bindings[2];
                this.textView = content;
                this.sideView = divider;
                this.mDirtyFlags = -1L;
                ((CardView) bindings[0]).setTag(null);
                View image = (ImageView) bindings[1];
                this.imageOrHost = image;
                image.setTag(null);
                View secondImage = (ImageView) bindings[3];
                this.viewOrOpera = secondImage;
                secondImage.setTag(null);
                View thirdImage = (ImageView) bindings[5];
                this.viewOrClick = thirdImage;
                thirdImage.setTag(null);
                content.setTag(null);
                divider.setTag(null);
                view.setTag(R.id.dataBinding, this);
                synchronized (this) {
                    // Bit 2 falls inside mask 3, so the first rebind binds the views even before a
                    // knowledge item is set.
                    this.mDirtyFlags = 2L;
                }
                requestRebind();
                return;
            }
        }
    }

    /**
     * Used by the genre layout: imageOrHost holds the host and itemOrText the genre. Clicks do
     * nothing until a host is set, and the host must be a KBaseActivity.
     */
    @Override
    public void onItemClick(int i) {
        AppContext host = (AppContext) this.imageOrHost;
        Genre genre = (Genre) this.itemOrText;
        if (host != null) {
            ((KBaseActivity) host).searchGenre(genre);
        }
    }

    /**
     * Each branch takes and clears the dirty bits under the lock, then touches views only when a
     * relevant bit was set. Visibility 0 is VISIBLE and 8 is GONE.
     */
    @Override
    public final void updateViews() {
        int visibility = 8;
        String text = null;
        int visible = 1;
        switch (this.variant) {
            case 0: {
                long dirtyFlags;
                synchronized (this) {
                    dirtyFlags = this.mDirtyFlags;
                    this.mDirtyFlags = 0L;
                }
                Knowledge knowledge = (Knowledge) this.itemOrText;
                long changed = dirtyFlags & 3L;
                String content;
                if (changed != 0L) {
                    String image;
                    if (knowledge != null) {
                        text = knowledge.getContent();
                        image = knowledge.getImage();
                    } else {
                        image = null;
                    }
                    // Missing or empty content hides both extra images and the side view.
                    if ((text != null ? text.length() : 0) <= 0) {
                        visible = 0;
                    }
                    if (changed != 0L) {
                        if (visible != 0) {
                            // Bits 4 and 8 record which visibility branch was taken; this method
                            // does not read them again.
                            dirtyFlags |= 8L;
                        } else {
                            dirtyFlags |= 4L;
                        }
                    }
                    if (visible != 0) {
                        visibility = 0;
                    }
                    content = text;
                    text = image;
                } else {
                    // With no relevant bit set, these values go unused because the views are not
                    // touched.
                    visibility = 0;
                    content = null;
                }
                if ((dirtyFlags & 3L) != 0L) {
                    BindingAdapters.loadImage((ImageView) this.imageOrHost, text, false);
                    ((ImageView) this.viewOrOpera).setVisibility(visibility);
                    ((ImageView) this.viewOrClick).setVisibility(visibility);
                    TextBinder.setText(this.textView, content);
                    this.sideView.setVisibility(visibility);
                }
                return;
            }
            case 1: {
                long dirtyFlags;
                synchronized (this) {
                    dirtyFlags = this.mDirtyFlags;
                    this.mDirtyFlags = 0L;
                }
                Genre genre = (Genre) this.itemOrText;
                // Mask 6 covers the genre (bit 2) and the initial listener binding (bit 4);
                // setting only the host (bit 1) does not reload image or name.
                long changed = 6L & dirtyFlags;
                String nameStr;
                if (changed != 0L && genre != null) {
                    nameStr = genre.getName();
                    text = genre.getThumbnail();
                } else {
                    nameStr = null;
                }
                if (changed != 0L) {
                    BindingAdapters.loadImage((ShapeableImageView) this.sideView, text, true);
                    TextBinder.setText(this.textView, nameStr);
                }
                // Only the constructor sets bit 4, so the listener is attached once, on the first
                // rebind.
                if ((dirtyFlags & 4L) != 0L) {
                    ((TextView) this.viewOrOpera).setOnClickListener((ClickListener) this.viewOrClick);
                }
                return;
            }
            default: {
                long dirtyFlags;
                synchronized (this) {
                    dirtyFlags = this.mDirtyFlags;
                    this.mDirtyFlags = 0L;
                }
                // In the opera layout, the item is kept in viewOrOpera.
                Opera opera = (Opera) this.viewOrOpera;
                long changed = dirtyFlags & 3L;
                String artist;
                String displayPlayName;
                int tagVisibility;
                String title;
                if (changed != 0L) {
                    String avatar;
                    int type;
                    if (opera != null) {
                        text = opera.title;
                        artist = opera.artist;
                        displayPlayName = opera.getDisplayPlayName();
                        avatar = opera.avatar;
                        type = opera.type;
                    } else {
                        type = 0;
                        artist = null;
                        displayPlayName = null;
                        avatar = null;
                    }
                    int tagged;
                    // Type -1 shows the tag image and hides the artist and play-name views. Any
                    // other type, or a null opera, does the reverse.
                    if (type == -1) {
                        tagged = 1;
                    } else {
                        tagged = 0;
                    }
                    if (type == -1) {
                        visible = 0;
                    }
                    if (changed != 0L) {
                        if (tagged != 0) {
                            dirtyFlags |= 8L;
                        } else {
                            dirtyFlags |= 4L;
                        }
                    }
                    // Bits 16 and 32 record the visibility branch; they are not read afterwards.
                    if ((dirtyFlags & 3L) != 0L) {
                        dirtyFlags = (visible != 0 ? 32L : 16L) | dirtyFlags;
                    }
                    tagVisibility = tagged != 0 ? 0 : 8;
                    if (visible != 0) {
                        visibility = 0;
                    }
                    title = text;
                    text = avatar;
                } else {
                    tagVisibility = 0;
                    visibility = 0;
                    artist = null;
                    displayPlayName = null;
                    title = null;
                }
                if ((dirtyFlags & 3L) != 0L) {
                    BindingAdapters.loadImage((ImageView) this.imageOrHost, text, false);
                    ((TextView) this.viewOrClick).setVisibility(visibility);
                    TextBinder.setText((TextView) this.viewOrClick, displayPlayName);
                    ((SimpleTagImageView) this.sideView).setVisibility(tagVisibility);
                    this.textView.setVisibility(visibility);
                    TextBinder.setText(this.textView, artist);
                    TextBinder.setText((TextView) this.itemOrText, title);
                }
                return;
            }
        }
    }

    /**
     * Every layout reports pending work whenever any dirty bit is set.
     */
    @Override
    public final boolean hasPendingUpdates() {
        boolean z;
        switch (this.variant) {
            case 0:
                synchronized (this) {
                    z = this.mDirtyFlags != 0;
                }
                return z;
            case 1:
                synchronized (this) {
                    z = this.mDirtyFlags != 0;
                }
                return z;
            default:
                synchronized (this) {
                    z = this.mDirtyFlags != 0;
                }
                return z;
        }
    }

    /**
     * No observable fields are tracked, so field changes never trigger a rebind here.
     */
    @Override
    public final boolean onFieldChanged(int i, int i2, Object obj) {
        switch (this.variant) {
            case 0:
            case 1:
            default:
                return false;
        }
    }

    /**
     * Id 2 sets the item in every layout; id 1 sets the host only in the genre layout. Returns
     * false for ids the layout does not use.
     */
    @Override
    public final boolean setField(int i, Object obj) {
        boolean z;
        z = true;
        switch (this.variant) {
            case 0:
                if (2 == i) {
                    this.itemOrText = (Knowledge) obj;
                    synchronized (this) {
                        this.mDirtyFlags |= 1;
                    }
                    notifyPropertyChanged(2);
                    requestRebind();
                } else {
                    z = false;
                }
                return z;
            case 1:
                if (1 == i) {
                    this.imageOrHost = (AppContext) obj;
                    synchronized (this) {
                        this.mDirtyFlags |= 1;
                    }
                    notifyPropertyChanged(1);
                    requestRebind();
                } else if (2 == i) {
                    this.itemOrText = (Genre) obj;
                    synchronized (this) {
                        this.mDirtyFlags |= 2;
                    }
                    notifyPropertyChanged(2);
                    requestRebind();
                } else {
                    z = false;
                }
                return z;
            default:
                if (2 == i) {
                    this.viewOrOpera = (Opera) obj;
                    synchronized (this) {
                        this.mDirtyFlags |= 1;
                    }
                    notifyPropertyChanged(2);
                    requestRebind();
                } else {
                    z = false;
                }
                return z;
        }
    }
}
