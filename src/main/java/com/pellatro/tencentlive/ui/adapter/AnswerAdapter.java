/*
 * Binds each AnswerData to an item_answer row that shows the nickname and a right or wrong label.
 */
package com.pellatro.tencentlive.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pellatro.tencentlive.R;
import com.pellatro.tencentlive.data.AnswerData;

public class AnswerAdapter extends BaseQuickAdapter<AnswerData, BaseViewHolder> {

    public AnswerAdapter() {
        super(R.layout.item_answer);
    }


    @Override
    protected void convert(BaseViewHolder holder, AnswerData item) {
        holder.setText(R.id.tv_name, item.getNickName());
        holder.setText(R.id.tv_correct, item.isRight() ? "正确" : "错误");
        // The selected state follows isRight, so the layout can style correct and wrong labels
        // differently.
        holder.getView(R.id.tv_correct).setSelected(item.isRight());
    }
}
