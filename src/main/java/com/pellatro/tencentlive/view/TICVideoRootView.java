/*
 * A draggable container holding one video view for a room member. The video view is created hidden
 * at construction. onMemberEnter binds it to a user id and shows it, and onMemberLeave hides it
 * when the id contains "teacher". Touches are consumed here: movement beyond 10 pixels drags the
 * container within its parent's last size, and a release without dragging reports the first child
 * through ChangeViewListener. Dragging sets RelativeLayout params, so the parent is assumed to be
 * a RelativeLayout.
 */
package com.pellatro.tencentlive.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * 布局管理和事件派发
 */
public class TICVideoRootView extends FrameLayout {
    private static final String        TAG              = TICVideoRootView.class.getSimpleName();
    public static final int            MAX_USER         = 3;
    private             TXCloudVideoView mCloudVideoView;
    private Context                     mContext;

    public TICVideoRootView(Context context) {
        super(context);
        initView(context);
    }

    public TICVideoRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TICVideoRootView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        initTXCloudVideoView();
        // The single video view becomes the only child, sized to its content.
        showView(mCloudVideoView);
    }

    /**
     * 宽高按内容自适应
     */
    public void showView(View view) {
        removeAllViews();
        view.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(view);
    }




    public void initTXCloudVideoView() {
        mCloudVideoView = new TXCloudVideoView(mContext);
        // The video view starts hidden and non-clickable, and stays so until a member enters.
        mCloudVideoView.setVisibility(View.GONE);
        mCloudVideoView.setId(1001);
        mCloudVideoView.setClickable(false);
        mCloudVideoView.setTag(0);
        mCloudVideoView.setBackgroundColor(Color.BLACK);
    }

    /**
     * An empty id returns null and leaves the view alone. Otherwise the single shared view is
     * shown and returned. Its userId is set only if still empty, so a later member gets the same
     * view still tagged with the first id.
     */
    public TXCloudVideoView onMemberEnter(String userId) {
        Log.d(TAG, "onMemberEnter: userId = " + userId);
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        TXCloudVideoView videoView = mCloudVideoView;
        if (TextUtils.isEmpty(videoView.getUserId())) {
            videoView.setUserId(userId);
        }
        videoView.setVisibility(View.VISIBLE);
        return videoView;
    }

    public void onMemberLeave(String userId) {
        Log.d(TAG, "onMemberLeave: userId = " + userId);
        // Only ids containing "teacher" hide the view; any other departure changes nothing.
        if (userId.contains("teacher")) {
            mCloudVideoView.setVisibility(GONE);
        }
    }


    private ChangeViewListener changeViewListener;
    /**
     * These hold the container's position as last computed during a drag.
     */
    int left, right, top, bottom;
    private int width, height;
    private float downX, downY;
    private int screenWidth, screenHeight;
    private boolean isDrag = false;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Caches this view's size and the parent's size, which are used to clamp drags. The
        // parent's size is whatever it reported at this measure pass.
        width = getMeasuredWidth();
        height = getMeasuredHeight();

        //初始化View信息
        ViewGroup group = (ViewGroup) getParent();
        if (group != null) {
            screenWidth = group.getWidth();
            screenHeight = group.getHeight();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        Log.d(TAG, "onInterceptTouchEvent");

        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        Log.d(TAG, "dispatchTouchEvent");

        // Every event returns true and super.dispatchTouchEvent is never called, so this view
        // consumes the whole gesture and its children receive no touches.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Log.d("kid", "ACTION_DOWN");
                downX = event.getX();
                downY = event.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                Log.d("kid", "ACTION_MOVE");
                // The offset is measured from the down point in this view's own coordinates. The
                // view moves with the finger, so each move adds only the step since the last one.
                // For example, a down at x=50 and a move to x=65 shift the view by 15, which
                // brings the finger back to local x=50.
                float moveX = event.getX() - downX;
                float moveY = event.getY() - downY;

                // 移动控件
                if (Math.abs(moveX) > 10 || Math.abs(moveY) > 10) {
                    isDrag = true;
                    Log.d("kid", "Drag");
                    left = (int) (getLeft() + moveX);
                    top = (int) (getTop() + moveY);
                    right = left + width;
                    bottom = top + height;

                    // Clamps the view inside the parent. For example, with a parent width of 1080
                    // and a view width of 300, a computed left of 900 gives right=1200, which is
                    // reset to right=1080 and left=780.
                    if (left < 0) {
                        left = 0;
                        right = left + width;
                    } else if (right > screenWidth) {
                        right = screenWidth;
                        left = right - width;
                    }

                    if (top < 0) {
                        top = 0;
                        bottom = top + height;
                    } else if (bottom > screenHeight) {
                        bottom = screenHeight;
                        top = bottom - height;
                    }

                    // layout() moves the view immediately, and the margins set in setLayout keep
                    // it in place on the next layout pass.
                    layout(left, top, right, bottom); // 新位置坐标
                    setLayout(left, top);
                }
                break;
            case MotionEvent.ACTION_UP:
                Log.d("kid", "ACTION_UP");
                // On a tap, the first child is passed to the listener. After a drag, isDrag is
                // cleared so the next gesture starts as a tap.
                if (!isDrag) {
                    if (changeViewListener != null && getChildAt(0) != null) {
                        changeViewListener.onChaneView(getChildAt(0));
                    }
                } else {
                    isDrag = !isDrag;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                Log.d("kid", "ACTION_CANCEL");
                break;
        }
        return true;
    }

    private void setLayout(int left, int top) {
        // Keeps the cached size and records the new position as left and top margins.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        layoutParams.leftMargin = left;
        layoutParams.topMargin = top;
        setLayoutParams(layoutParams);
    }

    public void setChangeViewListener(ChangeViewListener changeViewListener) {
        this.changeViewListener = changeViewListener;
    }


    /**
     * View交换监听
     */
    public interface ChangeViewListener {
        /**
         * Receives this container's first child when it is tapped without dragging.
         */
        void onChaneView(View view);
    }

}
