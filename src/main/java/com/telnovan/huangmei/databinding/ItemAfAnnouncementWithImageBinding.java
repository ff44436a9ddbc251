/*
 * Declares the announcement-with-image item binding, exposing the image, album name and title
 * views and a bindable FocusNews field. Its constructor receives six views, including the card,
 * the description layout and the user text. It keeps fields only for the three it exposes.
 */
package com.telnovan.huangmei.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.telnovan.huangmei.entity.FocusNews;

public abstract class ItemAfAnnouncementWithImageBinding extends ViewDataBinding {
  // views
  @NonNull
  public final ImageView imageView;
  @NonNull
  public final TextView albumNameView;
  @NonNull
  public final TextView titleView;
  // variables
  @Bindable
  protected FocusNews mFocusNews;

  protected ItemAfAnnouncementWithImageBinding(Object _bindingComponent, View _root, int _localFieldCount
      , CardView cvSns, ImageView imageView
      , LinearLayout rlDesc, TextView tvUser
      , TextView albumNameView, TextView titleView
      ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.albumNameView = albumNameView;
    this.titleView = titleView;
  }
}
