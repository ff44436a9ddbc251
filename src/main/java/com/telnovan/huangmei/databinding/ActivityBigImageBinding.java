/*
 * Abstract data binding base for a layout with one image view, holding a nullable
 * BigImageViewModel that subclasses store through setViewModel and callers read back through
 * getViewModel.
 */
package com.telnovan.huangmei.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.telnovan.huangmei.mvvm.image.BigImageViewModel;

public abstract class ActivityBigImageBinding extends ViewDataBinding {
    protected ActivityBigImageBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView ivBigImage) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    @Nullable
    protected BigImageViewModel mViewModel;

    public abstract void setViewModel(@Nullable BigImageViewModel viewModel);

    /**
     * Stays null until a subclass stores a model.
     */
    @Nullable
    public BigImageViewModel getViewModel() {
        return mViewModel;
    }
}
