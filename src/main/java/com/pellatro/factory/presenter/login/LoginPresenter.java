/*
 * Presenter for the login screen that passes each request to LoginHelper and, on success, calls
 * the view's LoginSuccess if a view is still attached. Failure callbacks are empty, so on failure
 * the view gets no call and any feedback comes from LoginHelper's toasts and logs.
 */
package com.pellatro.factory.presenter.login;

import com.pellatro.common.factory.data.DataSource;
import com.pellatro.common.factory.presenter.BasePresenter;
import com.pellatro.factory.data.login.AccountLoginData;
import com.pellatro.factory.presenter.register.RegisterHelper;

public class LoginPresenter extends BasePresenter<LoginContract.View> implements LoginContract.Presenter {

    public LoginPresenter(LoginContract.View view) {
        super(view);
    }

    @Override
    public void getVerifyCode(String phone) {
        // Requests a code with type 5 and no callback, so the helper only toasts the outcome.
        LoginHelper.thinkSendCode(phone,5, null);
    }

    @Override
    public void loginSMS(String phone, String code) {
        LoginHelper.Login(phone, code, new DataSource.Callback<AccountLoginData>() {
            @Override
            public void onDataLoaded(AccountLoginData accountLoginData) {
                if (getView() != null) {
                    getView().LoginSuccess();
                }
            }

            @Override
            public void onDataNotAvailable(int str) {

            }
        });
    }

    private void setWechatInfo(AccountLoginData accountLoginData) {
        RegisterHelper.setWechatInfo(accountLoginData);
    }


    @Override
    public void loginAccount(String account, String psw) {
        LoginHelper.loginAccount(account, psw, new DataSource.Callback() {
            @Override
            public void onDataLoaded(Object o) {
                if (getView() != null) {
                    getView().LoginSuccess();
                }
            }

            @Override
            public void onDataNotAvailable(int str) {

            }
        });
    }
}
