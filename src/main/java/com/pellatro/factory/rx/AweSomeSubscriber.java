/*
 * Turns a reactive subscriber's three callbacks into subclass hooks: each item goes to _onNext,
 * and any failure becomes an integer code and a user-facing message passed to _onError. The three
 * stream callbacks are final, and each one calls its hook and then _onFinish. So _onFinish runs
 * after every item and again at termination; a single-item stream that completes calls it twice.
 */
package com.pellatro.factory.rx;

import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.pellatro.factory.exception.LoginException;

import io.reactivex.subscribers.DisposableSubscriber;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import retrofit2.HttpException;

/**
 * RxJava统一异常处理
 */
public abstract class AweSomeSubscriber<T> extends DisposableSubscriber<T> {

    @Override
    public final void onNext(T data) {
        _onNext(data);
        _onFinish();
    }

    /**
     * 对异常进行统一处理，
     *
     * @param e
     */
    @Override
    public final void onError(Throwable e) {
        LogUtils.d(e.toString());
        e.printStackTrace();
        // Branch order matters: a SocketTimeoutException with a message hits its own case first,
        // and a LoginException is checked before the generic branch for any other message.
        int errCode = 0;
        String errMsg = "服务器繁忙,请稍候重试！";
        if (e instanceof SocketTimeoutException) { // 请求服务器失败
            errMsg = "网络连接超时，请检查网络设置！";
            errCode = 100001;
        } else if (e instanceof HttpException) {
            // Every HttpException gets code 404, whatever status the response had, and keeps the
            // default busy message. ConnectException likewise keeps the default message.
            errCode = 404;
        } else if (e instanceof ConnectException) {
            errCode = 100001;
        } else if (e instanceof UnknownHostException) {
            errMsg = "网络连接失败,请检查网络设置!";
            errCode = 100001;
        } else if (e instanceof TimeoutException) {
            errMsg = "等待超时，请刷新重试！";
            errCode = 100001;
        } else if (e instanceof LoginException) {
            // errCode stays 0 and the backend's message is passed on.
            errMsg = e.getMessage();
        } else if (!TextUtils.isEmpty(e.getMessage())) {
            // Any other exception with a non-empty message passes that message through; for
            // example IllegalStateException("x") yields (100001, "x").
            errMsg = e.getMessage();
            errCode = 100001;
        }else {
            errMsg = "未知错误！";
            errCode = 100001;
        }
        _onError(errCode, errMsg);
        _onFinish();
    }

    @Override
    public final void onComplete() {
        _onComplete();
        _onFinish();
    }

    public void _onComplete() {
    }

    public abstract void _onNext(T data);

    /**
     * No-op by default; subclasses override it to run cleanup that must follow both items and
     * termination.
     */
    public void _onFinish() {
    }

    public abstract void _onError(int errCode, String errMsg);


}
