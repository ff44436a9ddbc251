/*
 * Inflates each row through DataBindingUtil and, on bind, sets the host and the item on the row's
 * binding and applies them at once. A subclass that inflates rows without binding must override
 * convert too, because this convert does nothing for such rows.
 */
package com.telnovan.huangmei.mvvm;

import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telnovan.huangmei.BR;

import java.util.List;

/**
 * A BRVAH adapter whose rows are one data-bound item layout: each row's binding gets the host
 * (BR.activity: the screen, or whatever was put in {@link #activity} / {@link #context}) and the
 * row object (BR.item). The layout must have a binding in androidx.databinding.DataBinderMapperImpl.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class SimpleBrvahAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
    /** The host handed to the rows; when both are null the list's own context is used. */
    public Object activity;
    // Used as the host only when activity is null.
    public Object fragment;
    public Object context;

    public SimpleBrvahAdapter(int layoutResId, List data) {
        super(layoutResId, (List<Object>) data);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // A layout without data binding gives null here and fails at once, naming its resource.
        ViewDataBinding binding = DataBindingUtil.inflate(mLayoutInflater, mLayoutResId, parent, false);
        if (binding == null) {
            throw new IllegalStateException("no data binding for layout "
                    + parent.getResources().getResourceEntryName(mLayoutResId));
        }
        return createBaseViewHolder(binding.getRoot());
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        ViewDataBinding binding = DataBindingUtil.getBinding(helper.itemView);
        if (binding == null) {
            return;
        }
        // First non-null wins: with activity null and fragment set, the fragment is the host even
        // when context is set too.
        Object host = activity != null ? activity : fragment != null ? fragment : context != null ? context : mContext;
        binding.setVariable(BR.activity, host);
        binding.setVariable(BR.item, item);
        // Applies the variables now so a recycled row does not draw the previous item first.
        binding.executePendingBindings();
    }
}
