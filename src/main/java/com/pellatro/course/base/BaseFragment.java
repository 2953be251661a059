/*
 * Two paths call lazyData: setUserVisibleHint when a resumed page in a pager becomes the visible
 * one, and onResume when a page already marked visible returns to the foreground, so an override
 * should cope with repeated calls.
 */
package com.pellatro.course.base;

import android.view.View;

import androidx.lifecycle.Lifecycle;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pellatro.common.common.app.PresenterFragment;
import com.pellatro.common.factory.presenter.BaseContract;
import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle;
import com.trello.rxlifecycle2.LifecycleProvider;

/**
 * Page base: ButterKnife bound to the root (unbound on destroy), provider for bindToLifecycle,
 * lazyData each time the page is shown to the user.
 */
public abstract class BaseFragment<P extends BaseContract.Presenter> extends PresenterFragment<P> {
    /**
     * Made with this fragment at construction, so subclasses can compose provider.bindToLifecycle
     * or bindUntilEvent to end Rx streams with the page.
     */
    protected final LifecycleProvider<Lifecycle.Event> provider = AndroidLifecycle.createLifecycleProvider(this);
    private Unbinder unbinder;

    @Override
    protected void initBefore(View root) {
        super.initBefore(root);
        unbinder = ButterKnife.bind(this, root);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The isResumed check skips a hint that arrives before the page is resumed; onResume makes
        // the call instead.
        if (isVisibleToUser && isResumed()) {
            lazyData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            lazyData();
        }
    }

    protected void lazyData() {
    }

    @Override
    protected P initPresenter() {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when initBefore never ran, as for a page destroyed before its view was built.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
