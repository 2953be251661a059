/*
 * Shows a centered popup from the sign result layout that only its single button can close,
 * because back presses and outside taps are ignored. It takes no listener, so the caller is not
 * told when the button is pressed.
 */
package com.pellatro.tencentlive.pop;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.pellatro.tencentlive.R;

public class LiveSignSuccessPop extends CenterPopupView {

    public LiveSignSuccessPop(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_pop_live_sign_result;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        findViewById(R.id.liveTvSign).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Each call wraps this view in a new XPopup builder.
     */
    public void showPop() {
        new XPopup.Builder(getContext())
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(this)
                .show();
    }
}
