// Stand-in written for this project for BaseRecyclerViewAdapterHelper 2.x's API.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
