package com.pellatro.tencentlive.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pellatro.factory.data.live.LiveReportData;
import com.pellatro.tencentlive.R;

/**
 * 类描述:排名累计完成雷豆数Adapter
 */
public class RankLeidouAdapter extends BaseQuickAdapter<LiveReportData.RankingListBean.IntegralBean, BaseViewHolder> {

    public RankLeidouAdapter() {
        // Uses the same item_rank_hudong layout as the interaction ranking, so the same view ids
        // apply.
        super(R.layout.item_rank_hudong);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveReportData.RankingListBean.IntegralBean item) {
        helper.setText(R.id.tvRankName,item.getNickname());
        helper.setText(R.id.tvRankQuestionNum,item.getNum());

        // The first three positions show medal images, and every later position shows its number
        // as text. The rank comes from the adapter position, so the list must already be sorted.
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
