/*
 * Describes one answer-card option of a question: its question id and order, the option label, an
 * extra sub-label, a correctness code and the learner's own right or wrong result.
 */
package com.pellatro.tencentlive.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Implements MultiItemEntity so a multi-type list adapter from BaseRecyclerViewAdapterHelper can
 * choose a row layout from getItemType, which returns whatever setItemType stored, or 0 until it
 * is set.
 */
public class OpitionData implements MultiItemEntity {


    /**
     * 用户练习，这个题是否选择正确
     */
    private boolean Isright;

    /**
     * 直播端的 答题卡选项(子选项，独立于options)
     */
    private String sortSub;

    /**
     * 题目顺序
     */
    private int serialNum;

    /**
     * 题目id
     */
    private int questionId;
    /**
     * 选项
     */
    private String sort;
    /**
     * 是否正确
     */
    private int correctType;

    /**
     * 选项 布局类型
     */
    private int itemType;

    /**
     * Reports the learner's practice result held in Isright, which is kept apart from correctType,
     * the option's own correctness code.
     */
    public boolean isRight(){
        return Isright;
    }

    public void setRight(boolean right) {
        Isright = right;
    }

    public String getSortSub() {
        return sortSub;
    }

    public void setSortSub(String sortSub) {
        this.sortSub = sortSub;
    }

    public int getSerialNum() {
        return serialNum;
    }

    public void setSerialNum(int serialNum) {
        this.serialNum = serialNum;
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public int getCorrectType() {
        return correctType;
    }

    public void setCorrectType(int correctType) {
        this.correctType = correctType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
