/*
 * Concrete binding for this layout. The public constructor has mapBindings collect the root
 * FrameLayout and the image view by id, and the private constructor hands them to the base class
 * and schedules a first rebind. No view model expression is bound, so setViewModel only stores the
 * model and executeBindings just clears the dirty flags that hasPendingBindings reports.
 */
package com.telnovan.huangmei.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.couplower.yu.R;
import com.telnovan.huangmei.mvvm.image.BigImageViewModel;

public class ActivityBigImageBindingImpl extends ActivityBigImageBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The image view goes into slot 1 of the bindings array, and slot 0 holds the root.
        sViewsWithIds.put(R.id.iv_big_image, 1);
    }

    /**
     * Starts with every bit set so hasPendingBindings is true before the first pass; invalidateAll
     * then narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final FrameLayout rootLayout;

    public ActivityBigImageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 2 is known; any other id is ignored and false is returned.
        if (2 == variableId) {
            setViewModel((BigImageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable BigImageViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    private ActivityBigImageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            );
        this.rootLayout = (FrameLayout) bindings[0];
        // Clearing the root's tag removes the layout's binding marker before setRootTag links this
        // binding to the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
