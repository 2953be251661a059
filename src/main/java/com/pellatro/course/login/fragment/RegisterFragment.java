package com.pellatro.course.login.fragment;

import com.pellatro.course.base.BaseFragment;
import com.pellatro.factory.presenter.register.RegisterContract;

/**
 * Base of the register pages; registering also logs in, so on success the register screen closes.
 */
public abstract class RegisterFragment extends BaseFragment<RegisterContract.Presenter> implements RegisterContract.View {

    @Override
    public void registerSuccess() {
        // Finishing the host activity closes every register page at once.
        getActivity().finish();
    }
}
