/*
 * Declares the views and bindable variables shared by the face-merge model item: a check icon, a
 * join icon, a circular model image and an info text, plus the FaceMergeActivity and
 * FaceMergeModel that the concrete binding reads. The constructor only forwards the framework
 * arguments and keeps the four views.
 */
package com.telnovan.huangmei.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.telnovan.huangmei.mvvm.facemerge.FaceMergeActivity;
import com.telnovan.huangmei.mvvm.facemerge.FaceMergeModel;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ItemFaceMergeModelBinding extends ViewDataBinding {
    @NonNull
    public final ImageView checkIcon;
    @NonNull
    public final ImageView joinIcon;
    @NonNull
    public final CircleImageView modelImage;
    @NonNull
    public final TextView infoView;

    /**
     * Set through the subclass setters, and read both at bind time and at click time.
     */
    @Bindable
    protected FaceMergeActivity mActivity;
    @Bindable
    protected FaceMergeModel mModel;

    protected ItemFaceMergeModelBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                        ImageView checkIcon, ImageView joinIcon,
                                        CircleImageView modelImage, TextView infoView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkIcon = checkIcon;
        this.joinIcon = joinIcon;
        this.modelImage = modelImage;
        this.infoView = infoView;
    }
}
