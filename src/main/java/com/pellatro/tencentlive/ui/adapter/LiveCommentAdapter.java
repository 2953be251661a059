/*
 * Renders a list of header rows (type 1) and rateable rows (type 2). Each rateable row turns the
 * item's stored score, one of "6" to "10", into a 1 to 5 star rating and a word. A change on the
 * rating bar writes the chosen score back into the item and into scoreMap, keyed by adapter
 * position, which getScoreMap exposes to the caller.
 */
package com.pellatro.tencentlive.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pellatro.common.utils.LogUtil;
import com.pellatro.tencentlive.R;
import com.pellatro.tencentlive.data.LiveCommentData;
import com.pellatro.tencentlive.view.LiveRatingBar;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveCommentAdapter extends BaseMultiItemQuickAdapter<LiveCommentData, BaseViewHolder> {

    /**
     * Created on the first rating change, so getScoreMap returns null until the user rates
     * something.
     */
    private Map<Integer, String> scoreMap;

    /**
     * Index i here and in scoreDataSub both belong to star count i+1; for example, 3 stars means
     * "8" and "良好".
     */
    private List<String> scoreData = Arrays.asList("6", "7", "8", "9", "10");
    private List<String> scoreDataSub = Arrays.asList("差", "一般", "良好", "优秀", "完美");

    public LiveCommentAdapter(List<LiveCommentData> data) {
        super(data);
        addItemType(1, R.layout.item_live_comment_header);
        addItemType(2, R.layout.item_live_comment_body);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveCommentData item) {
        int itemType = item.getItemType();
        switch (itemType) {
            case 1:
                helper.setText(R.id.tvCommentHeader, "丨" + item.getContent());
                break;
            case 2:
                TextView textView = helper.getView(R.id.tvSelectScore);
                helper.setText(R.id.tvContent, item.getContent());
                LiveRatingBar ratingBar = helper.getView(R.id.rat_diff);
                // A reused row shows this item's own rating, or none yet.
                int rating = scoreData.indexOf(item.getOriScore()) + 1;
                // For example, a stored score of "9" gives index 3 and rating 4, shown as "优秀"; a
                // null or unknown score gives -1 + 1 = 0, shown as "未评".
                ratingBar.setRating(rating);
                helper.setText(R.id.tvSelectScore, rating == 0 ? "未评" : scoreDataSub.get(rating - 1));
                textView.setSelected(rating > 0);
                ratingBar.setOnRatingChangeListener(new LiveRatingBar.OnRatingChangeListener() {
                    @Override
                    public void onRatingChange(float RatingCount) {
                        LogUtil.logI("测试ratingCount", RatingCount + "");
                        if (scoreMap == null) {
                            scoreMap = new HashMap<>();
                        }
                        // Expects RatingCount from 1 to 5; 5 stars gives index 4 and score "10".
                        scoreMap.put(helper.getAdapterPosition(), scoreData.get((int) (RatingCount - 1)));
                        textView.setText(scoreData.get((int) (RatingCount - 1)));
                        textView.setSelected(true);
                        // Storing the score on the item lets a later rebind of this row show the
                        // same rating.
                        getData().get(helper.getAdapterPosition()).setOriScore(scoreData.get((int) (RatingCount - 1)));
                        helper.setText(R.id.tvSelectScore, scoreDataSub.get((int) (RatingCount - 1)));
                    }
                });
                break;
        }
    }


    public Map<Integer, String> getScoreMap() {
        return scoreMap;
    }
}
