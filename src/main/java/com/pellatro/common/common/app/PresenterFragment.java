/*
 * Fragment base bound to a presenter. initPresenter runs in onAttach after the base class has
 * passed the arguments to initArgs, so presenter setup can use values read there. The presenter is
 * destroyed in onDestroy. Loading uses one lazily created ProgressDialog tied to the host
 * activity. hideLoading drops the reference and dismisses the dialog, so a later showLoading
 * creates a new one.
 */
package com.pellatro.common.common.app;

import android.content.Context;

import androidx.annotation.NonNull;

import com.pellatro.common.common.widget.ProgressDialog;
import com.pellatro.common.factory.presenter.BaseContract;
import com.pellatro.common.utils.LogUtil;

public abstract class PresenterFragment<Presenter extends BaseContract.Presenter>
        extends Fragment implements BaseContract.View<Presenter> {

    protected Presenter mPresenter;
    protected ProgressDialog mLoadingDialog;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        initPresenter();
        LogUtil.logI(getClass().getSimpleName(),"onAttach:");
    }

    @Override
    public void showLoading(String msg) {
        if (mLoadingDialog == null) {
            // The dialog is bound to the host activity, which getActivity returns only while the
            // fragment is attached.
            mLoadingDialog = new ProgressDialog(getActivity(),true);
        }
        mLoadingDialog.showProgressDialog();
    }

    @Override
    public void showLoading() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(getActivity(),true);
        }
        mLoadingDialog.showProgressDialog();
    }

    @Override
    public void showError(int str) {

    }

    @Override
    public void hideLoading() {
        ProgressDialog loadingDialog = mLoadingDialog;
        if (loadingDialog != null) {
            mLoadingDialog = null;
            loadingDialog.dismissProgressDialog();
        }
    }

    @Override
    public void setPresenter(Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.destroy();
        }
    }

    protected abstract Presenter initPresenter();
}
