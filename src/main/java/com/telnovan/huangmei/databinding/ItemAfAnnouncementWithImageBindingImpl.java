/*
 * Shows a FocusNews entry as an image, an album name and a title, in an item rooted at a
 * RelativeLayout. Three further views are located by id rather than by tag, and they fill slots 4
 * to 6 of the seven-slot array. setFocusNews and setVariable set dirty bit 0x1, and invalidateAll
 * sets 0x2. executeBindings clears both bits under the lock, then loads the image and sets the two
 * texts whenever either bit was set.
 */
package com.telnovan.huangmei.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.telnovan.huangmei.BR;
import com.telnovan.huangmei.R;
import com.telnovan.huangmei.entity.FocusNews;
import unnamed.AppUtilsKt;

public class ItemAfAnnouncementWithImageBindingImpl extends ItemAfAnnouncementWithImageBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to array slots, so mapBindings can place views that are found by id: the card
     * at 4, the description layout at 5 and the user text at 6.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.cv_sns, 4);
                    sViewsWithIds.put( com.couplower.yu.R.id.rl_desc, 5);
                    sViewsWithIds.put( com.couplower.yu.R.id.tv_user, 6);
            }
    // views
    @NonNull
    private final RelativeLayout rootLayout;

    public ItemAfAnnouncementWithImageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are seven slots. Slot 0 is the root, slots 1 to 3 are the bound views, and slots 4
        // to 6 are the id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemAfAnnouncementWithImageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CardView) bindings[4]
            , (ImageView) bindings[1]
            , (LinearLayout) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            );
        // Only the root and the three views with bindings have their tags cleared. The id-mapped
        // views are left as they are.
        this.imageView.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.albumNameView.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces the flags with 0x2, and the 0x3 test in executeBindings still
                // catches it.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This stays true until executeBindings takes and clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.item is accepted, and others return false. A non-FocusNews value throws
        // ClassCastException.
        if (BR.item == variableId) {
            setFocusNews((FocusNews) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFocusNews(@Nullable FocusNews FocusNews) {
        this.mFocusNews = FocusNews;
        synchronized(this) {
            // Adds bit 0x1 to any bits already pending.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing in one locked step keeps a setter's bit that arrives mid-bind for
        // the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String focusNewsAlbumName = null;
        String focusNewsImageUrl = null;
        String focusNewsTitle = null;

        FocusNews focusNews = mFocusNews;

        if ((dirtyFlags & 0x3L) != 0) {
                // A null entry leaves all three strings null. The image loader then receives null,
                // and both texts are set to null.
                if (focusNews != null) {
                    focusNewsImageUrl = focusNews.imageUrl;
                    focusNewsAlbumName = focusNews.albumName;
                    focusNewsTitle = focusNews.title;
                }
        }
        // Runs when bit 0x1 or 0x2 was set. For example, a snapshot of 0x1 gives 0x1 & 0x3 = 1.
        if ((dirtyFlags & 0x3L) != 0) {
            AppUtilsKt.loadImage(this.imageView, focusNewsImageUrl);
            TextViewBindingAdapter.setText(this.albumNameView, focusNewsAlbumName);
            TextViewBindingAdapter.setText(this.titleView, focusNewsTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so this reports no change.
        return false;
    }
}
