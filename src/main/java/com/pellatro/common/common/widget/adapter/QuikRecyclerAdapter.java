/*
 * Adds paged loading to a BaseQuickAdapter. Each page of results goes through setReplaceData,
 * which replaces the list on page 1 and appends on later pages. isLoadFinish decides whether the
 * load-more footer ends or stays ready for the next page.
 */
package com.pellatro.common.common.widget.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pellatro.common.utils.LogUtil;

import java.util.List;

public abstract class QuikRecyclerAdapter<DATA> extends BaseQuickAdapter<DATA, BaseViewHolder> {
    public QuikRecyclerAdapter(int layoutResId) {
        // The adapter starts with no data; the first page arrives through setReplaceData.
        super(layoutResId, null);

    }

    /**
     * A page shorter than pageSize is treated as the last one. For example, with pageSize 20, a
     * page of 20 items leaves load-more open, while 7 items or an empty page ends it.
     */
    public void setReplaceData(List<DATA> data, int pageSize, int page) {
        LogUtil.logI("setReplaceData", data == null ? "data = null" : data.size() + " <-");
        boolean isloadFinish = isLoadFinish(data, pageSize);
        LogUtil.logI("setReplaceData", "isloadFinish" + isloadFinish + "page = " + page);
        if (page == 1) {
            if (isloadFinish) {
                loadMoreEnd(true);
            } else {
                loadMoreComplete();
            }
            setNewData(data);
        } else if (isloadFinish) {
            // The last page may be empty, so addData is skipped then; the loading state still
            // ends.
            if (data != null && data.size() > 0) {
                addData(data);
            }
            loadMoreEnd(true);
        } else {
            // isLoadFinish returned false here, so data is non-null and non-empty.
            addData(data);
            loadMoreComplete();
        }
    }

    public boolean isLoadFinish(List<? extends DATA> data, int pageSize) {
        if (data == null || data.size() == 0) {
            return true;
        }
        return data.size() < pageSize;
    }
}
