/*
 * Holds one observable flag for data binding; a new instance starts with anonymous false.
 */
package com.telnovan.huangmei.mvvm.image;

import androidx.databinding.ObservableBoolean;

/** ImagePublishActivity's state: whether the photo is published anonymously. */
public final class ImagePublishViewModel {
    public final ObservableBoolean anonymous = new ObservableBoolean();
}
