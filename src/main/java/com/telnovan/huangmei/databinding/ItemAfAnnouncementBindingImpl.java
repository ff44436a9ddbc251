/*
 * Renders one FocusNews entry as a title and a formatted time, in a three-view item whose root is
 * a FrameLayout. setFocusNews and setVariable store the entry and set dirty bit 0x1, and
 * invalidateAll sets bit 0x2. executeBindings copies and clears these bits under the object's
 * lock, then rewrites both TextViews whenever either bit was set.
 */
package com.telnovan.huangmei.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.telnovan.huangmei.BR;
import com.telnovan.huangmei.entity.FocusNews;
import com.telnovan.huangmei.utils.BusinessUtil;

public class ItemAfAnnouncementBindingImpl extends ItemAfAnnouncementBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final FrameLayout rootLayout;

    public ItemAfAnnouncementBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are three slots. Slot 0 is the root FrameLayout, and slots 1 and 2 are passed up
        // as the title and time views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemAfAnnouncementBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            );
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView.setTag(null);
        this.timeView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This overwrites the flags with 0x2. Losing a pending 0x1 is harmless, since the
                // bind test covers both bits.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This stays true until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.item is accepted, and others return false. A non-FocusNews value for it throws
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
        // Copying and clearing under the lock keeps a concurrent setter's bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FocusNews focusNews = mFocusNews;
        String focusNewsTitle = null;
        String timeText;
        if ((dirtyFlags & 0x3L) != 0) {
                // Example: a cTime of 60 is passed to formatTime as 60000.
                long focusNewsCTime;
                if (focusNews != null) {
                    focusNewsCTime = focusNews.cTime;
                    focusNewsTitle = focusNews.title;
                }
                else {
                    // With no entry, the title is cleared and the time text is formatted from 0.
                    focusNewsTitle = null;
                    focusNewsCTime = 0L;
                }
                // cTime is in seconds
                timeText = BusinessUtil.formatTime(focusNewsCTime * 1000L);
        }
        else {
            timeText = null;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, focusNewsTitle);
            TextViewBindingAdapter.setText(this.timeView, timeText);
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
