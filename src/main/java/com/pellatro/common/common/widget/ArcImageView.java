/*
 * Image view that clips its drawing to a shape whose bottom edge curves upward in an arc. The arc
 * depth comes from the arcHeight attribute in pixels. Its default of 0 leaves a plain rectangle.
 */
package com.pellatro.common.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.pellatro.common.R;

public class ArcImageView extends AppCompatImageView {

    private static final String TAG = "ArcImageView";
    private int mArcHeight;

    public ArcImageView(Context context) {
        this(context, null);
    }

    public ArcImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ArcImageView);
        mArcHeight = typedArray.getDimensionPixelSize(R.styleable.ArcImageView_arcHeight, 0);
        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Path path = new Path();
        path.moveTo(0, 0);
        path.lineTo(0, getHeight());
        // The control point sits 2 * mArcHeight above the bottom at mid-width, so the curve's
        // midpoint rises exactly mArcHeight. With height 300 and arcHeight 40, the control point
        // is at y 220 and the curve peaks at y 260.
        path.quadTo(getWidth() / 2, getHeight() - 2 * mArcHeight, getWidth(), getHeight());
        path.lineTo(this.getWidth(), 0);
        path.close();
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
