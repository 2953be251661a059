/*
 * MVP contract for registration: the presenter requests a code by phone or email and registers
 * with phone and code, and the view hears of each success.
 */
package com.pellatro.factory.presenter.register;

import com.pellatro.common.factory.presenter.BaseContract;

public interface RegisterContract {
    interface View extends BaseContract.View<Presenter> {
        void sendCodeOk();

        void registerSuccess();

    }

    interface Presenter extends BaseContract.Presenter {

        void getCode(String phoneOrEmail,boolean isPhone);

        void register(String phone, String code);
    }
}
