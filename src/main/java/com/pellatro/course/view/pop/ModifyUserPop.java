/*
 * Provides one popup for changing the phone number, the email or the password, with two input
 * fields whose meaning depends on the mode. The mode can be set before or after inflation:
 * setModifyType stores it and setUi applies it once the views exist. In phone and email modes the
 * get-code button stays disabled until the account field passes a format check, and then sends a
 * code through ModifyUserHelp. OK checks the inputs, submits through ModifyUserHelp off the main
 * thread, broadcasts a refresh event over RxBus and closes the popup.
 */
package com.pellatro.course.view.pop;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.rxbus.RxBus;
import com.blankj.utilcode.util.RegexUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.enums.PopupType;
import com.pellatro.common.utils.ToastUtils;
import com.pellatro.course.R;
import com.pellatro.factory.base.BaseResult;
import com.pellatro.factory.persistence.Account;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 说明：修改手机号、邮箱或密码弹窗
 */
public class ModifyUserPop extends CenterPopupView{
    private TextView tvPopTitle,tvGetCode,tvCancel,tvOk;
    private EditText etInputAccount,etInputCode;

    /**
     * Set only by the phone and email branches of setUi; it chooses both the input check and the
     * code request type.
     */
    private boolean isModifyPhone;//控制获取验证码
    private int type = ModifyUserHelp.TYPE_PHONE;//标识修改的是手机号、邮箱还是密码
    /**
     * Set by the first showPop; the success path dismisses through this handle, so the popup is
     * expected to be opened with showPop.
     */
    private BasePopupView show;

    private View.OnClickListener onCancelListener;
    private OnContentListener onOkListener;
    private Context context;

    public ModifyUserPop(Context context) {
        super(context);
        this.context = context;
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_modify_user;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        // findView ends with setUi, so a type set before inflation is applied here.
        findView();
        setListener();
    }

    private void setListener(){
        tvCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvOk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Password mode checks first that the old and new passwords differ; the same text
                // in both fields stops the request.
                if (type == ModifyUserHelp.TYPE_PASSWORD && TextUtils.equals( etInputAccount.getText(),etInputCode.getText())){
                    ToastUtils.showShort("新密码不能与旧密码一样哦");
                }else if (!TextUtils.isEmpty(etInputAccount.getText()) && !TextUtils.isEmpty(etInputCode.getText())){
                    ModifyUserHelp
                        .modifyAccount(etInputAccount.getText().toString(), etInputCode.getText().toString(), type)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<BaseResult>() {
                            @Override
                            public void accept(BaseResult o) throws Exception {
                                // Other screens subscribed to this tag reload their user data.
                                RxBus.getDefault().post(true, "REFRESH_USER_DATA");
                                ToastUtils.showShort(o.getMessage());
                                show.dismiss();
                            }
                        });
                }else {
                    ToastUtils.showShort("验证码错误！");
                }
            }
        });

        tvGetCode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the raw field text; the watcher below only enables this button once the
                // text is valid.
                ModifyUserHelp.sendCode(tvGetCode,etInputAccount.getText().toString(),isModifyPhone);
            }
        });

        etInputAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //no op
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //no op
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button follows the text: enabled while it passes the check, disabled again
                // when an edit makes it invalid.
                boolean valid = isModifyPhone ? RegexUtils.isMobileSimple(s.toString()) : RegexUtils.isEmail(s.toString());
                tvGetCode.setSelected(valid);
                tvGetCode.setEnabled(valid);
            }
        });
    }
    private void findView(){
        tvPopTitle =findViewById(R.id.tv_pop_title);
        tvGetCode = findViewById(R.id.tv_get_code);
        tvCancel =findViewById(R.id.tv_cancel);
        tvOk = findViewById(R.id.tv_ok);
        etInputAccount = findViewById(R.id.et_input_account);
        etInputCode = findViewById(R.id.et_input_code);
        setUi();
        // The button starts disabled because the account field was just cleared, and the watcher
        // enables it again on valid input.
        tvGetCode.setSelected(false);
        tvGetCode.setEnabled(false);
    }

    private void setUi() {
        // Before inflation this returns early; the mode stays in type until findView runs.
        if (etInputAccount==null || tvPopTitle == null) return;
        // Clearing the field triggers the watcher, which re-checks the empty text against the
        // current mode.
        etInputAccount.setText("");
        if (type == ModifyUserHelp.TYPE_PHONE) {
            isModifyPhone = true;
            // The title reads as "set" when the account has no phone yet, and as "modify"
            // otherwise.
            tvPopTitle.setText(TextUtils.isEmpty(Account.getUser().getPhone()) ? "设置手机号" : "修改手机号");
            etInputAccount.setHint("请填写手机号");
            etInputCode.setHint("请填写验证码");
            tvGetCode.setVisibility(View.VISIBLE);
            etInputCode.setText("");
            etInputAccount.setInputType(InputType.TYPE_CLASS_PHONE);
            etInputCode.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (type == ModifyUserHelp.TYPE_EMAIL) {
            isModifyPhone = false;
            tvPopTitle.setText(TextUtils.isEmpty(Account.getUser().getUseremail()) ? "设置邮箱" : "修改邮箱");
            etInputAccount.setHint("请填写邮箱");
            etInputCode.setHint("请填写验证码");
            tvGetCode.setVisibility(View.VISIBLE);
            etInputCode.setText("");
            etInputAccount.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            etInputCode.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (type == ModifyUserHelp.TYPE_PASSWORD) {
            tvPopTitle.setText("修改密码");
            etInputAccount.setHint("请填写旧密码");
            etInputCode.setHint("请填写新密码");
            tvGetCode.setVisibility(View.GONE);
            etInputAccount.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            etInputCode.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }






    public ModifyUserPop setModifyType(int type) {
        // Can be called again to switch modes on a popup that is already inflated; setUi then
        // relabels and clears the fields.
        this.type = type;
        setUi();
        return this;
    }

    public ModifyUserPop setCancelListener(View.OnClickListener listener) {
        this.onCancelListener = listener;
        return this;
    }

    public ModifyUserPop setOkListener(OnContentListener listener) {
        this.onOkListener = listener;
        return this;
    }

    public void showPop() {
        if (show!=null){
            show();
        }else {
            // Outside touches do not close it, so Cancel or a successful submit are the only ways
            // out.
            show = new XPopup.Builder(context)
                    .dismissOnTouchOutside(false)
                    .autoOpenSoftInput(false)
                    .popupType(PopupType.Bottom)
                    .asCustom(this)
                    .show();
        }

    }



    public interface OnContentListener{
        void onContent(boolean modifySuccess);
    }
}
