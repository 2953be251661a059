/*
 * The MVP contracts used by the presenters. A presenter has start and destroy, and a view shows
 * loading and errors. A recycler view also hands its adapter to the presenter and hears when the
 * data changes.
 */
package com.pellatro.common.factory.presenter;

import com.pellatro.common.common.widget.adapter.QuikRecyclerAdapter;

public interface BaseContract {

    interface Presenter {
        void start();

        void destroy();

    }

    interface View<P extends Presenter> {

        /**
         * 显示错误的时候调用
         */
        void showError(int str);

        /**
         * 显示进度
         */
        void showLoading();

        /**
         * 显示进度
         */
        void showLoading(String text);

        /**
         * 隐藏进度
         */
        void hideLoading();

        /**
         * 设置相关的Presenter ,只能自己调用
         *
         * @param presenter 传递一个Presenter
         */
        void setPresenter(P presenter);
    }

    interface RecyclerView<P extends Presenter, ViewMode> extends View<P> {
        QuikRecyclerAdapter<ViewMode> getRecyclerAdapter();

        void onAdapterDataChanged();
    }
}
