/*
 * Data binding for a card holding one image, bound to an HmPic set through setVariable. The
 * variant fixed at construction selects the layout: variant 1 also sets the image height from
 * displayHeight and uses centre crop, while the others only load the picture URL. dirtyFlags
 * tracks pending work: bit 1 means the picture changed and bit 2 means rebind everything.
 * executeBindings reads and clears the flags under the object lock, then updates the image only if
 * either bit was set.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.couplower.yu.R;
import com.telnovan.huangmei.BR;
import com.telnovan.huangmei.entity.HmPic;

public final class PicItemBinding extends ViewDataBinding {
    /**
     * Assigned only by setVariable with BR.item. If it is still null when bindings run, a null URL
     * is loaded.
     */
    public HmPic picture;
    /**
     * Selects behaviour in the constructor, executeBindings and setVariable. Values other than 1
     * and 2 take the constructor's default branch.
     */
    public final int variant;
    /**
     * Bit 1 marks a picture change and bit 2 a full rebind. After construction it is written only
     * inside synchronized (this).
     */
    public long dirtyFlags;
    public final ImageView imageView;

    public PicItemBinding(int variant, View view) {
        // mapBindings collects 2 views from the layout: index 0 is the root CardView and index 1
        // is the ImageView.
        this(variant, view, ViewDataBinding.mapBindings(null, view, 2, null, null));
    }

    // The child views are looked up before the base constructor runs.
    private PicItemBinding(int variant, View view, Object[] bindings) {
        super((Object) null, view, 0);
        this.variant = variant;

        // Every branch does the same setup: it clears the views' tags, registers this binding on
        // the root view under R.id.dataBinding, and requests a first full rebind.
        switch (variant) {
            case 1: {
                CardView card = (CardView) bindings[0];
                ImageView img = (ImageView) bindings[1];

                // -1 marks every bit dirty while the views are being set up; it is then narrowed
                // to 2 before requestRebind.
                this.dirtyFlags = -1L;
                card.setTag(null);
                this.imageView = img;
                img.setTag(null);
                view.setTag(R.id.dataBinding, this);
                synchronized (this) {
                    this.dirtyFlags = 2L;
                }
                requestRebind();
                break;
            }
            case 2: {
                CardView card = (CardView) bindings[0];
                ImageView img = (ImageView) bindings[1];

                this.imageView = img;
                this.dirtyFlags = -1L;
                card.setTag(null);
                img.setTag(null);
                view.setTag(R.id.dataBinding, this);
                synchronized (this) {
                    this.dirtyFlags = 2L;
                }
                requestRebind();
                break;
            }
            default: {
                CardView card = (CardView) bindings[0];
                ImageView img = (ImageView) bindings[1];

                this.dirtyFlags = -1L;
                card.setTag(null);
                this.imageView = img;
                img.setTag(null);
                view.setTag(R.id.dataBinding, this);
                synchronized (this) {
                    this.dirtyFlags = 2L;
                }
                requestRebind();
                break;
            }
        }
    }

    /** Rebinds every view at the next frame (the same request as the constructor's first one). */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        String url = null;
        switch (this.variant) {
            case 0: {
                long prevFlags;
                HmPic pic;

                synchronized (this) {
                    prevFlags = this.dirtyFlags;
                    this.dirtyFlags = 0L;
                }
                pic = this.picture;

                // Mask 3 covers both bits, so either a picture change or a full rebind reloads the
                // image. For example, flags of 2 from the constructor with no picture yet loads a
                // null URL.
                if ((3L & prevFlags) != 0L && pic != null) {
                    url = pic.url;
                }

                if ((3L & prevFlags) != 0L) {
                    AppUtilsKt.loadImage(this.imageView, url);
                }
                return;
            }
            case 1: {
                long flags;
                HmPic pic;
                int h;

                synchronized (this) {
                    flags = this.dirtyFlags;
                    this.dirtyFlags = 0L;
                }

                pic = this.picture;

                // A null picture gives height 0, which collapses the image. A picture with
                // displayHeight 600 makes the image 600 pixels tall.
                if ((flags & 3L) != 0L && pic != null) {
                    h = pic.displayHeight;
                    url = pic.url;
                } else {
                    h = 0;
                }

                if ((flags & 3L) != 0L) {
                    ImageView iv = this.imageView;

                    // The params are written back with setLayoutParams so the new height takes
                    // effect in the next layout pass.
                    ViewGroup.LayoutParams lp = iv.getLayoutParams();
                    lp.height = h;
                    iv.setLayoutParams(lp);
                    iv.setScaleType(ImageView.ScaleType.CENTER_CROP);

                    AppUtilsKt.loadImage(this.imageView, url);
                }
                return;
            }
        }
        // default
        {
            long prevFlags;
            HmPic pic;

            synchronized (this) {
                prevFlags = this.dirtyFlags;
                this.dirtyFlags = 0L;
            }
            pic = this.picture;

            if ((3L & prevFlags) != 0L && pic != null) {
                url = pic.url;
            }

            if ((3L & prevFlags) != 0L) {
                AppUtilsKt.loadImage(this.imageView, url);
            }
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any non-zero flags count as pending, including the 2 left by the constructor.
            if (this.dirtyFlags != 0L) return true;
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so in every variant a field change never triggers a
        // rebind.
        switch (this.variant) {
            case 0:
                return false;
            case 1:
                return false;
            case 2:
                return false;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        switch (this.variant) {
            case 0:
                boolean handled = false;
                // Only BR.item, the picture, is accepted. Other ids return false and change
                // nothing.
                if (BR.item == variableId) {
                    this.picture = (HmPic) value;
                    synchronized (this) {
                        // Setting bit 1 with OR keeps a pending full rebind (bit 2) from being
                        // lost.
                        this.dirtyFlags |= 1L;
                    }
                    // Observers of BR.item are notified before the rebind is scheduled.
                    notifyPropertyChanged(BR.item);
                    requestRebind();
                    handled = true;
                }
                return handled;
            case 1:
                handled = false;
                if (BR.item == variableId) {
                    this.picture = (HmPic) value;
                    synchronized (this) {
                        this.dirtyFlags |= 1L;
                    }
                    notifyPropertyChanged(BR.item);
                    requestRebind();
                    handled = true;
                }
                return handled;
            default:
                handled = false;
                if (BR.item == variableId) {
                    this.picture = (HmPic) value;
                    synchronized (this) {
                        this.dirtyFlags |= 1L;
                    }
                    notifyPropertyChanged(BR.item);
                    requestRebind();
                    handled = true;
                }
                return handled;
        }
    }
}
