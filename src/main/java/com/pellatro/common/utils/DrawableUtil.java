/*
 * Has two roles. Static helpers tint a drawable on a private copy, so other users of the same
 * drawable are unchanged. An instance attaches a touch listener to a TextView and reports taps on
 * its left or right compound drawable to an OnDrawableListener.
 */
package com.pellatro.common.utils;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;

public class DrawableUtil {

    // 复合图片数组中左、右图片的下标
    private final int LEFT = 0, RIGHT = 2;
    private OnDrawableListener listener;
    private TextView mTextView;

    /**
     * 为图片着色
     *
     * @param src   原图
     * @param color 着色
     * @return
     */
    public static Drawable tintDrawable(Drawable src, int color) {
        src = getCanTintDrawable(src);
        DrawableCompat.setTint(src, color);
        return src;
    }

    /**
     * 为图片着色
     *
     * @param src   原图
     * @param color 着色
     * @return
     */
    public static Drawable tintListDrawable(Drawable src, int color) {
        return tintListDrawable(src, ColorStateList.valueOf(color));
    }

    /**
     * 为图片着色
     *
     * @param src       原图
     * @param colorList 着色列表
     * @return
     */
    public static Drawable tintListDrawable(Drawable src, ColorStateList colorList) {
        src = getCanTintDrawable(src);
        DrawableCompat.setTintList(src, colorList);
        return src;
    }

    /**
     * A new instance from the constant state keeps the tint off the original. wrap makes tinting
     * work through DrawableCompat on every API level, and mutate stops the result sharing state
     * with other copies.
     */
    private static Drawable getCanTintDrawable(Drawable src) {
        Drawable.ConstantState constantState = src.getConstantState();
        if (constantState != null)
            src = constantState.newDrawable();
        // 包装一次
        src = DrawableCompat.wrap(src);
        // 突变
        return src.mutate();
    }

    /**
     * The touch-listener field is set when the object is built, before this body runs, so it is
     * non-null when installed here.
     */
    public DrawableUtil(final TextView textView, OnDrawableListener listener) {
        this.mTextView = textView;
        this.mTextView.setOnTouchListener(mOnTouchListener);
        this.listener = listener;
    }

    /**
     * The handler acts only on finger-up, and only when a listener is set. A hit on either
     * drawable consumes the event; any other touch returns false, so the TextView handles it
     * normally.
     */
    private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            //如果为弹起事件且设置了监听
            if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
                //判断左侧图片
                Drawable drawableLeft = mTextView.getCompoundDrawables()[LEFT];
                //判断左侧图片（getX是相对于该TextView的坐标）
                if (null != drawableLeft && event.getX() <= drawableLeft.getBounds().width()) {
                    listener.onLeft(v, drawableLeft);
                    return true;
                }
                //判断右侧图片点击的区域事件
                Drawable drawableRight = mTextView.getCompoundDrawables()[RIGHT];
                //判断右侧图片
                if (null != drawableRight && event.getX() >= (mTextView.getWidth() - drawableRight.getBounds().width())) {
                    listener.onRight(v, drawableRight);
                    return true;
                }
            }
            return false;
        }
    };

    public interface OnDrawableListener {
        //左侧图片
        void onLeft(View v, Drawable left);

        //右侧图片
        void onRight(View v, Drawable right);
    }
}
