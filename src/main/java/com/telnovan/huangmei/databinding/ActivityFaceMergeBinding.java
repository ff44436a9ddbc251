/*
 * Abstract data binding base for a layout whose subclass passes in a loading indicator, a bottom
 * sheet, a publish image, an image container, a model list and a toolbar, of which only the bottom
 * sheet is kept as a public field.
 */
package com.telnovan.huangmei.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.wang.avi.AVLoadingIndicatorView;
import com.telnovan.huangmei.mvvm.facemerge.FaceMergeViewModel;

public abstract class ActivityFaceMergeBinding extends ViewDataBinding {
    @NonNull
    public final BottomSheetLayout bottomSheet;
    protected ActivityFaceMergeBinding(Object _bindingComponent, View _root, int _localFieldCount
            , AVLoadingIndicatorView avi, BottomSheetLayout bottomSheet, ImageView ivPublish, LinearLayout llFacemergeImage, RecyclerView rvModel, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomSheet = bottomSheet;
    }
    /**
     * Each subclass decides what assigning the view model does.
     */
    public abstract void setViewModel(@Nullable FaceMergeViewModel viewModel);
}
