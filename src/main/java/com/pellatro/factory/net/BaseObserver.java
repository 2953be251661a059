/*
 * Turns RxJava callbacks into two: onSuccess for each item, and onFail for any error. onError maps
 * the throwable's type to an ERROR code and a message, wraps them in a ResponseThrowable, and
 * passes it to onFail. The default onFail shows that message as a toast. Subclasses override
 * onFail to react differently, and can call super to keep the toast.
 */
package com.pellatro.factory.net;

import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.pellatro.common.utils.ToastUtils;
import com.pellatro.factory.exception.LoginException;
import com.pellatro.factory.net.exception.ApiException;
import com.pellatro.factory.net.exception.ERROR;
import com.pellatro.factory.net.exception.ResponseThrowable;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.net.SocketTimeoutException;

import javax.net.ssl.SSLException;

import retrofit2.HttpException;

/**
 * Results go to onSuccess; an error becomes a ResponseThrowable for onFail, which shows its
 * message.
 */
public abstract class BaseObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        // These defaults stay for ApiException, for LoginException and for any type not listed, so
        // the toast then shows the throwable's own message.
        int code = ERROR.UNKNOWN;
        String message = e.getMessage();
        if (e instanceof ApiException) {
            code = ((ApiException) e).getCode();
        } else if (e instanceof LoginException) {
            code = ERROR.LOGIN_ERROR;
        } else if (e instanceof HttpException) {
            code = ERROR.HTTP_ERROR;
            // Example: an HTTP 404 reply becomes HTTP_ERROR with the message 网络错误(404).
            message = "网络错误(" + ((HttpException) e).code() + ")";
        } else if (e instanceof JsonParseException) {
            code = ERROR.PARSE_ERROR;
            message = "解析错误";
        } else if (e instanceof SocketTimeoutException) {
            code = ERROR.TIMEOUT_ERROR;
            message = "连接超时";
        } else if (e instanceof SSLException) {
            code = ERROR.SSL_ERROR;
            message = "证书出错";
        } else if (e instanceof IOException) {
            code = ERROR.NETWORD_ERROR;
            message = "网络连接失败";
        }
        onFail(new ResponseThrowable(code, message));
    }

    @Override
    public void onComplete() {
    }

    protected abstract void onSuccess(T t);

    public void onFail(ResponseThrowable e) {
        // A null or empty message shows nothing.
        if (!TextUtils.isEmpty(e.message)) {
            ToastUtils.showShort(e.message);
        }
    }
}
