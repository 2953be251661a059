// Stand-in for the tagged event bus com.blankj:rxbus: subscribers register a callback under a tag
// for an owner; posted events reach the callbacks of that tag on the main thread.
package com.blankj.rxbus;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.android.schedulers.AndroidSchedulers;

public final class RxBus {
    private static final RxBus DEFAULT = new RxBus();
    private final List<Object[]> subscriptions = new CopyOnWriteArrayList<>();

    public static RxBus getDefault() {
        return DEFAULT;
    }

    public <T> void subscribe(Object subscriber, String tag, Callback<T> callback) {
        subscriptions.add(new Object[]{subscriber, tag, callback});
    }

    @SuppressWarnings("unchecked")
    public void post(Object event, String tag) {
        for (Object[] s : subscriptions) {
            if (!tag.equals(s[1])) continue;
            AndroidSchedulers.mainThread().scheduleDirect(() -> {
                // Skipped when the owner unregistered before delivery.
                if (subscriptions.contains(s)) ((Callback<Object>) s[2]).onEvent(event);
            });
        }
    }

    public void unregister(Object subscriber) {
        for (Object[] s : subscriptions) if (s[0] == subscriber) subscriptions.remove(s);
    }

    public abstract static class Callback<T> {
        public abstract void onEvent(T t);
    }
}
