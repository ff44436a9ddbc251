/*
 * Declares the single text view of a fans-form item and the AfFansForm variable that a concrete
 * binding subclass reads to fill it. The constructor forwards the framework arguments and keeps
 * the view.
 */
package com.telnovan.huangmei.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.telnovan.huangmei.mvvm.af.fansForm.AfFansForm;

public abstract class ItemFansFormsBinding extends ViewDataBinding {
    @NonNull
    public final TextView textView;

    @Bindable
    protected AfFansForm mFansForm;

    protected ItemFansFormsBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   TextView textView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textView = textView;
    }
}
