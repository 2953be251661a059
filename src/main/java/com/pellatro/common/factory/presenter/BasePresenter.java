package com.pellatro.common.factory.presenter;

/**
 * Keeps a two-way link between a presenter and its view. Construction makes the view point back at
 * the presenter, and destroy breaks both links.
 */
public abstract class BasePresenter<V extends BaseContract.View> implements BaseContract.Presenter {

    private V mView;

    public BasePresenter(V view) {
        setView(view);
    }

    public void setView(V view) {
        mView = view;
        // The view must be non-null, since it is told about this presenter right away.
        mView.setPresenter(this);
    }

    public final V getView() {
        return mView;
    }


    @Override
    public void start() {
        V view = mView;
        if (view != null) {
            view.showLoading();
        }
    }

    @Override
    public void destroy() {
        V view = mView;
        // The field is cleared first, so getView returns null to any later async work.
        mView = null;
        if (view != null) {
            view.setPresenter(null);
        }
    }
}
