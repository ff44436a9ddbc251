/*
 * Binds one Acc record to a list item of seven views: title, vocal text, duration, a status label,
 * an avatar and a tinted background. setAcc and setVariable store the record and set dirty bit
 * 0x1, and invalidateAll sets bit 0x2. executeBindings then copies and clears the flags under the
 * object's lock. If either bit was set, it recomputes every view from the current record. Status 1
 * switches the item to its alternate look, with the status label shown and the duration hidden.
 */
package com.telnovan.huangmei.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.telnovan.huangmei.BR;
import com.telnovan.huangmei.R;
import com.telnovan.huangmei.framework.QiniuUtil;
import com.telnovan.huangmei.mvvm.acc.Acc;
import com.telnovan.huangmei.mvvm.bindingadapter.ImageBindingAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

public class ItemAccLongBindingImpl extends ItemAccLongBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    private final TextView durationView;
    @NonNull
    private final TextView statusView;
    @NonNull
    private final LinearLayout backgroundLayout;
    @NonNull
    private final CircleImageView avatarImage;
    @NonNull
    private final TextView titleView;
    @NonNull
    private final TextView vocalView;

    public ItemAccLongBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a seven-slot array from the root. The private constructor casts slots
        // 0 to 6 to the root FrameLayout, the background LinearLayout, the avatar and four
        // TextViews.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemAccLongBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields. None are tracked, so onFieldChange has
        // nothing to handle.
        super(bindingComponent, root, 0
            );
        this.rootLayout = (FrameLayout) bindings[0];
        // Each view's tag is cleared once the view has been taken from the array, and setRootTag
        // then tags the root itself.
        this.rootLayout.setTag(null);
        this.backgroundLayout = (LinearLayout) bindings[1];
        this.backgroundLayout.setTag(null);
        this.avatarImage = (CircleImageView) bindings[2];
        this.avatarImage.setTag(null);
        this.titleView = (TextView) bindings[3];
        this.titleView.setTag(null);
        this.vocalView = (TextView) bindings[4];
        this.vocalView.setTag(null);
        this.durationView = (TextView) bindings[5];
        this.durationView.setTag(null);
        this.statusView = (TextView) bindings[6];
        this.statusView.setTag(null);
        setRootTag(root);
        // Schedules the first full bind, so a new item shows either its record or the null-record
        // defaults before setAcc is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so a pending 0x1 is dropped. That does no harm,
                // because executeBindings tests the combined mask 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This is true from construction until the first executeBindings run, and again after
            // each setter or invalidateAll call.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.item is accepted, and any other id returns false. A value for BR.item that is
        // not an Acc throws ClassCastException.
        if (BR.item == variableId) {
            setAcc((Acc) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAcc(@Nullable Acc Acc) {
        this.mAcc = Acc;
        synchronized(this) {
            // Bit 0x1 means the record changed, and it is ORed with any bits already pending.
            mDirtyFlags |= 0x1L;
        }
        // Observers of the item property are told first, then a rebind is requested that will read
        // mAcc.
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed in one locked step. A setter that runs during the bind
        // therefore leaves its bit for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Acc acc = mAcc;
        String avatarThumb = null;
        String title;
        String duration;
        String vocalString;
        int statusVisibility;
        int avatarVisibility;
        int backgroundColor;
        int durationVisibility;
        // Either bit 0x1 or 0x2 triggers a full recompute. For example, after invalidateAll the
        // snapshot is 0x2, and 0x2 & 0x3 = 2, so the views are refreshed.
        if ((dirtyFlags & 0x3L) != 0) {
            int status;
            String avatar;
            if (acc != null) {
                status = acc.getStatus();
                title = acc.getTitle();
                avatar = acc.getAvatar();
                duration = acc.getDuration();
                vocalString = acc.getVocalString();
            }
            else {
                // A null record is treated as status 0. The item then takes the white,
                // duration-shown look, and the avatar is hidden because its length counts as 0.
                vocalString = null;
                title = null;
                avatar = null;
                duration = null;
                status = 0;
            }
            boolean statusIsOne = status == 1;
            boolean statusNotOne = status != 1;
            avatarThumb = QiniuUtil.getAvatarThumb(avatar);
            if (statusIsOne) {
                dirtyFlags |= 0x80L;
                dirtyFlags |= 0x200L;
            }
            else {
                dirtyFlags |= 0x40L;
                dirtyFlags |= 0x100L;
            }
            if (statusNotOne) {
                dirtyFlags |= 0x20L;
            }
            else {
                dirtyFlags |= 0x10L;
            }
            // A null avatar counts as length 0, the same as an avatar with no characters.
            int avatarLength = avatar != null ? avatar.length() : 0;
            // Status 1 gives a visible status label, a gray_light_2 background and a hidden
            // duration. Any other value, such as 0 or 2, gives a hidden label, a white background
            // and a visible duration.
            statusVisibility = statusIsOne ? View.VISIBLE : View.GONE;
            backgroundColor = getColorFromResource(backgroundLayout, statusIsOne ? R.color.gray_light_2 : R.color.white);
            durationVisibility = statusNotOne ? View.VISIBLE : View.GONE;
            // Example: an avatar of length 0 makes hasAvatar false, so the avatar view is GONE. An
            // avatar of length 12 makes it VISIBLE.
            boolean hasAvatar = avatarLength > 0;
            if (hasAvatar) {
                dirtyFlags |= 0x8L;
            }
            else {
                dirtyFlags |= 0x4L;
            }
            avatarVisibility = hasAvatar ? View.VISIBLE : View.GONE;
        }
        else {
            // These defaults are never written to views, because the updates below run under the
            // same 0x3 test.
            vocalString = null;
            title = null;
            duration = null;
            avatarVisibility = 0;
            durationVisibility = 0;
            backgroundColor = 0;
            statusVisibility = 0;
        }
        // The writes run only when the same 0x3 test passed, so every value computed above is
        // assigned before it is used.
        if ((dirtyFlags & 0x3L) != 0) {
            ViewBindingAdapter.a(this.backgroundLayout, Converters.a(backgroundColor));
            // The thumbnail is derived from the raw avatar even when that avatar is null or empty.
            // Whether the view shows is decided separately by the length test.
            ImageBindingAdapter.loadImage(this.avatarImage, avatarThumb);
            this.avatarImage.setVisibility(avatarVisibility);
            TextViewBindingAdapter.c(this.titleView, title);
            TextViewBindingAdapter.c(this.vocalView, vocalString);
            TextViewBindingAdapter.c(this.durationView, duration);
            this.durationView.setVisibility(durationVisibility);
            this.statusView.setVisibility(statusVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * No observable fields are registered, so this reports no change and no property change
     * triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
