/*
 * MVP contract for login: the presenter requests SMS codes and logs in by code or by account and
 * password, and the view hears only of success.
 */
package com.pellatro.factory.presenter.login;

import com.pellatro.common.factory.presenter.BaseContract;

public interface LoginContract {

    interface View extends BaseContract.View<LoginContract.Presenter> {

        void LoginSuccess();

    }

    interface Presenter extends BaseContract.Presenter {

        void getVerifyCode(String phone);

        void loginSMS(String phone, String code);

        void loginAccount(String account, String psw);
    }
}
