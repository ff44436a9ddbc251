/*
 * Declares the announcement item binding. It exposes the title and time TextViews and holds the
 * bindable FocusNews field that the concrete subclass stores and renders into them.
 */
package com.telnovan.huangmei.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.telnovan.huangmei.entity.FocusNews;

public abstract class ItemAfAnnouncementBinding extends ViewDataBinding {
  // views
  @NonNull
  public final TextView titleView;
  @NonNull
  public final TextView timeView;
  // variables
  @Bindable
  protected FocusNews mFocusNews;

  protected ItemAfAnnouncementBinding(Object _bindingComponent, View _root, int _localFieldCount
      , TextView titleView, TextView timeView
      ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.timeView = timeView;
  }
}
