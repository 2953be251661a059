package com.pellatro.course.view.pop;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pellatro.course.R;

/**
 * One text row per choice of a bottom list popup.
 */
public class BaseListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public BaseListAdapter() {
        // item_pop_list must hold tv_content, the one text view filled per row.
        super(R.layout.item_pop_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_content, item);
    }
}
