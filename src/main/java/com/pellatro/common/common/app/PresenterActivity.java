/*
 * Activity base bound to a presenter through BaseContract. initPresenter runs inside initBefore,
 * so it comes after setContentView and before initWidget. The presenter reaches mPresenter through
 * setPresenter and is destroyed in onDestroy. One ProgressDialog is created lazily for loading;
 * hiding it clears the field, so the next showLoading builds a new dialog.
 */
package com.pellatro.common.common.app;

import com.pellatro.common.common.widget.ProgressDialog;
import com.pellatro.common.factory.presenter.BaseContract;

public abstract class PresenterActivity<Presenter extends BaseContract.Presenter> extends Activity implements BaseContract.View<Presenter> {
    protected Presenter mPresenter;
    protected ProgressDialog mLoadingDialog;

    @Override
    protected void initBefore() {
        super.initBefore();
        initPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.destroy();
        }
    }

    @Override
    public void showLoading() {
        ProgressDialog loadingDialog=mLoadingDialog;
        if (loadingDialog==null){
            loadingDialog=new ProgressDialog(this,true);
            mLoadingDialog=loadingDialog;
        }
        loadingDialog.showProgressDialog();
    }

    @Override
    public void showLoading(String tip) {
        ProgressDialog loadingDialog=mLoadingDialog;
        if (loadingDialog==null){
            loadingDialog=new ProgressDialog(this,true);
            mLoadingDialog=loadingDialog;
            // The tip is set only when a new dialog is created; a dialog that is reused keeps its
            // earlier tip.
            mLoadingDialog.setTip(tip);
        }
        loadingDialog.showProgressDialog();
    }

    @Override
    public void showError(int errorCode) {
        hideLoadingDialog();
    }


    protected void hideLoadingDialog() {
        ProgressDialog loadingDialog = mLoadingDialog;
        if (loadingDialog != null) {
            // The field is cleared before dismissing, so the next show call creates a fresh
            // dialog.
            mLoadingDialog = null;
            loadingDialog.dismissProgressDialog();
        }
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void setPresenter(Presenter presenter) {
        mPresenter = presenter;
    }

    protected abstract Presenter initPresenter();
}
