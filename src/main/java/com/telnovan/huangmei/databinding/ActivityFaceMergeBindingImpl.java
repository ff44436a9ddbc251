/*
 * Concrete binding for this layout. The public constructor has mapBindings fill a seven-slot
 * array, with the root RelativeLayout at slot 0 and six views found by id at slots 1 to 6. The
 * private constructor passes them to the base class in its parameter order and then schedules a
 * first rebind. With no observed fields and no bound expressions, the dirty flags only track
 * whether a rebind is pending.
 */
package com.telnovan.huangmei.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.wang.avi.AVLoadingIndicatorView;
import com.telnovan.huangmei.R;
import com.telnovan.huangmei.mvvm.facemerge.FaceMergeViewModel;

public class ActivityFaceMergeBindingImpl extends ActivityFaceMergeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id's value is its slot in the bindings array, and the private constructor's casts
        // depend on these indices.
        sViewsWithIds.put(R.id.bottomSheet, 1);
        sViewsWithIds.put(com.couplower.yu.R.id.rv_model, 2);
        sViewsWithIds.put(com.couplower.yu.R.id.toolbar, 3);
        sViewsWithIds.put(com.couplower.yu.R.id.ll_facemerge_image, 4);
        sViewsWithIds.put(com.couplower.yu.R.id.iv_publish, 5);
        sViewsWithIds.put(com.couplower.yu.R.id.avi, 6);
    }

    /**
     * All bits set at creation keep hasPendingBindings true until the first executeBindings clears
     * them.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final RelativeLayout rootLayout;

    public ActivityFaceMergeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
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
        // No observable fields are registered (local field count 0), so there is never a change to
        // react to.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 2 is the only one accepted; other ids leave state untouched and return
        // false.
        if (2 == variableId) {
            setViewModel((FaceMergeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable FaceMergeViewModel ViewModel) {
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    private ActivityFaceMergeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order, so bindings[6]
        // is the loading indicator and bindings[1] the bottom sheet.
        super(bindingComponent, root, 0
            , (AVLoadingIndicatorView) bindings[6]
            , (BottomSheetLayout) bindings[1]
            , (ImageView) bindings[5]
            , (LinearLayout) bindings[4]
            , (RecyclerView) bindings[2]
            , (Toolbar) bindings[3]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
