/*
 * Renders a row of tab titles with at most one drawn as selected. convert compares each row's
 * adapter position with selectItem: the match gets the selected text style and a visible
 * underline, and every other row gets the normal style with the underline hidden. Callers move the
 * selection through setSelectItem, which redraws every row.
 */
package com.pellatro.course.ui.course.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pellatro.common.common.widget.adapter.QuikRecyclerAdapter;
import com.pellatro.course.R;

public class TextScaleTabAdapter extends QuikRecyclerAdapter<String> {

    /**
     * Adapter position drawn as selected; it starts at the first tab, and a value outside the list
     * leaves no tab selected.
     */
    private int selectItem = 0;
    private int colorSelectText = Color.parseColor("#222222");
    private int colorNormalText = Color.parseColor("#5457C0");
    private String messageNum;
    /**
     * 需要展示messageNum的position
     * 默认为-1
     */
    private int messageNumPosition = -1;

    public TextScaleTabAdapter() {
        super(R.layout.item_tab_text_scale);
    }


    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView textView = helper.getView(R.id.tv_tab);
        textView.setText(item);
        // Both branches set the style and the underline, so a recycled row never keeps the look of
        // the row it showed before.
        if (helper.getAdapterPosition() == selectItem) {
            textView.setTextAppearance(mContext, R.style.tab_selected);
            helper.setVisible(R.id.view_under, true);

        } else {
            textView.setTextAppearance(mContext, R.style.tab_select);
            helper.setVisible(R.id.view_under, false);
        }
    }

    /**
     * 设置选中item
     */
    public void setSelectItem(int position) {
        selectItem = position;
        // A full refresh rebinds both the old and the new selected rows.
        notifyDataSetChanged();
    }

    /**
     * 设置需要展示提示数字的位置
     */
    public void setMessageNum(int position, String number) {
        messageNum = number;
        messageNumPosition = position;
        notifyDataSetChanged();
    }

}
