/*
 * Shows one face-merge tag in a single TextView. setVariable stores the tag, marks the binding
 * dirty and queues a rebind, and executeBindings then writes the tag's text and picks yellow or
 * white by selected. One plain dirty flag tracks pending work. The tag's own fields are not
 * observed, so a change to selected shows only after the tag is set again or invalidateAll runs.
 */
package com.telnovan.huangmei.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telnovan.huangmei.BR;
import com.telnovan.huangmei.R;
import com.telnovan.huangmei.mvvm.facemerge.FaceMergeModelTag;

/** Binds one face-merge filter tag (variable 2): its value as text, yellow when selected. */
public class ItemFaceMergeModelTagBinding extends ViewDataBinding {
    private final TextView tagView;
    private FaceMergeModelTag tag;
    private boolean dirty = true;

    public ItemFaceMergeModelTagBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The layout yields one tagged view, the text view; its tag is cleared right after so the
        // marker mapBindings read doesn't stay on the view.
        Object[] bindings = mapBindings(bindingComponent, root, 1, null, null);
        tagView = (TextView) bindings[0];
        tagView.setTag(null);
        setRootTag(root);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId != BR.item) return false;
        tag = (FaceMergeModelTag) variable;
        dirty = true;
        requestRebind();
        return true;
    }

    @Override
    protected void executeBindings() {
        dirty = false;
        // With no tag the view keeps whatever text and colour it already had.
        if (tag == null) return;
        tagView.setText(tag.value);
        tagView.setTextColor(getColorFromResource(tagView, tag.selected ? R.color.yellow : R.color.white));
    }

    @Override
    public boolean hasPendingBindings() {
        return dirty;
    }

    @Override
    public void invalidateAll() {
        dirty = true;
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
