/*
 * Shows a centered sign-in popup that back presses and outside taps cannot close. The close icon
 * dismisses it, and a press on the sign button goes to the listener stored by setOnClickListener,
 * which decides what happens next.
 */
package com.pellatro.tencentlive.pop;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.pellatro.tencentlive.R;

public class LiveSignPop extends CenterPopupView {

    public LiveSignPop(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_pop_live_sign;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        findViewById(R.id.liveIvClose).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.liveTvSign).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
            }
        });
    }

    /**
     * Wraps this view in a new XPopup builder on every call.
     */
    public void showPop() {
        new XPopup.Builder(getContext())
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(this)
                .show();
    }

    private OnClickListener onClickListener;

    /**
     * Overrides View.setOnClickListener so the listener is kept for the sign button rather than
     * set on the popup view itself; a press on the sign button does not dismiss the popup.
     */
    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
