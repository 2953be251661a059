// Stand-in for the quick-adapter library's (BaseRecyclerViewAdapterHelper 2.x) expandable item
// base: a header row that owns sub items and remembers whether they are shown.
package com.chad.library.adapter.base.entity;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractExpandableItem<T> {
    private final List<T> subItems = new ArrayList<>();
    private boolean expanded;

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /**
     * Never null here, unlike the library before addSubItem.
     */
    public List<T> getSubItems() {
        return subItems;
    }

    public void addSubItem(T subItem) {
        subItems.add(subItem);
    }

    public boolean removeSubItem(T subItem) {
        return subItems.remove(subItem);
    }

    /** Depth of this row in the tree; top-level headers are 0. */
    public int getLevel() {
        return 0;
    }
}
