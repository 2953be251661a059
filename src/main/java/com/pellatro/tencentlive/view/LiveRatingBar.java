/*
 * Draws five stars from one shared path, gold up to the current rating and grey after it. A tap
 * becomes a whole-star rating that is stored, redrawn and reported. setRating changes only the
 * display.
 */
package com.pellatro.tencentlive.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Five stars in a row; a tap on a star rates 1 to 5 and reports it to the listener.
 */
public class LiveRatingBar extends View {
    private static final int STAR_COUNT = 5;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mStar = new Path();
    private final float mStarSize;
    private final float mSpacing;
    private float mRating;
    private OnRatingChangeListener mListener;

    public interface OnRatingChangeListener {
        void onRatingChange(float RatingCount);
    }

    public LiveRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Sizes are in dp: at density 2 a star is 40 px and the gap is 12 px.
        mStarSize = 20 * density;
        mSpacing = 6 * density;
        // A five-pointed star in a square of mStarSize: outer points and inner corners alternate.
        float r = mStarSize / 2;
        for (int i = 0; i < 10; i++) {
            // Ten vertices 36 degrees apart, starting at the top (-90 degrees). Even ones lie on
            // radius r and odd ones on 0.4 r, centred at (r, r).
            double angle = Math.PI * i / 5 - Math.PI / 2;
            float radius = i % 2 == 0 ? r : r * 0.4f;
            float x = r + (float) (radius * Math.cos(angle));
            float y = r + (float) (radius * Math.sin(angle));
            if (i == 0) mStar.moveTo(x, y);
            else mStar.lineTo(x, y);
        }
        mStar.close();
    }

    /** Shows the rating (0 for none) without telling the listener. */
    public void setRating(float rating) {
        mRating = rating;
        invalidate();
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Five stars and four gaps plus padding: 5*20 + 4*6 = 124 dp, which is 248 px at density
        // 2.
        int width = (int) (STAR_COUNT * mStarSize + (STAR_COUNT - 1) * mSpacing) + getPaddingLeft() + getPaddingRight();
        int height = (int) mStarSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < STAR_COUNT; i++) {
            // Star i is gold when i < rating, so a rating of 3 lights stars 0 to 2, and a
            // fractional 2.5 also lights three.
            mPaint.setColor(i < mRating ? 0xffffb400 : 0xffdddddd);
            canvas.save();
            canvas.translate(getPaddingLeft() + i * (mStarSize + mSpacing), getPaddingTop());
            canvas.drawPath(mStar, mPaint);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Each star owns its width plus the gap after it. At density 2, a tap at x = 100 px
            // gives 100 / 52 = 1.9, which truncates to 1, so star 2.
            int star = (int) ((event.getX() - getPaddingLeft()) / (mStarSize + mSpacing)) + 1;
            // Taps left of the first star truncate to 0 and become 1, and taps past the last star
            // clamp to 5.
            mRating = Math.max(1, Math.min(STAR_COUNT, star));
            invalidate();
            if (mListener != null) mListener.onRatingChange(mRating);
            performClick();
        }
        // Returning true for every event, ACTION_DOWN included, keeps the gesture coming up to
        // ACTION_UP.
        return true;
    }
}
