/*
 * Shows accuracy ranking rows with nickname, question count and accuracy percent. The first three
 * positions show medal images, and every later position shows its number as text. The rank comes
 * from the adapter position, so the list must already be sorted.
 */
package com.pellatro.tencentlive.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pellatro.factory.data.live.LiveReportData;
import com.pellatro.tencentlive.R;

public class RankCorrectAdapter extends BaseQuickAdapter<LiveReportData.RankingListBean.AccuracyBean, BaseViewHolder> {

    public RankCorrectAdapter() {
        super(R.layout.item_rank_correct);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveReportData.RankingListBean.AccuracyBean item) {
        helper.setText(R.id.tvRankName,item.getNickname());
        helper.setText(R.id.tvRankQuestionNum,item.getNum());
        // The value gets a "%" sign added, so 85 is shown as "85%".
        helper.setText(R.id.tvRankQuestionCorrect,item.getPercent()+"%");

        TextView tvRankNum = helper.getView(R.id.tvRankNum);
        ImageView ivRankNum = helper.getView(R.id.ivRankNum);

        // Both views are set on every branch because rows are reused; a row that showed a medal
        // may later show a number.
        if (helper.getAdapterPosition() == 0) {
            ivRankNum.setVisibility(View.VISIBLE);
            tvRankNum.setVisibility(View.GONE);
            ivRankNum.setImageResource(R.drawable.live_rank_1);
        } else if (helper.getAdapterPosition() == 1) {
            ivRankNum.setVisibility(View.VISIBLE);
            tvRankNum.setVisibility(View.GONE);
            ivRankNum.setImageResource(R.drawable.live_rank_2);
        } else if (helper.getAdapterPosition() == 2) {
            ivRankNum.setVisibility(View.VISIBLE);
            tvRankNum.setVisibility(View.GONE);
            ivRankNum.setImageResource(R.drawable.live_rank_3);
        } else {
            ivRankNum.setVisibility(View.GONE);
            tvRankNum.setVisibility(View.VISIBLE);
            // Positions start at 0, so position 3 is shown as "4".
            tvRankNum.setText(String.valueOf(helper.getAdapterPosition() + 1));
        }
    }
}
