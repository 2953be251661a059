// Stand-in for the popup library's (XPopup) entry point: a Builder that collects popup options and
// wraps a popup view (custom, or a simple confirm popup built here) for showing.
package com.lxj.xpopup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.enums.PopupType;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.XPopupCallback;

/**
 * Builder fields are public and read by BasePopupView when it first shows; asCustom only attaches
 * the builder to the popup, and asConfirm builds its layout in code.
 */
public class XPopup {
    public static class Builder {
        private final Context context;
        public boolean dismissOnTouchOutside = true, dismissOnBackPressed = true, hasShadowBg = true;
        public int popupWidth, popupHeight, offsetX, offsetY;
        public XPopupCallback popupCallback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder dismissOnTouchOutside(boolean dismiss) {
            dismissOnTouchOutside = dismiss;
            return this;
        }

        public Builder dismissOnBackPressed(boolean dismiss) {
            dismissOnBackPressed = dismiss;
            return this;
        }

        public Builder hasShadowBg(boolean hasShadowBg) {
            this.hasShadowBg = hasShadowBg;
            return this;
        }

        public Builder popupWidth(int width) {
            popupWidth = width;
            return this;
        }

        public Builder popupHeight(int height) {
            popupHeight = height;
            return this;
        }

        public Builder offsetX(int x) {
            offsetX = x;
            return this;
        }

        public Builder offsetY(int y) {
            offsetY = y;
            return this;
        }

        public Builder setPopupCallback(XPopupCallback callback) {
            popupCallback = callback;
            return this;
        }

        /** Placement follows the popup's own class (center, bottom, position, full screen). */
        public Builder popupType(PopupType type) {
            return this;
        }

        /** The keyboard is never opened on show here; popups that want it open it themselves. */
        public Builder autoOpenSoftInput(boolean open) {
            return this;
        }

        /** Edit texts are never focused on show here. */
        public Builder autoFocusEditText(boolean focus) {
            return this;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.popupInfo = this;
            return popupView;
        }

        /** A centred popup with the title (left out when empty), the content, and cancel / OK. */
        public BasePopupView asConfirm(CharSequence title, CharSequence content, final OnConfirmListener listener) {
            // The result is a plain CenterPopupView built in code with fixed Chinese labels, where
            // the library returns its own ConfirmPopupView.
            final CenterPopupView popup = new CenterPopupView(context);
            float dp = context.getResources().getDisplayMetrics().density;
            LinearLayout box = new LinearLayout(context);
            box.setOrientation(LinearLayout.VERTICAL);
            box.setMinimumWidth((int) (280 * dp));
            box.setPadding((int) (20 * dp), (int) (20 * dp), (int) (20 * dp), (int) (8 * dp));
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.WHITE);
            bg.setCornerRadius(8 * dp);
            box.setBackground(bg);
            if (!TextUtils.isEmpty(title)) box.addView(text(title, 18, Color.BLACK));
            box.addView(text(content, 15, Color.DKGRAY));
            LinearLayout buttons = new LinearLayout(context);
            buttons.setGravity(Gravity.END);
            TextView cancel = text("取消", 15, Color.GRAY), ok = text("确定", 15, Color.parseColor("#5457C0"));
            cancel.setOnClickListener(v -> popup.dismiss());
            ok.setOnClickListener(v -> {
                if (listener != null) listener.onConfirm();
                popup.dismiss();
            });
            buttons.addView(cancel);
            buttons.addView(ok);
            box.addView(buttons);
            popup.addView(box);
            return asCustom(popup);
        }

        private TextView text(CharSequence text, int sp, int color) {
            TextView view = new TextView(context);
            view.setText(text);
            view.setTextSize(sp);
            view.setTextColor(color);
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            view.setPadding(pad / 2, pad, pad / 2, pad);
            return view;
        }
    }
}
