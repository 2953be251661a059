/*
 * A FrameLayout that reports each touch-down to an optional click listener without consuming the
 * touch. showView replaces its content with a single child that fills it.
 */
package com.pellatro.tencentlive.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class MyFrameLayout extends FrameLayout {

    private OnClickListener clickListener;

    public MyFrameLayout(Context context) {
        super(context);
    }

    public MyFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepts, so children keep receiving the full touch stream.
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The listener fires on every press before normal dispatch, even if a child then consumes
        // the gesture.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (clickListener != null) {
                clickListener.onClick(this);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }


    /**
     * 宽高填充窗口
     */
    public void showView(View view) {
        removeAllViews();
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(view);
    }


}
