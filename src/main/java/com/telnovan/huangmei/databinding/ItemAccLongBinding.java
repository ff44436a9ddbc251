/*
 * Abstract binding base for an item layout with no exposed views, keeping a bindable Acc in mAcc
 * for subclasses.
 */
package com.telnovan.huangmei.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.telnovan.huangmei.mvvm.acc.Acc;

public abstract class ItemAccLongBinding extends ViewDataBinding {
    protected ItemAccLongBinding(Object _bindingComponent, View _root, int _localFieldCount
            ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    @Bindable
    protected Acc mAcc;
}
