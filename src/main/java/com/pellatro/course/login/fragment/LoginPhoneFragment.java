/*
 * Phone-number login screen with an SMS code. A shared TextWatcher enables the login button only
 * while both phone and code are filled. The get-code button starts a 60-second lockout and asks
 * LoginPresenter for a code, and a login tap reaches the presenter only when the agreement box is
 * ticked. LoginSuccess finishes the host activity, and the protocol link opens the user agreement
 * in DealActivity.
 */
package com.pellatro.course.login.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.pellatro.common.rx.RxHelper;
import com.pellatro.common.utils.ToastUtils;
import com.pellatro.course.R;
import com.pellatro.course.base.BaseFragment;
import com.pellatro.course.ui.DealActivity;
import com.pellatro.factory.net.NetWorkUrl;
import com.pellatro.factory.presenter.login.LoginContract;
import com.pellatro.factory.presenter.login.LoginPresenter;

import io.reactivex.functions.Consumer;

public class LoginPhoneFragment extends BaseFragment<LoginContract.Presenter> implements LoginContract.View, TextWatcher {

    @BindView(R.id.etPhone)
    AppCompatEditText etPhone;
    @BindView(R.id.tvGetCode)
    TextView tvGetCode;
    @BindView(R.id.etCode)
    AppCompatEditText etCode;
    @BindView(R.id.tvLogin)
    TextView tvLogin;

    @BindView(R.id.loginCheck)
    CheckBox loginCheck;
    @BindView(R.id.tvUserProtocol)
    TextView tvUserProtocol;

    @Override
    protected LoginPresenter initPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // One watcher serves both fields; afterTextChanged reads both, so it need not know which
        // one changed.
        etPhone.addTextChangedListener(this);
        etCode.addTextChangedListener(this);
    }

    @Override
    public void LoginSuccess() {
        getActivity().finish();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_phone_login;
    }

    @OnClick({R.id.tvGetCode, R.id.tvLogin, R.id.tvUserProtocol})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvGetCode:
                // An empty phone shows a prompt and returns before the countdown, so the button
                // stays usable. Any non-empty text is sent with no format check.
                String phone = etPhone.getText().toString();
                if(TextUtils.isEmpty(phone)){
                    ToastUtils.showShort(R.string.please_input_phone_no);
                    return;
                }
                // The countdown starts as soon as the request is made, not on a reply from the
                // presenter.
                CountDown();
                mPresenter.getVerifyCode(phone);
                break;
            case R.id.tvLogin:
                // An enabled login button only proves that both fields are filled. An unchecked
                // agreement box is caught here instead, with a toast.
                if(loginCheck.isChecked()){
                    mPresenter.loginSMS(etPhone.getText().toString(),etCode.getText().toString());
                }else{
                    ToastUtils.showShort("请您先浏览并同意用户协议哦！");
                }
                break;
            case R.id.tvUserProtocol:
                DealActivity.show(getActivity(),"用户协议",NetWorkUrl.DOCUMENT_USER_PROTOCOL);
                break;
        }
    }

    /**
     * Disables the button, then relabels it with each value the RxHelper countdown emits. When 0
     * arrives it restores the get_code label and re-enables the button. Binding to the lifecycle
     * ends the subscription along with the fragment's lifecycle, so the updates stop then.
     */
    private void CountDown() {
        tvGetCode.setEnabled(false);
        tvGetCode.setText("60s");
        RxHelper.countDown(60).compose(provider.<Integer>bindToLifecycle())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        tvGetCode.setText(integer.toString() + "s");
                        if (0 == integer) {
                            tvGetCode.setText(R.string.get_code);
                            tvGetCode.setEnabled(true);
                        }
                    }
                });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        if(!TextUtils.isEmpty(etCode.getText().toString())&&!TextUtils.isEmpty(etPhone.getText().toString())){
            tvLogin.setEnabled(true);
        }else {
            tvLogin.setEnabled(false);
        }
    }
}
