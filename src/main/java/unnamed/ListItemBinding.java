/*
 * Data-binding class for list rows, where one instance serves the layout variant chosen at
 * construction and the constructor decides which mapped views fill the shared fields. setVariable
 * stores the row's data or activity, sets a bit in dirtyFlags and requests a rebind.
 * executeBindings later takes and clears those bits under the lock and pushes only the dirty parts
 * into the views. primaryData, secondaryView, tertiaryView and bindingData hold different types
 * per variant, so each cast must match the variant. In variant 1, image clicks go through an
 * OnClickListener back to _internalCallbackOnClick, which forwards them to the bound activity.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.couplower.yu.R;
import com.google.android.material.imageview.ShapeableImageView;
import com.telnovan.huangmei.entity.NTbkItemBean;
import com.telnovan.huangmei.entity.Opera;
import com.telnovan.huangmei.generated.callback.OnClickListener;
import com.telnovan.huangmei.mvvm.opera.CachedOperasActivity;

/**
 * Shared binding for three list item layouts: artist (variant 0),
 * cached opera (variant 1) and product item (other variants). In the build: variant 1, the row of
 * CachedOperasActivity (item_opera_cached), and variant 2, the product row of the taobao screens
 * (item_taobaoke); the artist variant, whose screen is not in the build, is in
 * ListItemBindingOutOfBuild (not compiled).
 */
public final class ListItemBinding extends ViewDataBinding implements OnClickListener.Listener {
    /**
     * Selects the view mapping in the constructor (2 versus all other values) and the branch in
     * executeBindings and setVariable (1 versus all other values).
     */
    public final int variant;

    @Override
    public final void executeBindings() {
        {
            // Flags are copied and reset inside the lock, so a setVariable call that arrives
            // during binding sets fresh bits for a later pass instead of being lost.
            long dirty;
            synchronized(this) {
                dirty = this.dirtyFlags;
                this.dirtyFlags = 0L;
            }
            switch(this.variant) {
                case 1:
                    // In variant 1, secondaryView holds the Opera and tertiaryView the activity,
                    // as stored by setVariable.
                    Opera opera = (Opera) this.secondaryView;
                    String avatar = null;
                    String operaArtist = null;
                    String operaTitle = null;
                    // Mask 6 covers bit 2 (opera set) and bit 4 (full invalidation). After
                    // setVariable(2, opera), dirty is 2 and 2 & 6 is nonzero, so the texts
                    // refresh. After only setVariable(1, activity), dirty is 1 and 1 & 6 is 0, so
                    // the views are left alone. A null opera clears them to null.
                    if ((dirty & 6L) != 0L && opera != null) {
                        avatar = opera.avatar;
                        operaArtist = opera.artist;
                        operaTitle = opera.displayTitleWithoutArtist();
                    }

                    // The listener is attached only on bit 4, which the constructor and
                    // invalidateAll set; changing the activity needs no rewiring because the
                    // listener reads it at click time.
                    if ((dirty & 4L) != 0L) {
                        this.imageView.setOnClickListener((OnClickListener)this.bindingData);
                    }

                    if ((dirty & 6L) != 0L) {
                        AppUtilsKt.loadImageWithOptions((ShapeableImageView)this.primaryData, avatar, 0, 0, true, null);
                        TextViewBindingAdapter.setText(this.titleView, operaTitle);
                        TextViewBindingAdapter.setText(this.subtitleView, operaArtist);
                    }
                    break;
                default:
                    // In the product variant bindingData holds the item, and mask 3 covers bit 1
                    // from setVariable and bit 2 from the constructor.
                    NTbkItemBean item = (NTbkItemBean) this.bindingData;
                    int officialVisibility;
                    String shopLabel;
                    String price;
                    String title;
                    String soldCount;
                    String pictUrl = null;
                    if ((dirty & 3L) != 0L) {
                        long officialFlag;
                        String nick = null;
                        String finalPrice;
                        boolean official;
                        String provcity;
                        if (item != null) {
                            pictUrl = item.getPict_url();
                            nick = item.getNick();
                            title = item.getTitle();
                            finalPrice = item.getZk_final_price();
                            soldCount = item.getSoldCount();
                            official = item.isOfficial();
                            provcity = item.getProvcity();
                        } else {
                            official = false;
                            provcity = null;
                            title = null;
                            finalPrice = null;
                            soldCount = null;
                        }

                        if ((dirty & 3L) != 0L) {
                            if (official) {
                                officialFlag = 8L;
                            } else {
                                officialFlag = 4L;
                            }

                            dirty |= officialFlag;
                        }

                        // Non-official items hide the container with GONE, so it takes no layout
                        // space.
                        officialVisibility = official ? View.VISIBLE : View.GONE;
                        shopLabel = nick + "(" + provcity + ")";
                        price = "\u00a5" + finalPrice;
                    } else {
                        // When neither bit of mask 3 is set, the block below is skipped, so these
                        // placeholder values never reach the views.
                        shopLabel = null;
                        price = null;
                        officialVisibility = 0;
                        title = null;
                        soldCount = null;
                    }

                    if ((dirty & 3L) != 0L) {
                        AppUtilsKt.loadImage(this.imageView, pictUrl);
                        ((LinearLayout)this.primaryData).setVisibility(officialVisibility);
                        TextViewBindingAdapter.setText(this.subtitleView, shopLabel);
                        TextViewBindingAdapter.setText((TextView)this.secondaryView, price);
                        TextViewBindingAdapter.setText((TextView)this.tertiaryView, soldCount);
                        TextViewBindingAdapter.setText(this.titleView, title);
                    }
            }

        }
    }

    @Override
    public final boolean hasPendingBindings() {
        // Any nonzero bit means setVariable, invalidateAll or the constructor has queued work that
        // executeBindings has not yet applied.
        boolean pending;
        synchronized(this) {
            pending = 0L != this.dirtyFlags;
        }
        return pending;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // 4 meets masks 6 and 4 in the variant 1 branch; the product branch tests mask 3,
            // which 4 does not meet.
            this.dirtyFlags = 4L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field changes never mark this binding dirty.
        return false;
    }

    public Object primaryData;
    public final ImageView imageView;
    public final TextView titleView;
    public final TextView subtitleView;
    public Object secondaryView;
    public KeyEvent.Callback tertiaryView;
    public Object bindingData;

    public ListItemBinding(final int layoutVariant, final View root) {
        // mapBindings is asked for 5 views in variant 1 and 7 otherwise, one more than the highest
        // index each constructor branch reads (4 and 6).
        this(layoutVariant, root, mapBindings(null, root, layoutVariant == 1 ? 5 : 7, null, null));
    }

    private ListItemBinding(final int layoutVariant, final View root, final Object[] itemViews) {
        super((Object) null, root, 0);
        this.variant = layoutVariant;
        if (layoutVariant == 2) {
            this.imageView = (ImageView)itemViews[1];
            this.primaryData = (LinearLayout)itemViews[6];
            this.titleView = (TextView)itemViews[2];
            dirtyFlags = -1L;
            this.imageView.setTag(null);
            ((LinearLayout)this.primaryData).setTag(null);
            ((CardView)itemViews[0]).setTag(null);
            (this.subtitleView = (TextView)itemViews[3]).setTag(null);
            this.secondaryView = (TextView)itemViews[4];
            ((TextView)this.secondaryView).setTag(null);
            this.tertiaryView = (TextView)itemViews[5];
            ((TextView)this.tertiaryView).setTag(null);
            this.titleView.setTag(null);
            root.setTag(R.id.dataBinding, this);
            synchronized(this) {
                // Bit 2 lies inside mask 3, so the first executeBindings fills the product views
                // even before an item is set, writing nulls into them.
                dirtyFlags = 2L;
            }

            this.requestRebind();
            return;
        }
        imageView = (ImageView)itemViews[4];
        primaryData = (ShapeableImageView)itemViews[1];
        dirtyFlags = -1L;
        imageView.setTag(null);
        ((ShapeableImageView)primaryData).setTag(null);
        ((LinearLayout)itemViews[0]).setTag(null);
        (titleView = (TextView)itemViews[2]).setTag(null);
        (subtitleView = (TextView)itemViews[3]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Source id 0 routes clicks to _internalCallbackOnClick; bit 4 set just below makes the
        // first pass attach this listener to the image.
        this.bindingData = new OnClickListener(this, 0);
        synchronized(this) {
            dirtyFlags = 4L;
        }

        this.requestRebind();
    }

    public long dirtyFlags;

    @Override
    public final boolean setVariable(final int variableId, final Object value) {
        switch(variant) {
            case 1:
                // Variable 1 is the activity (bit 1) and variable 2 the opera (bit 2); any other
                // id returns false and changes nothing.
                if(1 == variableId) {
                    this.tertiaryView = (CachedOperasActivity) value;
                    synchronized(this) {
                        this.dirtyFlags |= 1L;
                    }
                    notifyPropertyChanged(1);
                    this.requestRebind();
                    return true;
                } else if(2 == variableId) {
                    this.secondaryView = (Opera) value;
                    synchronized(this) {
                        this.dirtyFlags |= 2L;
                    }
                    notifyPropertyChanged(2);
                    this.requestRebind();
                    return true;
                }
                return false;
            default:
                // Only variable 2 is accepted here, and it sets bit 1, which the product branch
                // tests with mask 3.
                if(2 == variableId) {
                    this.bindingData = (NTbkItemBean) value;
                    synchronized(this) {
                        this.dirtyFlags |= 1L;
                    }
                    notifyPropertyChanged(2);
                    this.requestRebind();
                    return true;
                }
                return false;
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg0) {
        // Both values are read when the click happens, so the latest ones from setVariable are
        // used; a null activity drops the click, while a null opera is still passed on.
        CachedOperasActivity activity = (CachedOperasActivity)this.tertiaryView;
        Opera opera = (Opera)this.secondaryView;
        if(activity != null) {
            activity.onOperaClick(opera);
        }

    }
}
