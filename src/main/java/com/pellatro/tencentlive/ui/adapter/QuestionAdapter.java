/*
 * Shows the options of a question: type 1 uses the single-choice icons and type 2 the
 * multiple-choice ones, both in the same layout. correctType picks the label color and the icon:
 * normal is dark, selected is blue, right is green and false is red. For the multiple-choice
 * normal state, a grey bordered shape is used instead of an icon.
 */
package com.pellatro.tencentlive.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pellatro.tencentlive.LiveConstant;
import com.pellatro.tencentlive.R;
import com.pellatro.tencentlive.data.OpitionData;

import java.util.List;

public class QuestionAdapter extends BaseMultiItemQuickAdapter<OpitionData, BaseViewHolder> {


    public QuestionAdapter(List<OpitionData> data) {
        super(data);
        addItemType(1, R.layout.layout_question_single);
        // Both types share one layout, so convert only swaps the drawables.
        addItemType(2, R.layout.layout_question_single);
    }

    @Override
    protected void convert(BaseViewHolder holder, OpitionData item) {
        int itemType = item.getItemType();
        switch (itemType) {
            case 1:
                TextView tvSort = holder.getView(R.id.tvSort);
                ImageView ivSort = holder.getView(R.id.ivSort);
                tvSort.setText(item.getSort());
                int correctType = item.getCorrectType();
                // A value that matches no constant sets nothing, so a reused row keeps the color
                // and icon from its previous item.
                switch (correctType) {
                    case LiveConstant.opition_type_normal:
                        tvSort.setTextColor(mContext.getResources().getColor(R.color.live_font_dark));
                        ivSort.setImageResource(R.drawable.ic_single_select_normal);
                        break;
                    case LiveConstant.opition_type_select:
                        tvSort.setTextColor(mContext.getResources().getColor(R.color.live_font_blue));
                        ivSort.setImageResource(R.drawable.ic_single_select_blue);
                        break;
                    case LiveConstant.opition_type_right:
                        tvSort.setTextColor(mContext.getResources().getColor(R.color.live_font_green));
                        ivSort.setImageResource(R.drawable.ic_single_select_green);
                        break;
                    case LiveConstant.opition_type_false:
                        tvSort.setTextColor(mContext.getResources().getColor(R.color.live_font_red));
                        ivSort.setImageResource(R.drawable.ic_single_select_red);
                        break;
                }
                break;
            case 2:
                TextView tvSort_m = holder.getView(R.id.tvSort);
                ImageView ivSort_m = holder.getView(R.id.ivSort);
                tvSort_m.setText(item.getSort());
                int correctType_m = item.getCorrectType();
                // Same four states as the single-choice branch, using the multiple-choice
                // drawables.
                switch (correctType_m) {
                    case LiveConstant.opition_type_normal:
                        tvSort_m.setTextColor(mContext.getResources().getColor(R.color.live_font_dark));
                        // The unselected multiple-choice option shows a grey bordered box rather
                        // than an icon.
                        ivSort_m.setImageResource(R.drawable.shape_small_corner4_bg_grey_border);
                        break;
                    case LiveConstant.opition_type_select:
                        tvSort_m.setTextColor(mContext.getResources().getColor(R.color.live_font_blue));
                        ivSort_m.setImageResource(R.drawable.live_op_multi_blue);
                        break;
                    case LiveConstant.opition_type_right:
                        tvSort_m.setTextColor(mContext.getResources().getColor(R.color.live_font_green));
                        ivSort_m.setImageResource(R.drawable.live_op_multi_green);
                        break;
                    case LiveConstant.opition_type_false:
                        tvSort_m.setTextColor(mContext.getResources().getColor(R.color.live_font_red));
                        ivSort_m.setImageResource(R.drawable.live_op_multi_red);
                        break;
                }
                break;
        }
    }
}
