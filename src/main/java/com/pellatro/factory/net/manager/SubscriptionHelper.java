/*
 * Contract for registering RxJava disposables and cancelling one or all of them.
 */
package com.pellatro.factory.net.manager;

import io.reactivex.disposables.Disposable;

public interface SubscriptionHelper {

    void add(Disposable disposable);

    void cancel(Disposable disposable);

    void cancelall();

}
