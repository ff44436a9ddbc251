/*
 * Binds one FaceMergeModel to a result-screen item and forwards root clicks to
 * FaceMergeResultActivity.selectModel along with the current model. The setters store a variable,
 * set a dirty bit and request a rebind. executeBindings swaps the bits out under the lock, works
 * out check icon visibility, border color and join marker visibility from the model, and applies
 * them when the model changed or everything is invalid. The click listener is attached only during
 * a full invalidation.
 */
package com.telnovan.huangmei.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telnovan.huangmei.BR;
import com.telnovan.huangmei.R;
import com.telnovan.huangmei.generated.callback.OnClickListener;
import com.telnovan.huangmei.mvvm.bindingadapter.ImageBindingAdapter;
import com.telnovan.huangmei.mvvm.facemerge.FaceMergeModel;
import com.telnovan.huangmei.mvvm.facemerge.FaceMergeResultActivity;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Implements the click Listener so that its single OnClickListener (source id 1) calls back into
 * _internalCallbackOnClick.
 */
public class ItemFaceMergeResultModelBindingImpl extends ItemFaceMergeResultModelBinding implements com.telnovan.huangmei.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only tagged views are bound, so mapBindings fills four slots.
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * An untyped image at slot 3; its visibility follows joinImage.
     */
    @NonNull
    private final android.widget.ImageView mboundView3;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public ItemFaceMergeResultModelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemFaceMergeResultModelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is the check icon and slot 1 the model image; slots 0 and 3 are kept here.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (CircleImageView) bindings[1]
            );
        this.checkIcon.setTag(null);
        this.modelImage.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x4 alone is enough, because both tests in executeBindings include it.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.activity == variableId) {
            setActivity((FaceMergeResultActivity) variable);
        }
        else if (BR.item == variableId) {
            setModel((FaceMergeModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x1 alone changes no view; clicks read mActivity when they happen.
     */
    public void setActivity(@Nullable FaceMergeResultActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }
    public void setModel(@Nullable FaceMergeModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        FaceMergeResultActivity activity = mActivity;
        FaceMergeModel model = mModel;
        boolean activityJavaLangObjectNull = false;
        activityJavaLangObjectNull = (activity) != (null);
        if (activityJavaLangObjectNull) {
            activity.selectModel(model);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FaceMergeModel model = mModel;
        String modelModelUrl = null;
        int checkIconVisibility = 0;
        int joinIconVisibility = 0;
        int modelImageBorderColor = 0;

        if ((dirtyFlags & 0x6L) != 0) {
            boolean modelChecked = false;
            String modelJoinImage = null;
            if (model != null) {
                modelChecked = model.checked;
                // modelUrl goes straight to loadImage, without the QiniuUtil conversion that the
                // other face-merge item uses.
                modelModelUrl = model.modelUrl;
                modelJoinImage = model.joinImage;
            }
            // branch flags; they are not read afterwards
            dirtyFlags |= modelChecked ? (0x10L | 0x40L) : (0x8L | 0x20L);
            checkIconVisibility = modelChecked ? View.VISIBLE : View.GONE;
            modelImageBorderColor = getColorFromResource(this.modelImage, modelChecked ? R.color.green : R.color.white);
            // joinImage needs at least one character to show mboundView3; null and zero length
            // both hide it.
            boolean hasJoinImage = (modelJoinImage != null ? modelJoinImage.length() : 0) > 0;
            dirtyFlags |= hasJoinImage ? 0x100L : 0x80L;
            joinIconVisibility = hasJoinImage ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.checkIcon.setVisibility(checkIconVisibility);
            ImageBindingAdapter.loadImage(this.modelImage, modelModelUrl);
            ImageBindingAdapter.setBorderColor(this.modelImage, modelImageBorderColor);
            this.mboundView3.setVisibility(joinIconVisibility);
        }
        // Attached only during a full invalidation, since the handler reads both variables itself.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView0.setOnClickListener(mCallback1);
        }
    }
    /**
     * Starts all ones and becomes 0x4 in the constructor. Only bits 0x1, 0x2 and 0x4 are ever
     * stored here.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): activity
        flag 1 (0x2L): model
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
