/*
 * Account-and-password login screen: both fields feed one shared TextWatcher that enables the
 * login button only while both are non-empty, and a login tap hands the raw text to
 * LoginPresenter. Saved credentials from Account prefill the fields, other taps open password
 * recovery or registration, and LoginSuccess closes the host activity.
 */
package com.pellatro.course.login.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.pellatro.common.utils.ToastUtils;
import com.pellatro.course.R;
import com.pellatro.course.base.BaseFragment;
import com.pellatro.course.login.ForgetPassActivity;
import com.pellatro.course.login.RegisterActivity;
import com.pellatro.factory.persistence.Account;
import com.pellatro.factory.presenter.login.LoginContract;
import com.pellatro.factory.presenter.login.LoginPresenter;

public class LoginAccountFragment extends BaseFragment<LoginContract.Presenter> implements LoginContract.View, TextWatcher {

    @BindView(R.id.etAccount)
    AppCompatEditText etAccount;
    @BindView(R.id.etPassword)
    AppCompatEditText etPassword;
    @BindView(R.id.tvLogin)
    TextView tvLogin;


    @OnClick({ R.id.tvFindPassword, R.id.tvRegister, R.id.tvLogin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvFindPassword:
                ForgetPassActivity.show(getActivity(),false);
                break;
            case R.id.tvRegister:
                RegisterActivity.show(getActivity(),RegisterActivity.class);
                break;
            case R.id.tvLogin:
                // There are no checks here beyond the button's enabled state; the strings go to
                // the presenter exactly as typed.
                mPresenter.loginAccount(etAccount.getText().toString(),etPassword.getText().toString());
                break;
        }
    }
    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // The listeners are attached before the saved values are set, so the setText calls below
        // fire afterTextChanged. As a result the login button starts enabled when both values were
        // saved.
        etAccount.addTextChangedListener(this);
        etPassword.addTextChangedListener(this);
        if(!TextUtils.isEmpty(Account.getAccount())){
            etAccount.setText(Account.getAccount());
        }
        if(!TextUtils.isEmpty(Account.getPassword())){
            etPassword.setText(Account.getPassword());
        }
    }

    @Override
    protected LoginContract.Presenter initPresenter() {
        return new LoginPresenter(this);
    }

    /**
     * Presenter callback after login: it shows a toast and finishes the host activity, returning
     * to the screen that started it.
     */
    @Override
    public void LoginSuccess() {
        ToastUtils.showShort("登录成功");
        getActivity().finish();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Runs for edits in either field, so it reads both fields rather than the editable it was
     * given.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        String account = etAccount.getText().toString();
        String password = etPassword.getText().toString();
        if(!TextUtils.isEmpty(account)&&!TextUtils.isEmpty(password)){
            tvLogin.setEnabled(true);
        }else {
            tvLogin.setEnabled(false);
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_account_login;
    }

}
