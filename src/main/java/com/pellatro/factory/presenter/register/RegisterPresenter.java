/*
 * Presenter for the registration screen: it requests an email or phone code through LoginHelper
 * and registers through RegisterHelper, and tells the view of each success. Failure callbacks are
 * empty, so errors show up only through the helpers' toasts and logs.
 */
package com.pellatro.factory.presenter.register;

import com.blankj.rxbus.RxBus;
import com.pellatro.common.factory.data.DataSource;
import com.pellatro.common.factory.presenter.BasePresenter;
import com.pellatro.factory.presenter.login.LoginHelper;

public class RegisterPresenter extends BasePresenter<RegisterContract.View> implements RegisterContract.Presenter {

    public RegisterPresenter(RegisterContract.View view) {
        super(view);
    }

    @Override
    public void getCode(final String emailOrPhone, boolean isPhone) {
        // Email codes take this branch and return early. sendCodeOk fires for any response from
        // the email endpoint, because LoginHelper.getEmailCode ignores its success flag.
        if (!isPhone) {
            LoginHelper.getEmailCode(emailOrPhone, new DataSource.Callback() {
                @Override
                public void onDataLoaded(Object o) {
                    getView().sendCodeOk();
                }

                @Override
                public void onDataNotAvailable(int str) {

                }
            });
            return;
        }
        // Phone codes use type 1, and success needs a result code of 1.
        LoginHelper.getCode(emailOrPhone, 1, new DataSource.Callback() {
            @Override
            public void onDataLoaded(Object o) {
                getView().sendCodeOk();
                // Posts the phone number on RxBus under the tag RX_JUMP_CODE for any subscriber of
                // that tag.
                RxBus.getDefault().post(emailOrPhone, "RX_JUMP_CODE");
            }

            @Override
            public void onDataNotAvailable(int str) {

            }
        });
    }

    @Override
    public void register(String phone, String code) {
        RegisterHelper.register(phone, code, new DataSource.Callback() {
            @Override
            public void onDataLoaded(Object o) {
                if (getView() != null) {
                    getView().registerSuccess();
                }
            }

            @Override
            public void onDataNotAvailable(int str) {

            }
        });
    }

}
