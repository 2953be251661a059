/*
 * Registers a user by logging in with a phone and SMS code, then fetching the user info, and
 * stores the result the same way LoginHelper does. It also writes the WeChat contact details as
 * JSON through IdentSPUtil, and LoginHelper reuses that step on its own login paths.
 */
package com.pellatro.factory.presenter.register;

import android.util.Log;

import com.pellatro.common.factory.data.DataSource;
import com.pellatro.common.utils.ToastUtils;
import com.pellatro.factory.Factory;
import com.pellatro.factory.R;
import com.pellatro.factory.base.BaseResult;
import com.pellatro.factory.data.accout.User;
import com.pellatro.factory.data.login.AccountLoginData;
import com.pellatro.factory.data.login.WechatInfoBean;
import com.pellatro.factory.net.BaseObserver;
import com.pellatro.factory.net.HttpUtil;
import com.pellatro.factory.net.exception.ResponseThrowable;
import com.pellatro.factory.persistence.Account;
import com.pellatro.factory.persistence.sp.IdentSPUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class RegisterHelper {

    public static void register(String phone, String code, DataSource.Callback callback) {
        HttpUtil.loginCode(phone, code).flatMap(new Function<BaseResult<AccountLoginData>, ObservableSource<BaseResult<AccountLoginData>>>() {
            @Override
            public ObservableSource<BaseResult<AccountLoginData>> apply(BaseResult<AccountLoginData> accountLoginData) throws Exception {
                // A failed login is re-emitted unchanged, so both outcomes arrive in onSuccess,
                // and only a successful one leads to the user-info request.
                if (accountLoginData.isSuccess()) {
                    return HttpUtil.getUserInfoNew();
                }
                return Observable.just(accountLoginData);
            }
        }).subscribe(new BaseObserver<BaseResult<AccountLoginData>>() {
            @Override
            protected void onSuccess(BaseResult<AccountLoginData> data) {
                if (data.isSuccess()) {
                    Log.e("登录成功", "onSuccess");
                    // Stores the WeChat info first, then the token with the phone as account, then
                    // the signature and the user with the phone set on it.
                    setWechatInfo(data.getData());
                    Account.login(data.getData().getToken(), phone);
                    User user = data.getData().getUser();
                    user.setAccount(phone);
                    Account.setUserSig(data.getData().getUser_sig());
                    Account.login(user);
                    // A non-null NoApp whose type is not 0 turns on the register-reward dialog
                    // flag.
                    if (data.getData().getNoApp() != null && data.getData().getNoApp().getType() != 0) {
                        IdentSPUtil.setIsShowRegisterRewardDialog(true);
                    }
                    callback.onDataLoaded(data.getData());
                } else {
                    Log.e("注册登录失败", "onSuccess: " + data.getMessage());
                    callback.onDataNotAvailable(R.string.login_fail);
                }
                // The server message is toasted whether or not registration succeeded.
                ToastUtils.showShort(data.getMessage());
            }

            @Override
            public void onFail(ResponseThrowable throwable) {
                // Stream errors end up here and are reported as the login_fail string id.
                super.onFail(throwable);
                Log.e("登录失败", "onFail: " + throwable.message);
                callback.onDataNotAvailable(R.string.login_fail);
            }
        });

    }

    /**
     * Copies the chat, content and title into a new WechatInfoBean and stores it as JSON through
     * the shared Gson. A null argument leaves the stored value unchanged.
     */
    public static void setWechatInfo(AccountLoginData accountLoginData) {
        if (accountLoginData != null) {
            WechatInfoBean bean = new WechatInfoBean();
            bean.setWechat(accountLoginData.getChat());
            bean.setContent(accountLoginData.getContent());
            bean.setTitle(accountLoginData.getTitle());
            IdentSPUtil.setWechat(Factory.getGson().toJson(bean));
        }
    }

    /**
     * Does the same copy and store for a bean that already holds the WeChat info. The argument
     * must be non-null, because it is read without a check.
     */
    public static void setWechatInfo(WechatInfoBean wechatInfo) {
        WechatInfoBean bean = new WechatInfoBean();
        bean.setWechat(wechatInfo.getChat());
        bean.setContent(wechatInfo.getContent());
        bean.setTitle(wechatInfo.getTitle());
        IdentSPUtil.setWechat(Factory.getGson().toJson(bean));
    }
}
