// Stand-in for the quick-adapter library's (BaseRecyclerViewAdapterHelper 2.x) MultiItemEntity:
// a list item that names its row type.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
