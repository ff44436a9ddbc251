/*
 * Binds the genre item layout: a thumbnail, a name and a clickable text view, filled from a Genre
 * and a host activity. setVariable stores a value, sets its dirty bit and requests a rebind.
 * executeBindings later reads and clears the bits under the object lock and updates only the views
 * whose bits are set. A click on the text view goes through the generated listener to
 * _internalCallbackOnClick, which asks the host to search for the genre. Every variant value takes
 * the same construction and binding path in this class.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.couplower.yu.R;
import com.google.android.material.imageview.ShapeableImageView;
import com.telnovan.huangmei.framework.BaseActivity;
import com.telnovan.huangmei.generated.callback.OnClickListener;
import com.telnovan.huangmei.mvvm.genre.Genre;

/**
 * Binding of the genre item layout (variant 1). The knowledge item (0) and opera (2) variants, whose
 * screens are not in the build, are in BindingViewHolderOutOfBuild.java.
 */
public final class BindingViewHolder extends ViewDataBinding implements OnClickListener.Listener {

    public final int variant;

    /**
     * Shows the genre name.
     */
    public final TextView textView;

    /**
     * Shows the genre thumbnail.
     */
    public final View sideView;

    /**
     * Dirty bits: 1 is the host, 2 is the genre, and 4 means attach the click listener and refresh
     * everything.
     */
    private long mDirtyFlags;

    /**
     * Host activity, set through variable id 1 and read only when a click arrives.
     */
    public KeyEvent.Callback imageOrHost;

    /**
     * The clickable text view that receives the click listener.
     */
    public Object viewOrOpera;

    /**
     * Created once with source id 0 and attached to the text view during the first binding pass.
     */
    public final Object viewOrClick;

    /**
     * Genre, set through variable id 2.
     */
    public Object itemOrText;

    public BindingViewHolder(int variant, View view) {
        // The genre layout maps four views, the others six.
        this(variant, view, mapBindings(null, view, variant == 1 ? 4 : 6, null, null));
    }

    private BindingViewHolder(int variant, View view, Object[] bindings) {
        super((Object) null, view, 0);
        this.variant = variant;
        switch (variant) {
            default: {
                View image = (ShapeableImageView) bindings[1];
                TextView name = (TextView) bindings[2];
                this.sideView = image;
                this.textView = name;
                this.mDirtyFlags = -1L;
                image.setTag(null);
                ((RelativeLayout) bindings[0]).setTag(null);
                View button = (TextView) bindings[3];
                this.viewOrOpera = button;
                button.setTag(null);
                name.setTag(null);
                // Tagging the root view with this binding lets data binding find the binding again
                // from the view.
                view.setTag(R.id.dataBinding, this);
                this.viewOrClick = new OnClickListener(this, 0);
                synchronized (this) {
                    // Narrowing the flags to bit 4 makes the first pass attach the listener and
                    // clear the image and name until a genre is set.
                    this.mDirtyFlags = 4L;
                }
                requestRebind();
                return;
            }
        }
    }

    /**
     * Used by the genre layout: imageOrHost holds the host and itemOrText the genre. Clicks do
     * nothing until a host is set, and the host must be a BaseActivity.
     */
    @Override
    public void _internalCallbackOnClick(int sourceId, View callbackView) {
        BaseActivity host = (BaseActivity) this.imageOrHost;
        Genre genre = (Genre) this.itemOrText;
        if (host != null) {
            host.searchGenre(genre);
        }
    }

    @Override
    public final void executeBindings() {
        int visibility = 8;
        String text = null;
        int visible = 1;
        switch (this.variant) {
            default: {
                long dirtyFlags;
                // Reading and clearing under the lock means a setVariable racing this pass keeps
                // its bit for the next pass instead of losing it.
                synchronized (this) {
                    dirtyFlags = this.mDirtyFlags;
                    this.mDirtyFlags = 0L;
                }
                Genre genre = (Genre) this.itemOrText;
                // Mask 6 covers bits 2 and 4. After setVariable(2, genre) the flags are 2, and 6 &
                // 2 = 2, so the views refresh. After only setVariable(1, host) the flags are 1,
                // and 6 & 1 = 0, so no view changes.
                long changed = 6L & dirtyFlags;
                String nameStr;
                // A null genre passes null to the image loader and the text setter, which clears
                // both views.
                if (changed != 0L && genre != null) {
                    nameStr = genre.getName();
                    text = genre.getThumbnail();
                } else {
                    nameStr = null;
                }
                if (changed != 0L) {
                    AppUtilsKt.loadImage((ShapeableImageView) this.sideView, text);
                    TextViewBindingAdapter.setText(this.textView, nameStr);
                }
                // The listener is attached only on the first pass or after invalidateAll, not on
                // every genre change.
                if ((dirtyFlags & 4L) != 0L) {
                    ((TextView) this.viewOrOpera).setOnClickListener((OnClickListener) this.viewOrClick);
                }
                return;
            }
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 4 alone also refreshes the image and name, because the genre mask includes it.
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        // All three branches do the same check: any remaining bit means a pass is pending.
        boolean pending;
        switch (this.variant) {
            case 0:
                synchronized (this) {
                    pending = this.mDirtyFlags != 0;
                }
                return pending;
            case 1:
                synchronized (this) {
                    pending = this.mDirtyFlags != 0;
                }
                return pending;
            default:
                synchronized (this) {
                    pending = this.mDirtyFlags != 0;
                }
                return pending;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so field changes never trigger a rebind.
        switch (this.variant) {
            case 0:
            case 1:
            default:
                return false;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean handled = true;
        switch (this.variant) {
            default:
                // Unknown ids return false so the caller knows the variable was not taken. A value
                // of the wrong type throws ClassCastException.
                if (1 == variableId) {
                    this.imageOrHost = (BaseActivity) variable;
                    synchronized (this) {
                        this.mDirtyFlags |= 1;
                    }
                    notifyPropertyChanged(1);
                    requestRebind();
                } else if (2 == variableId) {
                    this.itemOrText = (Genre) variable;
                    synchronized (this) {
                        this.mDirtyFlags |= 2;
                    }
                    notifyPropertyChanged(2);
                    requestRebind();
                } else {
                    handled = false;
                }
                return handled;
        }
    }
}
