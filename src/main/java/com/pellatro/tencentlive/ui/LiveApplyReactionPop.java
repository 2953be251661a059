/*
 * Shows a centered yes/no dialog with a message line and two buttons. Either button first notifies
 * OnReactionPopLisenter, if one is set, and then dismisses. The message and the two button labels
 * come from setters and are applied in init; a null or empty value leaves the layout's own text.
 * Touching outside the dialog or pressing back does not close it, so one of the two buttons must
 * be used.
 */
package com.pellatro.tencentlive.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.pellatro.tencentlive.R;

public class LiveApplyReactionPop extends CenterPopupView {
    private Context context;
    private TextView tvCancel;
    private TextView tvOk;
    private TextView tvText;
    private String tvTextContent;
    private String ok;
    private String left;
    OnReactionPopLisenter clickListener;
    private BasePopupView show;


    public void setLeft(String left) {
        this.left = left;
    }

    public void setOk(String ok) {
        this.ok = ok;
    }

    public void setTvTextContent(String tvTextContent) {
        this.tvTextContent = tvTextContent;
    }

    public LiveApplyReactionPop(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_pop_reaction;
    }

    /**
     * Both handlers call the listener before dismiss, so the listener runs while the dialog is
     * still showing.
     */
    @Override
    protected void onCreate() {
        super.onCreate();
        tvOk = findViewById(R.id.tvOk);
        tvText = findViewById(R.id.tvText);
        tvOk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onAccept();
                }
                dismiss();
            }
        });
        tvCancel = findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onRefuse();
                }
                dismiss();
            }
        });
    }

    /**
     * Runs after onCreate has found the views, so set the texts before showPop for them to appear.
     */
    @Override
    protected void init() {
        super.init();
        if (!TextUtils.isEmpty(tvTextContent)) {
            tvText.setText(tvTextContent);
        }
        if (!TextUtils.isEmpty(left)) {
            tvCancel.setText(left);
        }
        if (!TextUtils.isEmpty(ok)) {
            tvOk.setText(ok);
        }
    }

    public void setOnListner(OnReactionPopLisenter clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * The first call builds the dialog and keeps it in show; later calls call show() on this same
     * instance.
     */
    public void showPop() {
        if (show != null) {
            show();
        } else {
            show = new XPopup.Builder(context)
                    .dismissOnTouchOutside(false)
                    .dismissOnBackPressed(false)
                    .asCustom(this)
                    .show();
        }
    }

    @Override
    protected int getMaxHeight() {
        return super.getMaxHeight();
    }


    public interface OnReactionPopLisenter {
        void onAccept();

        void onRefuse();
    }
}
