/*
 * Binds one list-item layout per instance to a data object. The constructor pulls three views out
 * of the inflated root, records itself on the root and schedules a first bind. setVariable accepts
 * the item only under variable id 2, stores it, raises bit 1 of dirtyFlags and schedules another
 * bind. executeBindings, run later by the data binding framework, takes and clears the flags under
 * the lock. When bit 1 or bit 2 is set, it loads image URLs through AppUtilsKt.loadImage and
 * writes strings through TextViewBindingAdapter. Variant 2 sets a drawable resource instead, and
 * variant 10 also picks a background, text colour and visibility.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.couplower.yu.R;
import com.google.android.material.imageview.ShapeableImageView;
import androidx.core.content.ContextCompat;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.telnovan.huangmei.entity.FocusNews;
import com.telnovan.huangmei.entity.TitleImage;
import com.telnovan.huangmei.entity.HmAd;
import com.telnovan.huangmei.mvvm.acc.Acc;
import com.telnovan.huangmei.mvvm.artist.Artist;
import com.telnovan.huangmei.mvvm.genre.Genre;
import com.telnovan.huangmei.mvvm.xmly.holder.Album;

import kotlin.jvm.internal.Intrinsics;

/**
 * One binding class serves thirteen item layouts, chosen by variantId. The three Object fields
 * hold different things per variant, so each variant's casts must match what its constructor and
 * setVariable store.
 */
public final class ItemBindingImpl extends ViewDataBinding {
    /**
     * Fixed at construction. Every method switches on it, and an id with no case of its own goes
     * to that switch's default branch.
     */
    public final int variantId;
    /**
     * Bit 1 marks a new item from setVariable, and bit 2 marks a full rebind from the constructor
     * or invalidateAll. Apart from the first assignment in the constructor, each read and write is
     * made while holding this instance's lock.
     */
    public long dirtyFlags;
    /**
     * The caption TextView in most variants, and the first of two TextViews in variants 3, 7 and
     * 10. It is never assigned in variant 5 and stays null there.
     */
    public Object firstTarget;
    /**
     * An image view in most variants, and the second TextView in variants 3, 7 and 10. In variant
     * 5 it is the ImageView found at index 2, and in variant 2 it holds the bound item.
     */
    public Object secondTarget;
    /**
     * The bound item in most variants. In variants 2 and 5 it holds the ShapeableImageView found
     * at index 1.
     */
    public Object dataItem;

    /**
     * Expects a root from which mapBindings returns three views, with index 0 being the root
     * container. The casts on each index must match the layout chosen for variantId, or
     * construction fails with ClassCastException.
     */
    public ItemBindingImpl(int variantId, View root) {
        super((Object) null, root, 0);
        this.variantId = variantId;
        switch (variantId) {
            // Variant 0 has no case below and is set up here, as is any id outside 1 to 12. Index
            // 0 must be a CardView, index 1 an ImageView and index 2 a TextView.
            default: {
                Object[] nodes = mapBindings(null, root, 3, null, null);
                // All bits are set while the views are wired, so hasPendingBindings already
                // reports work. The assignment under the lock below then replaces them with the
                // single full-rebind bit.
                this.dirtyFlags = -1;
                ((CardView)nodes[0]).setTag(null);
                // The image view goes in secondTarget and the TextView in firstTarget, the roles
                // that executeBindings case 0 reads them in.
                this.secondTarget = (ImageView)nodes[1];
                ((View)this.secondTarget).setTag(null);
                this.firstTarget = (TextView)nodes[2];
                ((View)this.firstTarget).setTag(null);
                // Registers this binding on the root view under R.id.dataBinding, where the data
                // binding library looks it up for that view.
                root.setTag(R.id.dataBinding, this);
                // Bit 2 alone means a full rebind. Because executeBindings tests mask 3, this
                // first pass runs even before any item is set, handing null values to both views.
                synchronized(this) {
                    this.dirtyFlags = 2;
                }
                // Schedules executeBindings instead of running it now. If setVariable is called
                // before that pass, the flags read 3 and the item is written in the same pass.
                requestRebind();
                break;
            }
            // Same three-view shape as variant 0, but with a LinearLayout root and a
            // ShapeableImageView that executeBindings case 1 loads the artist avatar into.
            case 1: {
                Object[] nodes = mapBindings(null, root, 3, null, null);
                this.dirtyFlags = -1;
                ((LinearLayout)nodes[0]).setTag(null);
                this.secondTarget = (ShapeableImageView)nodes[1];
                ((View)this.secondTarget).setTag(null);
                this.firstTarget = (TextView)nodes[2];
                ((View)this.firstTarget).setTag(null);
                root.setTag(R.id.dataBinding, this);
                synchronized(this) {
                    this.dirtyFlags = 2;
                }
                requestRebind();
                break;
            }
            // Variant 2 stores its image view in dataItem. setVariable puts the item in
            // secondTarget, and executeBindings reads both fields that way round.
            case 2: {
                Object[] nodes = mapBindings(null, root, 3, null, null);
                this.dataItem = (ShapeableImageView)nodes[1];
                this.dirtyFlags = -1;
                ((View)this.dataItem).setTag(null);
                ((RelativeLayout)nodes[0]).setTag(null);
                this.firstTarget = (TextView)nodes[2];
                ((View)this.firstTarget).setTag(null);
                root.setTag(R.id.dataBinding, this);
                synchronized(this) {
                    this.dirtyFlags = 2;
                }
                requestRebind();
                break;
            }
            // Two TextViews. Index 1 goes in firstTarget for the file name and index 2 in
            // secondTarget for the formatted size.
            case 3: {
                Object[] nodes = mapBindings(null, root, 3, null, null);
                this.dirtyFlags = -1;
                ((RelativeLayout)nodes[0]).setTag(null);
                this.firstTarget = (TextView)nodes[1];
                ((View)this.firstTarget).setTag(null);
                this.secondTarget = (TextView)nodes[2];
                ((View)this.secondTarget).setTag(null);
                root.setTag(R.id.dataBinding, this);
                synchronized(this) {
                    this.dirtyFlags = 2;
                }
                requestRebind();
                break;
            }
            // Same view shape as variant 0 with a RelativeLayout root. setVariable and
            // executeBindings have no case 4, so their default branches handle this variant.
            case 4: {
                Object[] nodes = mapBindings(null, root, 3, null, null);
                this.firstTarget = (TextView)nodes[2];
                this.dirtyFlags = -1;
                ((RelativeLayout)nodes[0]).setTag(null);
                this.secondTarget = (ImageView)nodes[1];
                ((View)this.secondTarget).setTag(null);
                ((View)this.firstTarget).setTag(null);
                root.setTag(R.id.dataBinding, this);
                synchronized(this) {
                    this.dirtyFlags = 2;
                }
                requestRebind();
                break;
            }
            // As in variant 2, the ShapeableImageView at index 1 goes into dataItem. Here index 2
            // is an ImageView kept in secondTarget, and firstTarget is left unassigned.
            case 5: {
                Object[] nodes = mapBindings(null, root, 3, null, null);
                this.dataItem = (ShapeableImageView)nodes[1];
                this.dirtyFlags = -1;
                ((View)this.dataItem).setTag(null);
                ((RelativeLayout)nodes[0]).setTag(null);
                this.secondTarget = (ImageView)nodes[2];
                ((View)this.secondTarget).setTag(null);
                root.setTag(R.id.dataBinding, this);
                synchronized(this) {
                    this.dirtyFlags = 2;
                }
                requestRebind();
                break;
            }
            // CardView root with an ImageView and a TextView, filled from a FocusNews item by
            // executeBindings case 6.
            case 6: {
                Object[] nodes = mapBindings(null, root, 3, null, null);
                this.dirtyFlags = -1;
                ((CardView)nodes[0]).setTag(null);
                this.secondTarget = (ImageView)nodes[1];
                ((View)this.secondTarget).setTag(null);
                this.firstTarget = (TextView)nodes[2];
                ((View)this.firstTarget).setTag(null);
                root.setTag(R.id.dataBinding, this);
                synchronized(this) {
                    this.dirtyFlags = 2;
                }
                requestRebind();
                break;
            }
            // Two TextViews under a LinearLayout, index 1 in firstTarget and index 2 in
            // secondTarget, in the same order as variant 3.
            case 7: {
                Object[] nodes = mapBindings(null, root, 3, null, null);
                this.dirtyFlags = -1;
                ((LinearLayout)nodes[0]).setTag(null);
                this.firstTarget = (TextView)nodes[1];
                ((View)this.firstTarget).setTag(null);
                this.secondTarget = (TextView)nodes[2];
                ((View)this.secondTarget).setTag(null);
                root.setTag(R.id.dataBinding, this);
                synchronized(this) {
                    this.dirtyFlags = 2;
                }
                requestRebind();
                break;
            }
            // Index 1 is cast before index 0 here, which changes nothing: the ImageView still
            // lands in secondTarget and the TextView in firstTarget, ready for the Genre fields in
            // executeBindings case 8.
            case 8: {
                Object[] nodes = mapBindings(null, root, 3, null, null);
                this.secondTarget = (ImageView)nodes[1];
                this.dirtyFlags = -1;
                ((View)this.secondTarget).setTag(null);
                ((CardView)nodes[0]).setTag(null);
                this.firstTarget = (TextView)nodes[2];
                ((View)this.firstTarget).setTag(null);
                root.setTag(R.id.dataBinding, this);
                synchronized(this) {
                    this.dirtyFlags = 2;
                }
                requestRebind();
                break;
            }
            // LinearLayout root holding the ImageView and TextView that executeBindings case 9
            // fills from an HmAd item.
            case 9: {
                Object[] nodes = mapBindings(null, root, 3, null, null);
                this.dirtyFlags = -1;
                ((LinearLayout)nodes[0]).setTag(null);
                this.secondTarget = (ImageView)nodes[1];
                ((View)this.secondTarget).setTag(null);
                this.firstTarget = (TextView)nodes[2];
                ((View)this.firstTarget).setTag(null);
                root.setTag(R.id.dataBinding, this);
                synchronized(this) {
                    this.dirtyFlags = 2;
                }
                requestRebind();
                break;
            }
            // Two TextViews. Index 1 in firstTarget shows the tag label and index 2 in
            // secondTarget the count, as executeBindings case 10 expects.
            case 10: {
                Object[] nodes = mapBindings(null, root, 3, null, null);
                this.firstTarget = (TextView)nodes[1];
                this.dirtyFlags = -1;
                ((RelativeLayout)nodes[0]).setTag(null);
                this.secondTarget = (TextView)nodes[2];
                ((View)this.secondTarget).setTag(null);
                ((View)this.firstTarget).setTag(null);
                root.setTag(R.id.dataBinding, this);
                synchronized(this) {
                    this.dirtyFlags = 2;
                }
                requestRebind();
                break;
            }
            // CardView root with the ImageView and TextView that executeBindings case 11 fills
            // from a TitleImage.
            case 11: {
                Object[] nodes = mapBindings(null, root, 3, null, null);
                this.secondTarget = (ImageView)nodes[1];
                this.dirtyFlags = -1;
                ((View)this.secondTarget).setTag(null);
                ((CardView)nodes[0]).setTag(null);
                this.firstTarget = (TextView)nodes[2];
                ((View)this.firstTarget).setTag(null);
                root.setTag(R.id.dataBinding, this);
                synchronized(this) {
                    this.dirtyFlags = 2;
                }
                requestRebind();
                break;
            }
            // RelativeLayout root. There is no case 12 elsewhere, so the default branches bind an
            // Album into these views.
            case 12: {
                Object[] nodes = mapBindings(null, root, 3, null, null);
                this.secondTarget = (ImageView)nodes[1];
                this.dirtyFlags = -1;
                ((View)this.secondTarget).setTag(null);
                ((RelativeLayout)nodes[0]).setTag(null);
                this.firstTarget = (TextView)nodes[2];
                ((View)this.firstTarget).setTag(null);
                root.setTag(R.id.dataBinding, this);
                synchronized(this) {
                    this.dirtyFlags = 2;
                }
                requestRebind();
                break;
            }
        }
    }

    /** Rebinds every view at the next frame (the same request as the constructor's first one). */
    @Override
    public final void invalidateAll() {
        // Assigning instead of OR-ing drops a pending bit 1. That is harmless, because
        // executeBindings tests bits 1 and 2 together through mask 3.
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        // Each branch copies the flags and zeroes the field in one locked step, so a setVariable
        // arriving while views are being written sets bit 1 again and gets its own pass. Then mask
        // 3 is tested: after the constructor alone the flags read 2, after setVariable 3, and once
        // bound 0, in which case no view is touched.
        switch (variantId) {
            case 0: {
                long dirty;
                synchronized (this) {
                    dirty = dirtyFlags;
                    dirtyFlags = 0;
                }
                // A null item still passes the mask test, so both views are handed null, which
                // replaces the previous avatar and title.
                Acc acc = (Acc)dataItem;
                String url = null;
                String title = null;
                if ((dirty & 3) != 0 && acc != null) {
                    url = acc.getAvatar();
                    title = acc.getTitle();
                }
                if ((dirty & 3) != 0) {
                    AppUtilsKt.loadImage((ImageView)secondTarget, url);
                    TextViewBindingAdapter.setText((TextView)firstTarget, title);
                }
                break;
            }
            case 1: {
                long dirty;
                synchronized (this) {
                    dirty = dirtyFlags;
                    dirtyFlags = 0;
                }
                // The avatar is read as a plain field while the name comes through getName(). Both
                // land in the ShapeableImageView and TextView set up by constructor case 1.
                Artist artist = (Artist)dataItem;
                String url = null;
                String name = null;
                if ((dirty & 3) != 0 && artist != null) {
                    url = artist.avatar;
                    name = artist.getName();
                }
                if ((dirty & 3) != 0) {
                    AppUtilsKt.loadImage((ShapeableImageView)secondTarget, url);
                    TextViewBindingAdapter.setText((TextView)firstTarget, name);
                }
                break;
            }
            case 2: {
                long dirty;
                synchronized (this) {
                    dirty = dirtyFlags;
                    dirtyFlags = 0;
                }
                // The item for this variant lives in secondTarget (see setVariable).
                LabeledNumber labeled = (LabeledNumber)secondTarget;
                // The number is used as a drawable resource id, and zero stands for no image. It
                // also stays zero when the item is null.
                int drawable = 0;
                String text = null;
                if ((dirty & 3) != 0 && labeled != null) {
                    drawable = labeled.number;
                    text = labeled.text;
                }
                if ((dirty & 3) != 0) {
                    ImageView image = (ShapeableImageView)dataItem;
                    if (image != null) {
                        // A non-positive number clears the image instead of keeping the previous
                        // picture. For example, 0 leads to setImageDrawable(null), while a
                        // positive id goes to setImageResource.
                        if (drawable > 0) {
                            image.setImageResource(drawable);
                        } else {
                            image.setImageDrawable(null);
                        }
                    }
                    TextViewBindingAdapter.setText((TextView)firstTarget, text);
                }
                break;
            }
            case 3: {
                long dirty;
                synchronized (this) {
                    dirty = dirtyFlags;
                    dirtyFlags = 0;
                }
                // Unlike the other variants, a non-null item with a null formattedSize is not
                // bound. The binding stops with an exception.
                FileInfo info = (FileInfo)dataItem;
                String fileName = null;
                String fileSize = null;
                if ((dirty & 3) != 0 && info != null) {
                    fileSize = info.formattedSize;
                    Intrinsics.checkNotNullExpressionValue(fileSize, "formattedSize");
                    fileName = info.name;
                }
                if ((dirty & 3) != 0) {
                    TextViewBindingAdapter.setText((TextView)firstTarget, fileName);
                    TextViewBindingAdapter.setText((TextView)secondTarget, fileSize);
                }
                break;
            }
            case 6: {
                long dirty;
                synchronized (this) {
                    dirty = dirtyFlags;
                    dirtyFlags = 0;
                }
                // The FocusNews fields are read directly. imageUrl goes to the ImageView in
                // secondTarget and title to the TextView in firstTarget.
                FocusNews news = (FocusNews)dataItem;
                String image = null;
                String title = null;
                if ((dirty & 3) != 0 && news != null) {
                    image = news.imageUrl;
                    title = news.title;
                }
                if ((dirty & 3) != 0) {
                    AppUtilsKt.loadImage((ImageView)secondTarget, image);
                    TextViewBindingAdapter.setText((TextView)firstTarget, title);
                }
                break;
            }
            case 8: {
                long dirty;
                synchronized (this) {
                    dirty = dirtyFlags;
                    dirtyFlags = 0;
                }
                // The Genre avatar feeds the ImageView and its name the TextView. A null genre
                // writes null to both.
                Genre genre = (Genre)dataItem;
                String image = null;
                String name = null;
                if ((dirty & 3) != 0 && genre != null) {
                    image = genre.getAvatar();
                    name = genre.getName();
                }
                if ((dirty & 3) != 0) {
                    AppUtilsKt.loadImage((ImageView)secondTarget, image);
                    TextViewBindingAdapter.setText((TextView)firstTarget, name);
                }
                break;
            }
            case 9: {
                long dirty;
                synchronized (this) {
                    dirty = dirtyFlags;
                    dirtyFlags = 0;
                }
                // The HmAd getters are read in title-then-image order, but the writes below still
                // put the image into secondTarget and the title into firstTarget.
                HmAd ad = (HmAd)dataItem;
                String title = null;
                String image = null;
                if ((dirty & 3) != 0 && ad != null) {
                    title = ad.getTitle();
                    image = ad.getImage();
                }
                if ((dirty & 3) != 0) {
                    AppUtilsKt.loadImage((ImageView)secondTarget, image);
                    TextViewBindingAdapter.setText((TextView)firstTarget, title);
                }
                break;
            }
            case 10: {
                long dirty;
                synchronized (this) {
                    dirty = dirtyFlags;
                    dirtyFlags = 0;
                }
                // Unlike the other cases, the background and text colour are computed even when
                // the tag is null, which then gives the unselected look: normal background and
                // white text.
                TagState tag = (TagState)dataItem;
                boolean selected = false;
                String label = null;
                String value = null;
                String text = null;
                Drawable drawable = null;
                int color = 0;
                int visibility = 0;
                if ((dirty & 3) != 0) {
                    if (tag != null) {
                        selected = tag.isSelected();
                        label = tag.getLabel();
                        value = tag.getValue();
                    }
                    if ((dirty & 3) != 0) {
                        dirty |= selected ? 0x28 : 0x14;
                    }
                    // Selection chooses both the background drawable and the text colour. Both are
                    // resolved against the context of the label TextView in firstTarget.
                    int drawableRes = selected ? com.telnovan.huangmei.R.drawable.artist_tag_checked_bg : com.telnovan.huangmei.R.drawable.artist_tag_normal_bg;
                    drawable = ContextCompat.getDrawable(((TextView)firstTarget).getContext(), drawableRes);
                    int colorRes = selected ? R.color.colorAccent : R.color.white;
                    color = getColorFromResource((TextView)firstTarget, colorRes);
                    // Only the exact string "0" hides the count. A null value leaves it visible
                    // with null text, and "00" or " 0" also stay visible. For example, "3" shows
                    // as "3" and is visible.
                    boolean zero = false;
                    if (value != null) {
                        text = value.toString();
                        zero = value.equals("0");
                    }
                    if ((dirty & 3) != 0) {
                        dirty |= zero ? 0x80 : 0x40;
                    }
                    // the count is hidden when it is "0"
                    visibility = zero ? View.GONE : View.VISIBLE;
                }
                // The count goes to secondTarget together with its visibility. The label,
                // background and colour all go to firstTarget.
                if ((dirty & 3) != 0) {
                    TextViewBindingAdapter.setText((TextView)secondTarget, text);
                    ((TextView)secondTarget).setVisibility(visibility);
                    ((TextView)firstTarget).setBackground(drawable);
                    TextViewBindingAdapter.setText((TextView)firstTarget, label);
                    ((TextView)firstTarget).setTextColor(color);
                }
                break;
            }
            case 11: {
                long dirty;
                synchronized (this) {
                    dirty = dirtyFlags;
                    dirtyFlags = 0;
                }
                // The TitleImage URL is loaded into the ImageView and its title into the TextView.
                // A null item passes null to both.
                TitleImage image = (TitleImage)dataItem;
                String url = null;
                String title = null;
                if ((dirty & 3) != 0 && image != null) {
                    url = image.getUrl();
                    title = image.getTitle();
                }
                if ((dirty & 3) != 0) {
                    AppUtilsKt.loadImage((ImageView)secondTarget, url);
                    TextViewBindingAdapter.setText((TextView)firstTarget, title);
                }
                break;
            }
            // Handles variant 12 and every other id with no case here, including 4, 5 and 7. It
            // reads the item in dataItem as an Album, loads its large cover URL into secondTarget
            // and puts its album title in firstTarget.
            default: {
                long dirty;
                synchronized (this) {
                    dirty = dirtyFlags;
                    dirtyFlags = 0;
                }
                Album album = (Album)dataItem;
                String title = null;
                String url = null;
                if ((dirty & 3) != 0 && album != null) {
                    title = album.getAlbumTitle();
                    url = album.getCoverUrlLarge();
                }
                if ((dirty & 3) != 0) {
                    AppUtilsKt.loadImage((ImageView)secondTarget, url);
                    TextViewBindingAdapter.setText((TextView)firstTarget, title);
                }
                break;
            }
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        // Every branch gives the same answer: non-zero flags mean a pass is still owed. The answer
        // turns false once executeBindings has swapped the flags to 0.
        switch (variantId) {
            case 0: {
                synchronized (this) {
                    return dirtyFlags != 0;
                }
            }
            case 1: {
                synchronized (this) {
                    return dirtyFlags != 0;
                }
            }
            case 2: {
                synchronized (this) {
                    return dirtyFlags != 0;
                }
            }
            case 3: {
                synchronized (this) {
                    return dirtyFlags != 0;
                }
            }
            case 4: {
                synchronized (this) {
                    return dirtyFlags != 0;
                }
            }
            case 5: {
                synchronized (this) {
                    return dirtyFlags != 0;
                }
            }
            case 6: {
                synchronized (this) {
                    return dirtyFlags != 0;
                }
            }
            case 7: {
                synchronized (this) {
                    return dirtyFlags != 0;
                }
            }
            case 8: {
                synchronized (this) {
                    return dirtyFlags != 0;
                }
            }
            case 9: {
                synchronized (this) {
                    return dirtyFlags != 0;
                }
            }
            case 10: {
                synchronized (this) {
                    return dirtyFlags != 0;
                }
            }
            case 11: {
                synchronized (this) {
                    return dirtyFlags != 0;
                }
            }
            default: {
                synchronized (this) {
                    return dirtyFlags != 0;
                }
            }
        }
    }

    /**
     * No variant observes fields of its item, so changes inside an already bound object never
     * trigger a rebind by themselves. Only setVariable does.
     */
    @Override
    public final boolean onFieldChange(int field, Object value, int bit) {
        // The result is false for every variantId, ids with no case included.
        switch (variantId) {
            case 0: {
                return false;
            }
            case 1: {
                return false;
            }
            case 2: {
                return false;
            }
            case 3: {
                return false;
            }
            case 4: {
                return false;
            }
            case 5: {
                return false;
            }
            case 6: {
                return false;
            }
            case 7: {
                return false;
            }
            case 8: {
                return false;
            }
            case 9: {
                return false;
            }
            case 10: {
                return false;
            }
            case 11: {
                return false;
            }
            default: {
                return false;
            }
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        // Only variable id 2 is accepted; any other id returns false and leaves the item and flags
        // untouched. The value is cast before any field changes, so an object of the wrong type
        // throws ClassCastException with no state altered. Null is accepted and binds as an empty
        // item on the next pass.
        switch (variantId) {
            case 0: {
                boolean handled = false;
                if (2 == variableId) {
                    handled = true;
                    dataItem = (Acc)value;
                    synchronized (this) {
                        // OR-ing bit 1 keeps a pending full rebind. After the constructor the
                        // flags go from 2 to 3, and executeBindings handles both in one pass.
                        dirtyFlags |= 1;
                    }
                    // notifyPropertyChanged(2) tells property listeners registered on this binding
                    // that variable 2 changed. requestRebind then schedules the pass that writes
                    // it to the views.
                    notifyPropertyChanged(2);
                    requestRebind();
                }
                return handled;
            }
            case 1: {
                boolean handled = false;
                if (2 == variableId) {
                    handled = true;
                    dataItem = (Artist)value;
                    synchronized (this) {
                        dirtyFlags |= 1;
                    }
                    notifyPropertyChanged(2);
                    requestRebind();
                }
                return handled;
            }
            case 2: {
                boolean handled = false;
                if (2 == variableId) {
                    handled = true;
                    secondTarget = (LabeledNumber)value;
                    synchronized (this) {
                        dirtyFlags |= 1;
                    }
                    notifyPropertyChanged(2);
                    requestRebind();
                }
                return handled;
            }
            // The FileInfo is stored without its formattedSize being checked. A null size only
            // fails later, inside executeBindings.
            case 3: {
                boolean handled = false;
                if (2 == variableId) {
                    handled = true;
                    dataItem = (FileInfo)value;
                    synchronized (this) {
                        dirtyFlags |= 1;
                    }
                    notifyPropertyChanged(2);
                    requestRebind();
                }
                return handled;
            }
            case 6: {
                boolean handled = false;
                if (2 == variableId) {
                    handled = true;
                    dataItem = (FocusNews)value;
                    synchronized (this) {
                        dirtyFlags |= 1;
                    }
                    notifyPropertyChanged(2);
                    requestRebind();
                }
                return handled;
            }
            case 8: {
                boolean handled = false;
                if (2 == variableId) {
                    handled = true;
                    dataItem = (Genre)value;
                    synchronized (this) {
                        dirtyFlags |= 1;
                    }
                    notifyPropertyChanged(2);
                    requestRebind();
                }
                return handled;
            }
            case 9: {
                boolean handled = false;
                if (2 == variableId) {
                    handled = true;
                    dataItem = (HmAd)value;
                    synchronized (this) {
                        dirtyFlags |= 1;
                    }
                    notifyPropertyChanged(2);
                    requestRebind();
                }
                return handled;
            }
            // To repaint after toggling selection on the same TagState, call setVariable with it
            // again or call invalidateAll. Both mark the flags and schedule a pass.
            case 10: {
                boolean handled = false;
                if (2 == variableId) {
                    handled = true;
                    dataItem = (TagState)value;
                    synchronized (this) {
                        dirtyFlags |= 1;
                    }
                    notifyPropertyChanged(2);
                    requestRebind();
                }
                return handled;
            }
            case 11: {
                boolean handled = false;
                if (2 == variableId) {
                    handled = true;
                    dataItem = (TitleImage)value;
                    synchronized (this) {
                        dirtyFlags |= 1;
                    }
                    notifyPropertyChanged(2);
                    requestRebind();
                }
                return handled;
            }
            // Variants 4, 5, 7 and 12, and any other id with no case here, store an Album in
            // dataItem for the default branch of executeBindings to read.
            default: {
                boolean handled = false;
                if (2 == variableId) {
                    handled = true;
                    dataItem = (Album)value;
                    synchronized (this) {
                        dirtyFlags |= 1;
                    }
                    notifyPropertyChanged(2);
                    requestRebind();
                }
                return handled;
            }
        }
    }
}
