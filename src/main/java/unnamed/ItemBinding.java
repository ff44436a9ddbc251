/*
 * The constructor takes the views from the array mapBindings returns and assigns them to shared
 * fields according to layoutId, and executeBindings then writes values into them. Changes are
 * tracked as bits in dirtyFlags under the instance lock: setVariable, invalidateAll and the
 * constructor set bits and call requestRebind, executeBindings takes and clears them, and
 * hasPendingBindings reports whether any remain. Only layouts 0 and 1 write to views in
 * executeBindings, and layout 1 reads a VTune kept in data.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.couplower.yu.R;
import com.google.android.material.imageview.ShapeableImageView;
import com.telnovan.huangmei.entity.VTune;
import com.telnovan.huangmei.mvvm.xmly.holder.Album;


/**
 * One binding class shared by several item layouts; {@link #layoutId} selects which layout's views
 * and variables are in use.
 */
public final class ItemBinding extends ViewDataBinding {
    /**
     * Layout 1 keeps its VTune here, set through variable 2 and read in executeBindings; the
     * constructor's default branch stores a TextView here instead, so its type depends on
     * layoutId.
     */
    public Object data;
    /**
     * Holds the mapped view at index 1 in layout 1, where it is the icon ImageView, and a TextView
     * at index 3 or 4 in other layouts; every use casts it for the current layout.
     */
    public Object extraView;
    /**
     * Declared as View but assigned a TextView in every branch, so each use casts it.
     */
    public final View textSecondary;
    public final ImageView image;
    public final TextView textPrimary;
    /**
     * Pending-change bits; executeBindings swaps them to zero under the lock, and any nonzero
     * value makes hasPendingBindings true.
     */
    public long dirtyFlags;
    public final int layoutId;

    /**
     * Layouts 1 to 5 request five mapped views from the root and all others six; the array indexes
     * read in the constructor rely on that count.
     */
    public ItemBinding(int layoutId, View view) {
        this(layoutId, view, mapBindings(null, view, layoutId >= 1 && layoutId <= 5 ? 5 : 6, null, null));
    }

    /**
     * The zero passed to the superclass means no observable fields are tracked, which matches
     * onFieldChange returning false for every layout.
     */
    private ItemBinding(int layoutId, View view, Object[] objArr) {
        super((Object) null, view, 0);
        this.layoutId = layoutId;

        // Each branch fills the fields from the mapped array, clears the tags on the mapped views,
        // registers this binding on the root view, then sets the layout's initial dirty bit and
        // calls requestRebind so the first executeBindings pass runs.
        switch (layoutId) {
            case 1: {
                this.image = (ImageView) objArr[4];
                this.extraView = (ImageView) objArr[1];
                this.textPrimary = (TextView) objArr[3];
                this.textSecondary = (TextView) objArr[2];
                // -1 sets every bit while the fields are assigned; the lock block below replaces
                // it with 4, the bit layout 1 treats as a full rebind.
                this.dirtyFlags = -1;
                this.image.setTag(null);
                ((ImageView) this.extraView).setTag(null);
                ((LinearLayout) objArr[0]).setTag(null);
                this.textPrimary.setTag(null);
                this.textSecondary.setTag(null);
                view.setTag(R.id.dataBinding, this);
                synchronized (this) {
                    this.dirtyFlags = 4;
                }
                requestRebind();
                break;
            }

            case 2: {
                this.image = (ImageView) objArr[4];
                this.textPrimary = (TextView) objArr[2];
                this.textSecondary = (TextView) objArr[1];
                this.extraView = (TextView) objArr[3];
                this.dirtyFlags = -1;
                this.image.setTag(null);
                ((CardView) objArr[0]).setTag(null);
                this.textPrimary.setTag(null);
                this.textSecondary.setTag(null);
                ((TextView) this.extraView).setTag(null);
                view.setTag(R.id.dataBinding, this);
                synchronized (this) {
                    this.dirtyFlags = 2;
                }
                requestRebind();
                break;
            }


            case 4: {
                this.image = (ImageView) objArr[1];
                this.textPrimary = (TextView) objArr[3];
                this.textSecondary = (TextView) objArr[2];
                this.dirtyFlags = -1;
                this.image.setTag(null);
                ((CardView) objArr[0]).setTag(null);
                this.extraView = (TextView) objArr[4];
                ((TextView) this.extraView).setTag(null);
                this.textPrimary.setTag(null);
                this.textSecondary.setTag(null);
                view.setTag(R.id.dataBinding, this);
                synchronized (this) {
                    this.dirtyFlags = 2;
                }
                requestRebind();
                break;
            }

            case 5: {
                this.textPrimary = (TextView) objArr[3];
                this.dirtyFlags = -1;
                ((CardView) objArr[0]).setTag(null);
                this.image = (ShapeableImageView) objArr[1];
                this.image.setTag(null);
                this.textSecondary = (TextView) objArr[2];
                this.textSecondary.setTag(null);
                this.extraView = (TextView) objArr[4];
                ((TextView) this.extraView).setTag(null);
                this.textPrimary.setTag(null);
                view.setTag(R.id.dataBinding, this);
                synchronized (this) {
                    this.dirtyFlags = 2;
                }
                requestRebind();
                break;
            }

            // Any layoutId without its own case, such as 0 and 3, lands here; the image is cast to
            // ShapeableImageView, which layout 0's binding pass relies on.
            default: {
                this.image = (ShapeableImageView) objArr[1];
                this.textPrimary = (TextView) objArr[2];
                this.dirtyFlags = -1;
                this.image.setTag(null);
                ((CardView) objArr[0]).setTag(null);
                this.textSecondary = (TextView) objArr[3];
                this.textSecondary.setTag(null);
                this.extraView = (TextView) objArr[4];
                ((TextView) this.extraView).setTag(null);
                this.data = (TextView) objArr[5];
                ((TextView) this.data).setTag(null);
                this.textPrimary.setTag(null);
                view.setTag(R.id.dataBinding, this);
                synchronized (this) {
                    this.dirtyFlags = 2;
                }
                requestRebind();
                break;
            }
        }
    }

    /** Rebinds every view at the next frame: the initial-bind bit of this layout (4 in 1 and 3, else 2). */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Example: layout 1 gets 4, which falls inside its mask of 6 in executeBindings;
            // layout 0 gets 2, which falls inside its mask of 3.
            this.dirtyFlags = layoutId == 1 || layoutId == 3 ? 4 : 2;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        // Starts at 1 so the name stays visible unless the tune has an icon.
        int show = 1;
        String value = null;

        switch (layoutId) {
            case 0: {
                long currentVal;
                synchronized (this) {
                    // Taking and zeroing the flags under the lock keeps any change made during the
                    // pass for the next pass.
                    currentVal = this.dirtyFlags;
                    this.dirtyFlags = 0L;
                }
                // Bit 1 comes from setVariable(3, null) and bit 2 from construction or
                // invalidateAll; either one passes null to the image loader and to all four texts,
                // since null is the only value variable 3 accepts.
                if ((currentVal & 3L) != 0L) {
                    AppUtilsKt.loadImage((ShapeableImageView) this.image, null);
                    TextViewBindingAdapter.setText((TextView) this.textSecondary, null);
                    TextViewBindingAdapter.setText((TextView) this.extraView, null);
                    TextViewBindingAdapter.setText((TextView) this.data, null);
                    TextViewBindingAdapter.setText(this.textPrimary, null);
                }
                return;
            }

            case 1: {
                long currentVal;
                synchronized (this) {
                    currentVal = this.dirtyFlags;
                    this.dirtyFlags = 0L;
                }
                VTune tune = (VTune) this.data;
                // Bit 2 means a new VTune was set and bit 4 is the initial or invalidate bit;
                // either one recomputes every view value.
                long changed = currentVal & 6L;
                int imageRes;
                String desc;
                String name;
                int descColor;
                int nameColor;
                int iconVisibility;
                int nameVisibility;
                int markVisibility;
                int descVisibility;
                if (changed != 0L) {
                    boolean selected;
                    // A null tune binds as unselected, with no icon and no text.
                    if (tune != null) {
                        imageRes = tune.getImageRes();
                        selected = tune.isSelected();
                        desc = tune.getDesc();
                        name = tune.getName();
                    } else {
                        imageRes = 0;
                        selected = false;
                        name = null;
                        desc = null;
                    }
                    if (changed != 0L) {
                        // The higher bits ORed into currentVal here and below only record which
                        // branch was taken; every later check masks with 6, so they never change
                        // which views are written.
                        currentVal |= selected ? 16464L : 8232L;
                    }
                    int hasImage;
                    if (imageRes != 0) {
                        hasImage = 1;
                    } else {
                        hasImage = 0;
                    }
                    // The name is only shown when there is no icon.
                    if (imageRes != 0) {
                        show = 0;
                    }
                    TextView textPrimary = this.textPrimary;
                    // Selected tunes draw both texts in colorPrimary; otherwise the description is
                    // gray and the name black.
                    descColor = selected ? getColorFromResource(textPrimary, R.color.colorPrimary)
                            : getColorFromResource(textPrimary, R.color.gray);
                    markVisibility = selected ? View.VISIBLE : View.GONE;
                    TextView textSecondary = (TextView) this.textSecondary;
                    nameColor = selected ? getColorFromResource(textSecondary, R.color.colorPrimary)
                            : getColorFromResource(textSecondary, R.color.black);
                    if ((currentVal & 6L) != 0L) {
                        currentVal |= hasImage != 0 ? 4096L : 2048L;
                    }
                    if ((currentVal & 6L) != 0L) {
                        currentVal |= show != 0 ? 1024L : 512L;
                    }
                    boolean empty;
                    // A null description counts as not empty, so the description view stays
                    // visible with no text; only an empty string hides it.
                    if (desc != null) {
                        empty = desc.isEmpty();
                    } else {
                        empty = false;
                    }
                    if ((currentVal & 6L) != 0L) {
                        currentVal |= empty ? 256L : 128L;
                    }
                    // Example: a selected tune with a nonzero icon and description "Hi" gives the
                    // mark visible, the icon visible, the name gone and the description visible.
                    iconVisibility = hasImage != 0 ? View.VISIBLE : View.GONE;
                    nameVisibility = show != 0 ? View.VISIBLE : View.GONE;
                    descVisibility = empty ? View.GONE : View.VISIBLE;
                } else {
                    // With neither bit set these zeros are never used, because the view writes
                    // below are skipped by the same mask.
                    name = null;
                    desc = null;
                    iconVisibility = 0;
                    imageRes = 0;
                    descVisibility = 0;
                    nameVisibility = 0;
                    nameColor = 0;
                    markVisibility = 0;
                    descColor = 0;
                }
                if ((currentVal & 6L) != 0L) {
                    this.image.setVisibility(markVisibility);
                    ImageView icon = (ImageView) this.extraView;
                    if (icon != null) {
                        // Positive resource ids load the icon; zero or negative ids clear the
                        // drawable.
                        if (imageRes > 0) {
                            icon.setImageResource(imageRes);
                        } else {
                            icon.setImageDrawable(null);
                        }
                    }
                    ((ImageView) this.extraView).setVisibility(iconVisibility);
                    TextViewBindingAdapter.setText(this.textPrimary, desc);
                    this.textPrimary.setTextColor(descColor);
                    this.textPrimary.setVisibility(descVisibility);
                    TextViewBindingAdapter.setText((TextView) this.textSecondary, name);
                    ((TextView) this.textSecondary).setTextColor(nameColor);
                    ((TextView) this.textSecondary).setVisibility(nameVisibility);
                    if (android.os.Build.VERSION.SDK_INT >= 4) {
                        ((ImageView) this.extraView).setContentDescription(name);
                    }
                }
                return;
            }




        }
    }

    /**
     * Every layout answers the same way: true while any dirty bit remains unconsumed.
     */
    @Override
    public final boolean hasPendingBindings() {
        boolean pending;

        switch (layoutId) {
            case 0:
                synchronized (this) {
                    pending = dirtyFlags != 0;
                }
                return pending;
            case 1:
                synchronized (this) {
                    pending = dirtyFlags != 0;
                }
                return pending;
            case 2:
                synchronized (this) {
                    pending = dirtyFlags != 0;
                }
                return pending;
            case 3:
                synchronized (this) {
                    pending = dirtyFlags != 0;
                }
                return pending;
            case 4:
                synchronized (this) {
                    pending = dirtyFlags != 0;
                }
                return pending;
            default:
                synchronized (this) {
                    pending = dirtyFlags != 0;
                }
                return pending;
        }
    }

    /**
     * No layout observes fields, so a field change never marks the binding dirty.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (layoutId) {
            case 0:
                return false;
            case 1:
                return false;
            case 2:
                return false;
            case 3:
                return false;
            case 4:
                return false;
            default:
                return false;
        }
    }

    /**
     * Returns true only for variable ids the current layout handles, and false for all others.
     */
    @Override
    public final boolean setVariable(int variableId, Object val) {
        switch (layoutId) {
            case 0:
                // Only null is accepted for id 3; any other value throws ClassCastException.
                if (3 == variableId) {
                    if (val == null) {
                        synchronized (this) {
                            dirtyFlags |= 1;
                        }
                        // Bit 1 triggers layout 0's clearing pass; property id 3 is announced to
                        // listeners before the rebind is scheduled.
                        notifyPropertyChanged(3);
                        requestRebind();
                        return true;
                    }
                    throw new ClassCastException("variable 3 of this layout takes only null");
                }
                return false;

            case 1:
                if (1 == variableId) {
                    com.telnovan.huangmei.framework.BaseActivity appContext = (com.telnovan.huangmei.framework.BaseActivity) val;
                } else if (2 == variableId) {
                    // Variable 2 stores the tune and sets bit 2, which layout 1's binding pass
                    // treats as a change.
                    data = (VTune) val;
                    synchronized (this) {
                        dirtyFlags |= 2;
                    }
                    notifyPropertyChanged(2);
                    requestRebind();
                } else {
                    return false;
                }
                return true;




        }
        // The layouts moved out of the build (ItemBindingOutOfBuild) bind nothing here.
        return false;
    }
}
