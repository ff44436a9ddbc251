/*
 * Appends one page of the fans' photos to the model and updates its loading and end-of-data flags.
 */
package com.telnovan.huangmei.mvvm.fans;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.telnovan.huangmei.entity.HmPic;

import java.util.List;

import unnamed.FansImageViewModel;

/** The fans' photos of FansImageActivity's query: fills the model's items and ends its loading. */
public final class FansImageFetchCallback extends FindListener<HmPic> {
    public final FansImageViewModel model;

    public FansImageFetchCallback(FansImageViewModel model) {
        this.model = model;
    }

    @Override
    public void done(List<HmPic> list, BmobException e) {
        // On failure the items already listed stay; only a good reply appends to them.
        if (e == null && list != null) {
            model.items.addAll(list);
        }
        // Cleared in every case, so a failed query never leaves the model loading.
        model.loading.set(false);
        // A short page (or a failure) means there are no more.
        model.noMoreData.set(list == null || list.size() < 20);
    }
}
