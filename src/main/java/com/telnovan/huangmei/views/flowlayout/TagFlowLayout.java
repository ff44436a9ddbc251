/*
 * Turns a TagAdapter's items into child views. setAdapter links the adapter back to this layout
 * and builds the tags, and each later notifyDataChanged discards every tag view and asks the
 * adapter for new ones. Each tag's click handler is bound to its position at build time. The
 * listener is read only when a tap happens, so it may be set at any time.
 */
package com.telnovan.huangmei.views.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A FlowLayout of tags made by a TagAdapter; a tap on a tag is reported with its position.
 */
public class TagFlowLayout extends FlowLayout {
    /** Gets the position and view of the tapped tag. */
    public interface OnTagClickListener {
        void onTabSelected(int position, View view);
    }

    private TagAdapter adapter;
    private OnTagClickListener listener;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    public TagAdapter getAdapter() {
        return adapter;
    }

    /**
     * adapter must not be null. It is attached before the build, so its later notifyDataChanged
     * calls reach this layout.
     */
    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        adapter.attach(this);
        onDataChanged();
    }

    @SuppressWarnings("unchecked")
    void onDataChanged() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            final View tag = adapter.getView(this, i, adapter.getItem(i));
            final int position = i;
            // Makes every tag take taps, even one whose view is not clickable itself.
            tag.setClickable(true);
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onTabSelected(position, tag);
                    }
                }
            });
            addView(tag);
        }
    }
}
