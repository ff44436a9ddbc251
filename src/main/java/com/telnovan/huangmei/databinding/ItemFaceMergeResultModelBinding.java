/*
 * Declares the check icon and circular model image of a face-merge result item, together with the
 * FaceMergeModel and FaceMergeResultActivity variables that its concrete binding reads at bind
 * time and on click. The constructor forwards the framework arguments and keeps both views.
 */
package com.telnovan.huangmei.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.telnovan.huangmei.mvvm.facemerge.FaceMergeModel;
import com.telnovan.huangmei.mvvm.facemerge.FaceMergeResultActivity;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ItemFaceMergeResultModelBinding extends ViewDataBinding {
    @NonNull
    public final ImageView checkIcon;
    @NonNull
    public final CircleImageView modelImage;

    /**
     * Written by setModel in the subclass.
     */
    @Bindable
    protected FaceMergeModel mModel;
    @Bindable
    protected FaceMergeResultActivity mActivity;

    protected ItemFaceMergeResultModelBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                              ImageView checkIcon, CircleImageView modelImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkIcon = checkIcon;
        this.modelImage = modelImage;
    }
}
