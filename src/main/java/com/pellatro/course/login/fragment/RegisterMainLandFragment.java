/*
 * Mainland registration form that RegisterActivity creates and shows. The phone and password
 * fields each have a watcher that enables the register button only while both are non-empty, and
 * taps go to RegisterPresenter for the code request and for registration. Unlike the phone-login
 * screen, the 60-second code lockout starts only when the presenter calls sendCodeOk. Other taps
 * open the user or privacy agreement in DealActivity, or finish the host activity.
 */
package com.pellatro.course.login.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.RegexUtils;
import com.pellatro.common.rx.RxHelper;
import com.pellatro.common.utils.ToastUtils;
import com.pellatro.course.R;
import com.pellatro.course.helper.AnimationHelper;
import com.pellatro.course.ui.DealActivity;
import com.pellatro.factory.net.NetWorkUrl;
import com.pellatro.factory.presenter.register.RegisterContract;
import com.pellatro.factory.presenter.register.RegisterPresenter;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class RegisterMainLandFragment extends RegisterFragment {


    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.btnGetCode)
    TextView btnGetCode;
    @BindView(R.id.etPsw)
    EditText etPsw;
    @BindView(R.id.btnRigist)
    Button btnRigist;
    @BindView(R.id.llToLogin)
    LinearLayout llToLogin;
    @BindView(R.id.tvUserProtocol)
    TextView tvUserProtocol;
    @BindView(R.id.tvPrivateProtocol)
    TextView tvPrivateProtocol;
    @BindView(R.id.loginCheck)
    CheckBox loginCheck;


    /**
     * Holds the current countdown subscription; each CountDown call overwrites it.
     */
    private Disposable disposable;

    /**
     * Uses the transition animation from AnimationHelper when it yields one for these arguments,
     * and falls back to the default otherwise.
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Animation animation = AnimationHelper.onCreateAnimation(transit, enter, nextAnim);
        if (animation != null) {
            return animation;
        }
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    @OnClick({R.id.btnGetCode, R.id.llToLogin,
            R.id.btnRigist, R.id.tvUserProtocol, R.id.tvPrivateProtocol})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnGetCode:
                // RegexUtils.isMobileSimple is the only format check on the phone. The button
                // stays enabled until sendCodeOk starts the countdown, so repeated taps before a
                // reply each send a request.
                if (RegexUtils.isMobileSimple(etPhone.getText())) {
                    mPresenter.getCode(etPhone.getText().toString(), true);
                } else {
                    ToastUtils.showShort("请输入正确的手机号");
                }
                break;
            case R.id.btnRigist:
                // The watchers enable the register button as soon as both fields are filled, so
                // the agreement checkbox is enforced here. The phone is not checked against the
                // regex on this path.
                if(loginCheck.isChecked()){
                    mPresenter.register(etPhone.getText().toString(),
                            etPsw.getText().toString());
                }else{
                    ToastUtils.showShort("请您先浏览并同意用户协议哦！");
                }
                break;
            case R.id.llToLogin:
                // Finishing the host activity leaves registration and returns to the screen
                // beneath it.
                getActivity().finish();
                break;
            case R.id.tvUserProtocol:
                DealActivity.show(getActivity(),"用户协议",NetWorkUrl.DOCUMENT_USER_PROTOCOL);
                break;
            case R.id.tvPrivateProtocol:
                DealActivity.show(getActivity(),"隐私协议",NetWorkUrl.DOCUMENT_PRIVATE_PROTOCOL);
                break;
        }
    }

    /**
     * Same lockout as on the phone-login screen: the button is disabled, relabeled with each
     * emitted value, and restored with the get_code label when 0 arrives. The lifecycle binding
     * ends the subscription when the fragment's lifecycle ends.
     */
    private void CountDown() {
        btnGetCode.setEnabled(false);
        btnGetCode.setText("60s");
        disposable = RxHelper.countDown(60).compose(provider.<Integer>bindToLifecycle())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        btnGetCode.setText(integer.toString() + "s");
                        if (0 == integer) {
                            btnGetCode.setText(R.string.get_code);
                            btnGetCode.setEnabled(true);
                        }
                    }
                });
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // Each watcher checks its own field through editable and the other field through its view,
        // so an edit in either field re-evaluates both.
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(!TextUtils.isEmpty(editable.toString())&&!TextUtils.isEmpty(etPsw.getText().toString())){
                    btnRigist.setEnabled(true);
                }else {
                    btnRigist.setEnabled(false);
                }
            }
        });
        etPsw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(!TextUtils.isEmpty(editable.toString())&&!TextUtils.isEmpty(etPhone.getText().toString())){
                    btnRigist.setEnabled(true);
                }else {
                    btnRigist.setEnabled(false);
                }
            }
        });
    }

    /**
     * Presenter callback, and the only place in this class that starts the countdown.
     */
    @Override
    public void sendCodeOk() {
        // 开始倒计时
        CountDown();
    }

    @Override
    protected RegisterContract.Presenter initPresenter() {
        return new RegisterPresenter(this);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_register_mainlan;
    }
}
