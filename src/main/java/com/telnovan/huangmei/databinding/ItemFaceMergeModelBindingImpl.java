/*
 * Binds one FaceMergeModel to an item view. The setters store a variable, OR a bit into
 * mDirtyFlags and request a rebind. executeBindings then takes and clears the bits under the lock.
 * When the model changed or everything is invalid, it works out check state, border color, image
 * URL, join icon and info text from the model's public fields. The one click listener goes on the
 * root only during a full invalidation and reads both variables when the click fires.
 */
package com.telnovan.huangmei.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.telnovan.huangmei.BR;
import com.telnovan.huangmei.R;
import com.telnovan.huangmei.framework.QiniuUtil;
import com.telnovan.huangmei.generated.callback.OnClickListener;
import com.telnovan.huangmei.mvvm.bindingadapter.BindingAdapter;
import com.telnovan.huangmei.mvvm.bindingadapter.ImageBindingAdapter;
import com.telnovan.huangmei.mvvm.facemerge.FaceMergeActivity;
import com.telnovan.huangmei.mvvm.facemerge.FaceMergeModel;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds one FaceMergeModel item. A click anywhere on the root passes that model to the activity's
 * onModelClick.
 */
public class ItemFaceMergeModelBindingImpl extends ItemFaceMergeModelBinding implements com.telnovan.huangmei.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No untagged ids are mapped, so mapBindings needs only the five tagged slots 0 to 4.
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Source id 1; executeBindings attaches it to the root layout.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public ItemFaceMergeModelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemFaceMergeModelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow the tags: 2 is the check icon, 4 the join icon, 1 the model image and 3 the
        // info view. Slot 0 is the root layout.
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (ImageView) bindings[4]
            , (CircleImageView) bindings[1]
            , (TextView) bindings[3]
            );
        this.checkIcon.setTag(null);
        this.joinIcon.setTag(null);
        this.modelImage.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.infoView.setTag(null);
        setRootTag(root);
        mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone marks everything dirty, because both the 0x6 and 0x4 tests in
                // executeBindings include it.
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
            setActivity((FaceMergeActivity) variable);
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
     * Bit 0x1 updates no views; the click handler reads mActivity when the click happens.
     */
    public void setActivity(@Nullable FaceMergeActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }
    /**
     * A null model clears the check, turns the border white and hides the join icon and info text.
     * The image URL still comes from QiniuUtil.getImageUrl(null).
     */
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
        FaceMergeActivity activity = mActivity;
        FaceMergeModel model = mModel;
        boolean activityJavaLangObjectNull = false;
        activityJavaLangObjectNull = (activity) != (null);
        if (activityJavaLangObjectNull) {
            activity.onModelClick(model);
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
        String modelImageUrl = null;
        String modelInfo = null;
        String infoViewStyle = null;
        int checkIconVisibility = 0;
        int joinIconVisibility = 0;
        int infoViewVisibility = 0;
        int modelImageBorderColor = 0;

        if ((dirtyFlags & 0x6L) != 0) {
            boolean modelChecked = false;
            String modelModelUrl = null;
            String modelJoinImage = null;
            if (model != null) {
                // Fields are read directly, not through getters.
                modelChecked = model.checked;
                modelModelUrl = model.modelUrl;
                modelJoinImage = model.joinImage;
                modelInfo = model.info;
            }
            // branch flags; they are not read afterwards
            dirtyFlags |= modelChecked ? (0x10L | 0x40L) : (0x8L | 0x20L);
            // Checked gives a green border and unchecked a white one; getColorFromResource
            // resolves the color id through the image view's context.
            modelImageBorderColor = getColorFromResource(this.modelImage, modelChecked ? R.color.green : R.color.white);
            checkIconVisibility = modelChecked ? View.VISIBLE : View.GONE;
            // The raw modelUrl goes through QiniuUtil.getImageUrl before loading, unlike the
            // result item, which loads modelUrl directly.
            modelImageUrl = QiniuUtil.getImageUrl(modelModelUrl);
            // Info shows whenever it is non-null, even at zero length. The join icon, in contrast,
            // needs a length above zero, so a zero-length joinImage hides it.
            boolean modelInfoNotNull = modelInfo != null;
            dirtyFlags |= modelInfoNotNull ? 0x1000L : 0x800L;
            int modelJoinImageLength = modelJoinImage != null ? modelJoinImage.length() : 0;
            infoViewVisibility = modelInfoNotNull ? View.VISIBLE : View.GONE;
            boolean hasJoinImage = modelJoinImageLength > 0;
            dirtyFlags |= hasJoinImage ? (0x100L | 0x400L) : (0x80L | 0x200L);
            // The style is the constant "normal" on every pass, and BindingAdapter.setTextStyle
            // applies it.
            infoViewStyle = "normal";
            joinIconVisibility = hasJoinImage ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.checkIcon.setVisibility(checkIconVisibility);
            this.joinIcon.setVisibility(joinIconVisibility);
            ImageBindingAdapter.setBorderColor(this.modelImage, modelImageBorderColor);
            ImageBindingAdapter.loadImage(this.modelImage, modelImageUrl);
            TextViewBindingAdapter.setText(this.infoView, modelInfo);
            BindingAdapter.setTextStyle(this.infoView, infoViewStyle);
            this.infoView.setVisibility(infoViewVisibility);
        }
        // The listener goes on once per full invalidation. Later variable changes need no new
        // listener, because the handler reads the variables itself.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView0.setOnClickListener(mCallback1);
        }
    }
    /**
     * Starts all ones, then the constructor's invalidateAll sets it to 0x4. Only bits 0x1, 0x2 and
     * 0x4 are ever stored here.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): activity
        flag 1 (0x2L): model
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
