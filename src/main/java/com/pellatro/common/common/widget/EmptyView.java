/*
 * Placeholder view that shows an optional image and a status text, and switches between empty,
 * network-error, loading, error and loaded states. Layout attributes supply the image, the error
 * text id, the text color and the initial text. Callers bind the content views first. Each trigger
 * then shows this view and hides those views, or the reverse.
 */
package com.pellatro.common.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellatro.common.R;
import com.pellatro.common.common.widget.viewinterface.PlaceHolderView;
import com.pellatro.common.utils.ToastUtils;

public class EmptyView extends LinearLayout implements PlaceHolderView {
    private TextView mStatusText;
    private ImageView mEmptyImg;
    private int[] mDrawableIds = {0, 0};
    /**
     * Indexes: 0 is the empty text, 1 is the network-error text, 2 is the loading text.
     */
    private int[] mTextIds = {0, 0, R.string.prompt_loading};
    /**
     * Views whose visibility is always set opposite to this placeholder. Null until bind is
     * called.
     */
    private View[] mBindViews;
    private int color = Color.parseColor("#30C286");

    public EmptyView(Context context) {
        super(context);
        init(null, 0);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    /**
     * Every constructor calls this. The code-only constructor passes null attrs, so every
     * attribute takes its default.
     */
    private void init(AttributeSet attrs, int defStyle) {
        inflate(getContext(), R.layout.lay_empty, this);
        mEmptyImg = findViewById(R.id.iv_empty);
        mStatusText = findViewById(R.id.txt_empty);

        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.EmptyView, defStyle, 0);

        mDrawableIds[0] = a.getResourceId(R.styleable.EmptyView_comEmptyDrawable, 0);
        // With no drawable attribute, the image leaves the layout and only the text shows.
        if (mDrawableIds[0] == 0) {
            mEmptyImg.setVisibility(GONE);
        } else {
            mEmptyImg.setImageResource(mDrawableIds[0]);
        }
        mTextIds[0] = a.getInt(R.styleable.EmptyView_comEmptyText, R.string.prompt_empty);
        mTextIds[1] = a.getInt(R.styleable.EmptyView_comErrorText, R.string.prompt_error);
        color = a.getColor(R.styleable.EmptyView_comEmptyTextColor, color);

        // The initial text comes from this string attribute, falling back to a fixed default when
        // it is missing or empty. It does not come from mTextIds[0].
        String emptyTextStr = a.getString(R.styleable.EmptyView_comEmptyTextStr);
        String txt = TextUtils.isEmpty(emptyTextStr) ? "暂无数据" : emptyTextStr;
        mStatusText.setText(txt);
        mStatusText.setTextColor(color);

        a.recycle();
    }

    /**
     * Keeps the array as given. A later call replaces the earlier set instead of adding to it.
     */
    public void bind(View... views) {
        this.mBindViews = views;
    }

    private void changeBindViewVisibility(int visibility) {
        // With nothing bound, the triggers change only this view's own visibility.
        if (mBindViews == null || mBindViews.length == 0)
            return;
        for (View v : mBindViews) {
            v.setVisibility(visibility);
        }
    }

    /**
     * 空数据状态
     */
    @Override
    public void triggerEmpty() {
        // Keeps the text and image from the last trigger, so after triggerLoading the loading text
        // is still shown.
        setVisibility(View.VISIBLE);
        changeBindViewVisibility(View.GONE);
    }

    /**
     * 网络错误状态
     */
    @Override
    public void triggerNeterrot() {
        mStatusText.setText(mTextIds[1]);
        setVisibility(View.VISIBLE);
        changeBindViewVisibility(View.GONE);
    }

    @Override
    public void triggerError(int errMsg) {
        // The message goes to a toast, and the status text here stays as it was.
        ToastUtils.showShort(errMsg);
        setVisibility(View.VISIBLE);
        changeBindViewVisibility(View.GONE);
    }


    @Override
    public void triggerError(String errMsg) {
        ToastUtils.showShort(errMsg);
        setVisibility(View.VISIBLE);
        changeBindViewVisibility(View.GONE);
    }

    @Override
    public void triggerEmptyText(String text) {
        // Changes only the text. Neither this view's nor the bound views' visibility is touched.
        mStatusText.setText(text);
    }

    /**
     * 数据加载状态
     */
    @Override
    public void triggerLoading() {
        // The image is hidden here, and no trigger in this class makes it visible again.
        mEmptyImg.setVisibility(GONE);
        mStatusText.setText(mTextIds[2]);
        setVisibility(View.VISIBLE);
        changeBindViewVisibility(View.GONE);
    }

    /**
     * 数据加载成功状态
     *
     */
    @Override
    public void triggerOk() {
        setVisibility(View.GONE);
        changeBindViewVisibility(View.VISIBLE);
    }

    @Override
    public void triggerOkOrEmpty(boolean isSuccess) {
        if (isSuccess) {
            triggerOk();
        } else {
            triggerEmpty();
        }
    }
}
