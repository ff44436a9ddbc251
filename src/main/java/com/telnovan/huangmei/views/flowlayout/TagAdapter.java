/*
 * Holds the tag items and builds their views. TagFlowLayout.setAdapter attaches the layout here,
 * after which notifyDataChanged asks it to rebuild every tag. Before any layout is attached,
 * notifyDataChanged does nothing, and a null list counts as zero items.
 */
package com.telnovan.huangmei.views.flowlayout;

import android.view.View;

import java.util.List;

/**
 * Gives TagFlowLayout its tags: one view per item of the list (kept, not copied). After changing
 * the list or the items, call notifyDataChanged.
 */
public abstract class TagAdapter<T> {
    private final List<T> data;
    private TagFlowLayout layout;

    public TagAdapter(List<T> data) {
        this.data = data;
    }

    public int getCount() {
        return data == null ? 0 : data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    /** The view of the tag at position; parent is the layout it goes into. */
    public abstract View getView(FlowLayout parent, int position, T item);

    public void notifyDataChanged() {
        if (layout != null) {
            layout.onDataChanged();
        }
    }

    /**
     * Set by TagFlowLayout.setAdapter; a later layout replaces an earlier one.
     */
    void attach(TagFlowLayout layout) {
        this.layout = layout;
    }
}
