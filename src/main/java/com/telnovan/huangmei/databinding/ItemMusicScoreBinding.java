/*
 * Shows an OperaScore's cover and title in a row whose views are found by id. Setting item or
 * calling invalidateAll marks the binding dirty and queues a rebind, and executeBindings then
 * writes both views from the current item. There are no per-field dirty bits, so every pass
 * rewrites both views. A change made inside the OperaScore shows only after the item is set again.
 */
package com.telnovan.huangmei.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.couplower.yu.R;
import com.telnovan.huangmei.BR;
import com.telnovan.huangmei.entity.OperaScore;

import unnamed.AppUtilsKt;

/**
 * Binding of item_music_score (what the data-binding compiler generates): the score's cover and
 * title.
 */
public class ItemMusicScoreBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivCover;
    @NonNull
    public final TextView tvTitle;
    private OperaScore item;
    private boolean dirty;

    public ItemMusicScoreBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.ivCover = (ImageView) root.findViewById(R.id.iv_cover);
        this.tvTitle = (TextView) root.findViewById(R.id.tv_title);
        // Clears the root's layout tag so that setRootTag can link the root to this binding.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        dirty = true;
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return dirty;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId != BR.item) {
            return false;
        }
        item = (OperaScore) variable;
        invalidateAll();
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        dirty = false;
        // With a null item both calls still run and pass null, so a reused row doesn't keep the
        // previous score's title.
        AppUtilsKt.loadImage(ivCover, item == null ? null : item.getCoverImage());
        TextViewBindingAdapter.setText(tvTitle, item == null ? null : item.getTitle());
    }
}
