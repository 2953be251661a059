/*
 * Static helpers that send verification codes, log in and reset passwords through HttpUtil's
 * RxJava observables, and report back through a DataSource.Callback and toasts. Both login paths
 * chain the login request into a user-info request with flatMap, so the observer receives the
 * user-info response, not the login response. On success they store the WeChat info, token,
 * account, user signature and user through RegisterHelper, Account and IdentSPUtil, and may flag
 * the register-reward dialog. Code requests judge success by a result code of 1, and the other
 * requests use isSuccess().
 */
package com.pellatro.factory.presenter.login;

import android.util.Log;

import com.pellatro.common.factory.data.DataSource;
import com.pellatro.common.utils.ToastUtils;
import com.pellatro.factory.R;
import com.pellatro.factory.base.BaseResult;
import com.pellatro.factory.data.accout.User;
import com.pellatro.factory.data.login.AccountLoginData;
import com.pellatro.factory.data.login.CodeData;
import com.pellatro.factory.data.login.PellaTroCodeResult;
import com.pellatro.factory.exception.LoginException;
import com.pellatro.factory.net.BaseObserver;
import com.pellatro.factory.net.HttpUtil;
import com.pellatro.factory.net.exception.ResponseThrowable;
import com.pellatro.factory.persistence.Account;
import com.pellatro.factory.persistence.sp.IdentSPUtil;
import com.pellatro.factory.presenter.register.RegisterHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * 登录业务
 */
public class LoginHelper {


    /**
     * Sends a code and only toasts the outcome: a result code of 1 shows a fixed "sent" message,
     * and any other code shows the server's message.
     */
    public static void thinkSendCode(String mobile, int type, DataSource.Callback callback) {
        HttpUtil.sendCode(mobile, type).subscribe(new BaseObserver<PellaTroCodeResult>() {
            @Override
            protected void onSuccess(PellaTroCodeResult data) {
                if (data.getCode() == 1) {
                    ToastUtils.showShort("验证码已发送");
                } else {
                    ToastUtils.showShort(data.getMessage());
                }
            }
        });
    }

    /**
     * 发送验证码
     *
     * @param mobile
     * @param type
     * @param callback
     */
    public static void getCode(String mobile, int type, DataSource.Callback callback) {
        HttpUtil.sendCode(mobile, type).subscribe(new BaseObserver<PellaTroCodeResult>() {
            @Override
            protected void onSuccess(PellaTroCodeResult data) {
                // A result code of 1 counts as success and gives onDataLoaded(null), and any other
                // code gives onDataNotAvailable(0). The callback may be null, so each call is
                // guarded.
                if (data.getCode() == 1) {
                    if (callback != null) {
                        callback.onDataLoaded(null);
                    }
                } else {
                    if (callback != null) {
                        callback.onDataNotAvailable(0);
                    }
                }
                // The server message is toasted in both branches, after the callback has run.
                ToastUtils.showShort(data.getMessage());
            }

            @Override
            public void onFail(ResponseThrowable throwable) {
                // The base failure handling runs first, then 0 is reported as the failure value.
                super.onFail(throwable);
                if (callback != null) {
                    callback.onDataNotAvailable(0);
                }
            }
        });
    }

    /**
     * 获取邮箱验证码
     *
     * @param email
     * @param callback
     */
    public static void getEmailCode(String email, DataSource.Callback callback) {
        HttpUtil.getEmailCode(email).subscribe(new BaseObserver<BaseResult<CodeData>>() {
            @Override
            protected void onSuccess(BaseResult<CodeData> data) {
                // Any parsed response is passed on whole, whatever its success flag. Errors get
                // only BaseObserver's default handling.
                if (callback != null) {
                    callback.onDataLoaded(data);
                }
            }
        });
    }

    /**
     * 登录
     *
     * @param phone
     * @param code
     * @param callback
     */
    public static void Login(String phone, String code, DataSource.Callback<AccountLoginData> callback) {

        HttpUtil.loginCode(phone, code).flatMap(new Function<BaseResult<AccountLoginData>, ObservableSource<BaseResult<AccountLoginData>>>() {
            @Override
            public ObservableSource<BaseResult<AccountLoginData>> apply(BaseResult<AccountLoginData> accountLoginData) throws Exception {
                // Throwing here ends the stream with an error, so a rejected code never starts the
                // user-info request and never reaches onSuccess.
                if (!accountLoginData.isSuccess()) {
                    throw new LoginException(accountLoginData.getMessage());
                }
                // On success the login response is dropped and replaced by the user-info response,
                // which supplies the token, user and signature used below.
                return HttpUtil.getUserInfoNew();
            }
        }).subscribe(new BaseObserver<BaseResult<AccountLoginData>>() {
            @Override
            protected void onSuccess(BaseResult<AccountLoginData> data) {
                if (data.isSuccess()) {
                    Log.e("登录成功", "onSuccess");
                    RegisterHelper.setWechatInfo(data.getData());
                    // The token is stored with the phone as account before the user object is
                    // stored, and the same phone is also written into the user.
                    Account.login(data.getData().getToken(), phone);
                    User user = data.getData().getUser();
                    user.setAccount(phone);
                    Account.setUserSig(data.getData().getUser_sig());
                    Account.login(user);
                    // A non-null NoApp whose type is not 0 marks the register-reward dialog to be
                    // shown.
                    if (data.getData().getNoApp() != null && data.getData().getNoApp().getType() != 0) {
                        IdentSPUtil.setIsShowRegisterRewardDialog(true);
                    }
                    callback.onDataLoaded(data.getData());
                }
            }

            @Override
            public void onFail(ResponseThrowable throwable) {
                super.onFail(throwable);
                // The caller gets the string resource id R.string.login_fail, not the throwable's
                // message.
                Log.e("登录失败", "onFail: " + throwable.message);
                callback.onDataNotAvailable(R.string.login_fail);
            }
        });
    }

    /**
     * 密码登录
     *
     * @param account  账号
     * @param psw      密码
     * @param callback
     */
    public static void loginAccount(String account, String psw, DataSource.Callback callback) {
        Account.getUser();
        HttpUtil.loginByPsw(account, psw).flatMap(new Function<BaseResult<AccountLoginData>, ObservableSource<BaseResult<AccountLoginData>>>() {
            @Override
            public ObservableSource<BaseResult<AccountLoginData>> apply(BaseResult<AccountLoginData> accountLoginData) throws Exception {
                // Unlike Login, a failed password login is passed on unchanged with
                // Observable.just, so onSuccess sees it and takes the else branch below.
                if (accountLoginData.isSuccess()) {
                    return HttpUtil.getUserInfoNew();
                }
                return Observable.just(accountLoginData);
            }
        }).subscribe(new BaseObserver<BaseResult<AccountLoginData>>() {
            @Override
            protected void onSuccess(BaseResult<AccountLoginData> data) {
                if (data.isSuccess()) {
                    Log.d("登录成功", "onSuccess");
                    //保存微信信息
                    RegisterHelper.setWechatInfo(data.getData());

                    Account.login(data.getData().getToken(), account);
                    User user = data.getData().getUser();
                    user.setAccount(account);
                    Account.setUserSig(data.getData().getUser_sig());
                    Account.login(user);
                    if (data.getData().getNoApp() != null && data.getData().getNoApp().getType() != 0) {
                        IdentSPUtil.setIsShowRegisterRewardDialog(true);
                    }
                    // The caller receives the User here, where Login passes the whole
                    // AccountLoginData.
                    callback.onDataLoaded(user);
                } else {
                    // Failure reaches the caller as a string resource id, and the server's own
                    // message is toasted.
                    callback.onDataNotAvailable(R.string.login_fail);
                    ToastUtils.showShort(data.getMessage());
                }
            }

            @Override
            public void onFail(ResponseThrowable throwable) {
                super.onFail(throwable);
                Log.e("登录失败", "onFail: " + throwable.message);
                callback.onDataNotAvailable(R.string.login_fail);
            }
        });
    }

    public static void findPassword(int type, String phone, String psw, String phoneCode, DataSource.Callback callback) {
        // The argument order differs from this method's parameters: the phone fills two slots,
        // then the code, then the new password.
        HttpUtil.modifyPassword(type, phone, phone, phoneCode, psw).subscribe(new BaseObserver<BaseResult>() {
            @Override
            protected void onSuccess(BaseResult data) {
                // isSuccess() decides between passing on the whole result and reporting 0.
                if (data.isSuccess()) {
                    callback.onDataLoaded(data);
                } else {
                    callback.onDataNotAvailable(0);
                }
            }

            @Override
            public void onFail(ResponseThrowable throwable) {
                super.onFail(throwable);
                callback.onDataNotAvailable(0);
            }
        });
    }
}
