// Stand-in for the quick-adapter library's (BaseRecyclerViewAdapterHelper 2.x)
// BaseMultiItemQuickAdapter: one layout per item type, and header rows that expand and collapse
// their sub items in place.
package com.chad.library.adapter.base;

import android.util.SparseIntArray;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(0, data);
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    int getDefItemViewType(int position) {
        return mData.get(position).getItemType();
    }

    @Override
    int getLayoutId(int viewType) {
        return layouts.get(viewType);
    }

    /** Shows the sub items of the header at position right below it; returns how many. */
    @SuppressWarnings("unchecked")
    public int expand(int position) {
        AbstractExpandableItem<T> header = (AbstractExpandableItem<T>) mData.get(position);
        if (header.isExpanded()) return 0;
        header.setExpanded(true);
        List<T> subs = header.getSubItems();
        // Direct sub items only; the library adds expanded sub items' rows too.
        mData.addAll(position + 1, subs);
        notifyItemRangeInserted(position + 1, subs.size());
        return subs.size();
    }

    /** Takes the shown sub items of the header at position out of the list; returns how many. */
    @SuppressWarnings("unchecked")
    public int collapse(int position) {
        AbstractExpandableItem<T> header = (AbstractExpandableItem<T>) mData.get(position);
        if (!header.isExpanded()) return 0;
        header.setExpanded(false);
        int count = 0;
        // Stops at rows of expanded sub items, which the library also removes.
        while (position + 1 < mData.size() && header.getSubItems().contains(mData.get(position + 1))) {
            mData.remove(position + 1);
            count++;
        }
        notifyItemRangeRemoved(position + 1, count);
        return count;
    }

    /** Position of the header above item whose sub items hold it, or -1. */
    public int getParentPosition(T item) {
        for (int i = mData.indexOf(item) - 1; i >= 0; i--) {
            T row = mData.get(i);
            if (row instanceof AbstractExpandableItem && ((AbstractExpandableItem<?>) row).getSubItems().contains(item)) return i;
        }
        return -1;
    }
}
