/*
 * Callback contracts for loading data asynchronously. A success callback and a failure callback
 * carrying a string resource are combined in Callback; dispose releases the source.
 */
package com.pellatro.common.factory.data;

public interface DataSource {

    interface SuccedCallback<T> {

        //数据加载成功
        void onDataLoaded(T tList);
    }

    interface FailedCallback {

        //数据不可用
        void onDataNotAvailable(int strRes);
    }

    interface Callback<T> extends SuccedCallback<T>, FailedCallback {
    }

    void dispose();
}
