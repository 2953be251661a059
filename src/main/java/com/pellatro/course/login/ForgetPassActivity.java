/*
 * The user enters a phone number or e-mail address and taps the code button; getCode chooses the
 * SMS or e-mail request by the account's format, and only a successful send starts a 60-second
 * lock on the button. confirm then sends account, new password and code through
 * LoginHelper.findPassword, choosing the e-mail or phone type by the same format test, and closes
 * the screen on success. isModify, read from the intent, changes only the title, the success toast
 * and whether the stored password is updated.
 */
package com.pellatro.course.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.RegexUtils;
import com.pellatro.common.factory.data.DataSource;
import com.pellatro.common.rx.RxHelper;
import com.pellatro.common.utils.ToastUtils;
import com.pellatro.course.R;
import com.pellatro.course.base.BaseActivity;
import com.pellatro.factory.persistence.Account;
import com.pellatro.factory.presenter.login.LoginHelper;
import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle;

/**
 * Resets (from login) or changes (from settings, isModify) the password with a code sent to a
 * phone number or an e-mail address.
 */
public class ForgetPassActivity extends BaseActivity {
    /** Code type of the SMS sent for a password reset. */
    private static final int CODE_TYPE_PASSWORD = 2;
    /** findPassword types: by phone, by e-mail. */
    private static final int TYPE_PHONE = 1, TYPE_EMAIL = 2;

    /**
     * False when the intent carries no isModify extra.
     */
    private boolean isModify;
    private EditText etAccount, etCode, etNewPass;
    private TextView tvGetCode;

    public static void show(Context context, boolean isModify) {
        context.startActivity(new Intent(context, ForgetPassActivity.class).putExtra("isModify", isModify));
    }

    @Override
    protected boolean initArgs(Bundle bundle) {
        isModify = getIntent().getBooleanExtra("isModify", false);
        return super.initArgs(bundle);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_forget_pass;
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        tv_title.setText(isModify ? "修改密码" : "找回密码");
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        etAccount = findViewById(R.id.et_account);
        etCode = findViewById(R.id.et_code);
        etNewPass = findViewById(R.id.et_new_pass);
        tvGetCode = findViewById(R.id.tv_get_code);
        tvGetCode.setOnClickListener(v -> getCode());
        findViewById(R.id.btn_confirm).setOnClickListener(v -> confirm());
    }

    private void getCode() {
        String account = etAccount.getText().toString().trim();
        // One callback serves both the SMS and e-mail requests: only a successful send starts the
        // countdown, and a failure leaves the button enabled for another try.
        DataSource.Callback callback = new DataSource.Callback() {
            @Override
            public void onDataLoaded(Object o) {
                countDown();
            }

            @Override
            public void onDataNotAvailable(int strRes) {
            }
        };
        if (RegexUtils.isMobileSimple(account)) {
            LoginHelper.getCode(account, CODE_TYPE_PASSWORD, callback);
        } else if (RegexUtils.isEmail(account)) {
            LoginHelper.getEmailCode(account, callback);
        } else {
            ToastUtils.showShort("请输入正确的手机号或邮箱");
        }
    }

    /**
     * Locks the code button for 60 s, showing the seconds left.
     */
    private void countDown() {
        // Disabling before the first tick blocks repeated taps; the first item, 60, arrives at
        // once, and the button is enabled again only on the last item, 0.
        tvGetCode.setEnabled(false);
        // Binding until ON_DESTROY ends the timer with the screen, so no tick touches a destroyed
        // view.
        RxHelper.countDown(60)
                .compose(AndroidLifecycle.createLifecycleProvider(this).<Integer>bindUntilEvent(Lifecycle.Event.ON_DESTROY))
                .subscribe(i -> {
                    tvGetCode.setText(i == 0 ? getString(R.string.get_code) : i + "s");
                    tvGetCode.setEnabled(i == 0);
                });
    }

    private void confirm() {
        String account = etAccount.getText().toString().trim();
        String pass = etNewPass.getText().toString();
        // The type follows the account text alone: anything that is not an e-mail address, even an
        // empty field, is sent as the phone type.
        LoginHelper.findPassword(RegexUtils.isEmail(account) ? TYPE_EMAIL : TYPE_PHONE, account, pass,
                etCode.getText().toString().trim(), new DataSource.Callback() {
                    @Override
                    public void onDataLoaded(Object o) {
                        // Logged in (change from settings): the stored password follows.
                        if (isModify) {
                            Account.setPassword(pass);
                        }
                        ToastUtils.showShort(isModify ? "密码修改成功" : "密码重置成功");
                        finish();
                    }

                    @Override
                    public void onDataNotAvailable(int strRes) {
                        ToastUtils.showShort("密码修改失败");
                    }
                });
    }
}
