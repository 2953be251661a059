/*
 * Wrapper that builds one LoadingDialog at construction, with a fixed tip and the requested
 * cancelability, and then shows or dismisses it on demand. A user cancel is passed on to an
 * optional listener. dismissProgressDialog drops the dialog, and because only the constructor
 * builds it, later show calls do nothing. dismissProgressDialogContinue keeps the dialog so it can
 * be shown again.
 */
package com.pellatro.common.common.widget;

import android.content.Context;

public class ProgressDialog {
    public static final int SHOW_PROGRESS_DIALOG = 1;
    public static final int DISMISS_PROGRESS_DIALOG = 0;

    private Context context; //上下文
    private LoadingDialog mProgressDialog;//加载数据框
    private ProgressDialog.OnProgressCancelListener
            mProgressCancelListener;//接口引用
    private boolean cancelable = true;//是否可取消显示

    public ProgressDialog(Context context, boolean cancelable, ProgressDialog.OnProgressCancelListener mProgressCancelListener) {
        this.context = context;
        this.mProgressCancelListener = mProgressCancelListener;
        this.cancelable = cancelable;
        initProgressDialog();
    }

    public ProgressDialog(Context context) {
        // This form makes the dialog non-cancelable, unlike the field's default of true.
        this(context, false, null);
    }

    public ProgressDialog(Context context, boolean cancelable) {
        this(context, cancelable, null);
    }

    private void initProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = LoadingDialog.create(context);
            mProgressDialog.setCancelable(cancelable);
            mProgressDialog.setTip("正在加载···");
            // Fires only when the dialog is cancelled, not on a plain dismiss. Without a listener
            // it does nothing.
            mProgressDialog.setOnCancelListener(dialog -> {
                if (mProgressCancelListener != null) {
                    mProgressCancelListener.onCancelProgress();
                }
            });
        }
    }


    public void showProgressDialog() {
        if (mProgressDialog != null && !mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    public void dismissProgressDialogContinue() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    public void setTip(String tip) {
        // A new tip appears only if it is set before the dialog's first show. After that, the text
        // keeps the old tip.
        if (mProgressDialog != null) {
            mProgressDialog.setTip(tip);
        }
    }

    /**
     * 接口类
     */
    public interface OnProgressCancelListener {
        void onCancelProgress();
    }
}
