// Stand-in for the popup library's (XPopup) BasePopupView: a view that inflates its layout and
// shows itself in a Dialog on the activity. initPopupContent and onCreate run once, before the
// first show; init runs on every show of a popup that was not showing.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.FullScreenPopupView;

/**
 * Each popup wraps itself in one Dialog, built on its first show and reused; size, gravity,
 * offsets, dim and dismiss rules come from popupInfo at that moment, so later builder changes are
 * not applied. Unlike the library, it shows and dismisses without animations, and placement uses
 * only the popup's class and the builder's size and offsets.
 */
public class BasePopupView extends FrameLayout {
    /** The options of the builder that wrapped this popup. */
    public XPopup.Builder popupInfo;
    private Dialog dialog;

    public BasePopupView(Context context) {
        super(context);
        if (getImplLayoutId() != 0) inflate(context, getImplLayoutId(), this);
    }

    protected int getImplLayoutId() {
        return 0;
    }

    protected void initPopupContent() {
    }

    protected void onCreate() {
    }

    protected void init() {
    }

    /** Height limit in pixels for the popup's content; 0 means none. */
    protected int getMaxHeight() {
        return 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int max = getMaxHeight();
        if (max > 0) {
            int size = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? max : Math.min(max, MeasureSpec.getSize(heightMeasureSpec));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public BasePopupView show() {
        // As in the library, showing a popup that is already showing does nothing.
        if (isShow()) return this;
        if (popupInfo == null) popupInfo = new XPopup.Builder(getContext());
        final XPopup.Builder info = popupInfo;
        if (dialog == null) {
            dialog = new Dialog(getContext()) {
                @Override
                public void onBackPressed() {
                    if (info.popupCallback != null && info.popupCallback.onBackPressed(BasePopupView.this)) return;
                    if (info.dismissOnBackPressed) BasePopupView.this.dismiss();
                }
            };
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            int wrap = ViewGroup.LayoutParams.WRAP_CONTENT, match = ViewGroup.LayoutParams.MATCH_PARENT;
            int width = wrap, height = wrap, gravity = Gravity.CENTER;
            if (this instanceof BottomPopupView) {
                width = match;
                gravity = Gravity.BOTTOM;
            } else if (this instanceof FullScreenPopupView) {
                width = height = match;
            } else if (this instanceof PositionPopupView) {
                gravity = Gravity.TOP | Gravity.START;
            }
            if (info.popupWidth > 0) width = info.popupWidth;
            if (info.popupHeight > 0) height = info.popupHeight;
            dialog.setContentView(this, new ViewGroup.LayoutParams(width, height));
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setLayout(width, height);
            window.setGravity(gravity);
            if (this instanceof PositionPopupView) {
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.x = info.offsetX;
                lp.y = info.offsetY;
                window.setAttributes(lp);
            }
            if (info.hasShadowBg) window.setDimAmount(0.5f);
            else window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dialog.setCanceledOnTouchOutside(info.dismissOnTouchOutside);
            dialog.setOnDismissListener(d -> {
                if (info.popupCallback != null) info.popupCallback.onDismiss(this);
            });
            initPopupContent();
            onCreate();
            if (info.popupCallback != null) info.popupCallback.onCreated(this);
        }
        if (info.popupCallback != null) info.popupCallback.beforeShow(this);
        dialog.show();
        init();
        if (info.popupCallback != null) info.popupCallback.onShow(this);
        return this;
    }

    public boolean isShow() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (!isShow()) return;
        if (popupInfo.popupCallback != null) popupInfo.popupCallback.beforeDismiss(this);
        dialog.dismiss();
    }
}
