package com.pellatro.common.rx;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class RxHelper {

    /**
     * Emits count, count - 1, ... 0, the first at once and then one a second; 0 is the last item.
     * Items arrive on the main thread.
     */
    public static Observable<Integer> countDown(final int count) {
        // take(count + 1) gives count + 1 items: countDown(3) emits 3, 2, 1, 0 over three seconds.
        return Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(count + 1)
                .map(tick -> count - tick.intValue())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Elapsed seconds since subscription: 1, 2, 3 ... one a second, on the main thread.
     */
    public static Observable<Long> time() {
        // The first item comes after one second; the tick is zero-based, hence the + 1.
        return Observable.interval(1, 1, TimeUnit.SECONDS)
                .map(tick -> tick + 1)
                .observeOn(AndroidSchedulers.mainThread());
    }
}
