package com.pellatro.tencentlive.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A row of the evaluation list: item type 1 is a category header, 2 a rated item with its chosen
 * score.
 */
public class LiveCommentData implements MultiItemEntity {
    private int itemType;
    private String content;
    /**
     * Stays null until a score is chosen; it applies only to type 2 rows.
     */
    private String oriScore;

    /**
     * itemType should be 1 or 2; the list adapter picks the row layout by it.
     */
    public LiveCommentData(int itemType, String content) {
        this.itemType = itemType;
        this.content = content;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getContent() {
        return content;
    }

    public String getOriScore() {
        return oriScore;
    }

    public void setOriScore(String oriScore) {
        this.oriScore = oriScore;
    }
}
