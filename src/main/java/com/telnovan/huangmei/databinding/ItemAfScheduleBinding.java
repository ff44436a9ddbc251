/*
 * Declares the schedule item binding, which has two bindable variables: an AfSchedule and a
 * PlaceholderFragment from AFScheduleActivity. Of the five views the constructor receives, only
 * the icon view is kept as a public field.
 */
package com.telnovan.huangmei.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.telnovan.huangmei.mvvm.af.AFScheduleActivity;
import com.telnovan.huangmei.mvvm.af.AfSchedule;

public abstract class ItemAfScheduleBinding extends ViewDataBinding {
  // views
  @NonNull
  public final ImageView iconView;
  // variables
  @Bindable
  protected AfSchedule mSchedule;
  @Bindable
  protected AFScheduleActivity.PlaceholderFragment mPlaceholderFragment;

  protected ItemAfScheduleBinding(Object _bindingComponent, View _root, int _localFieldCount
      , ImageView firstImageView, TextView firstTextView
      , ImageView secondImageView, ImageView iconView
      , TextView secondTextView
      ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
  }
}
