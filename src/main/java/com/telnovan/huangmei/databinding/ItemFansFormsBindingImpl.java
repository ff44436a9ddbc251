/*
 * Puts an AfFansForm's show name into one TextView. Two dirty bits drive it: 0x1 when setVariable
 * brings a new form, and 0x2 for a full invalidation. executeBindings takes and clears both under
 * the lock, and sets the text when either bit is on. Because of the lock, setVariable may run
 * while a bind is in progress; a bit set after the snapshot stays for the next pass.
 */
package com.telnovan.huangmei.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.telnovan.huangmei.BR;
import com.telnovan.huangmei.mvvm.af.fansForm.AfFansForm;

/** Binds a sign-up form row: the programme's name. */
public class ItemFansFormsBindingImpl extends ItemFansFormsBinding {
    /**
     * Starts with every bit set, but the constructor's invalidateAll narrows it to 0x2 before any
     * bind runs.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemFansFormsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }

    private ItemFansFormsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1]);
        ((View) bindings[0]).setTag(null);
        this.textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.item != variableId) {
            return false;
        }
        mFansForm = (AfFansForm) variable;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners on this binding that item changed, before the rebind is queued.
        notifyPropertyChanged(BR.item);
        super.requestRebind();
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // A null form clears the text.
            TextViewBindingAdapter.setText(this.textView, mFansForm == null ? null : mFansForm.getShowName());
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
