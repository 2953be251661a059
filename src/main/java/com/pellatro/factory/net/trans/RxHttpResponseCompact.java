/*
 * Converts response streams of BaseResult into RxJava streams that fail with ApiException when a
 * result is unsuccessful. Each transformer sends every upstream item through flatMap into a
 * one-shot inner Observable. It then subscribes upstream on the io scheduler and delivers to
 * observers on the Android main thread. The three variants differ in what they emit: the unwrapped
 * data, the whole result, or, in the older form, the whole result even for most failure codes,
 * with code 99 also clearing the stored session through Account.
 */
package com.pellatro.factory.net.trans;

import android.text.TextUtils;

import com.pellatro.factory.base.BaseResult;
import com.pellatro.factory.net.exception.ApiException;
import com.pellatro.factory.persistence.Account;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class RxHttpResponseCompact {

    /**
     * Unwraps a successful BaseResult to its data, or completes empty when it has none. A failed
     * result becomes an ApiException error instead.
     */
    public static <T> ObservableTransformer<BaseResult<T>, T> compactResultWithNull() {
        // Each result is handled on its own, but an error from any inner stream ends the whole
        // stream, so later results are not delivered. subscribeOn at the end runs the upstream on
        // an io thread, and observeOn hands items, completion and errors to the main thread.
        return tObservable -> tObservable.flatMap((Function<BaseResult<T>, ObservableSource<T>>) tBaseResult -> {
                    if (tBaseResult.isSuccess()) {
                        return Observable.create(emitter -> {

                            // Null data cannot be emitted, so the stream completes without an item
                            if (tBaseResult.getData() == null){
                                // Stores the fallback message on the result before completing.
                                tBaseResult.setMessage("暂无数据");
                                emitter.onComplete();
                                return;
                            }

                            try {
                                emitter.onNext(tBaseResult.getData());
                                emitter.onComplete();
                            } catch (Exception e) {
                                e.printStackTrace();
                                emitter.onError(e);
                            }
                        });
                    } else {
                        // An empty or null message is replaced with the fallback text, so the
                        // ApiException always carries a message.
                        if (TextUtils.isEmpty(tBaseResult.getMessage())) {
                            tBaseResult.setMessage("暂无数据");
                        }
                        return Observable.error(new ApiException(tBaseResult.getCode(), tBaseResult.getMessage()));
                    }
                }
        ).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }

    /**
     * Works like compactResultWithNull but emits the whole successful result, including one whose
     * data is null.
     */
    public static <T> ObservableTransformer<BaseResult<T>, BaseResult<T>> compactResult() {
        return tObservable -> tObservable.flatMap(new Function<BaseResult<T>, ObservableSource<BaseResult<T>>>() {
            @Override
            public ObservableSource<BaseResult<T>> apply(final BaseResult<T> tBaseResult) throws Exception {
                if (tBaseResult.isSuccess()) {
                    return Observable.create(new ObservableOnSubscribe<BaseResult<T>>() {
                        @Override
                        public void subscribe(ObservableEmitter<BaseResult<T>> emitter) throws Exception {
                            try {
                                emitter.onNext(tBaseResult);
                                emitter.onComplete();
                            } catch (Exception e) {
                                e.printStackTrace();
                                emitter.onError(e);
                            }
                        }
                    });
                } else {
                    if (TextUtils.isEmpty(tBaseResult.getMessage())) {
                        tBaseResult.setMessage("暂无数据");
                    }
                    return Observable.error(new ApiException(tBaseResult.getCode(), tBaseResult.getMessage()));
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }

    /**
     * Accepts any BaseResult subtype and keeps that type downstream. Unlike the other two, the
     * success check runs inside the inner subscribe, so an exception there is reported as an error
     * rather than thrown from flatMap.
     */
    public static <T extends BaseResult> ObservableTransformer<T, T> compactOldResult() {
        return tObservable -> tObservable.flatMap(new Function<T, ObservableSource<T>>() {

            @Override
            public ObservableSource<T> apply(final T tBaseResult) throws Exception {
                return Observable.create(new ObservableOnSubscribe<T>() {
                    @Override
                    public void subscribe(ObservableEmitter<T> emitter) throws Exception {
                        try {
                            if (tBaseResult.isSuccess()) {
                                emitter.onNext(tBaseResult);
                                emitter.onComplete();
                            } else {
                                // Only codes 0 and 99 become errors, and their message is passed
                                // on unchanged, without the fallback text. Any other failed
                                // result, such as one with code 5, reaches onNext like a success,
                                // so callers must check isSuccess themselves.
                                if (tBaseResult.getCode() == 0 || tBaseResult.getCode() == 99) {
                                    if (tBaseResult.getCode() == 99) {
                                        // Clears the uid, user id, token and cookie before the
                                        // error is emitted, so isLogin is already false when
                                        // subscribers receive the error.
                                        Account.setLogout();
                                    }
                                    emitter.onError(new ApiException(tBaseResult.getCode(), tBaseResult.getMessage()));
                                } else {
                                    emitter.onNext(tBaseResult);
                                    emitter.onComplete();
                                }
                            }
                        } catch (Exception e) {
                            emitter.onError(e);
                        }
                    }
                });
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }
}
