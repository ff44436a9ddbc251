/*
 * Declares the history item binding. It exposes a cover ImageView and a title TextView, and holds
 * the bindable AfHistory that the concrete subclass renders into them.
 */
package com.telnovan.huangmei.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.telnovan.huangmei.mvvm.af.history.AfHistory;

public abstract class ItemAfHistoryBinding extends ViewDataBinding {
  // views
  @NonNull
  public final ImageView coverView;
  @NonNull
  public final TextView titleView;
  // variables
  @Bindable
  protected AfHistory mHistory;

  protected ItemAfHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount
      , ImageView coverView, TextView titleView
      ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coverView = coverView;
    this.titleView = titleView;
  }
}
