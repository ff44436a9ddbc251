// A stand-in for BaseRecyclerViewAdapterHelper 2.x's MultiItemEntity (com.chad.library.adapter.base.entity), written for this project.
package com.chad.library.adapter.base.entity;

/** An item that says which row layout it wants (see BaseMultiItemQuickAdapter.addItemType). */
public interface MultiItemEntity {
    int getItemType();
}
