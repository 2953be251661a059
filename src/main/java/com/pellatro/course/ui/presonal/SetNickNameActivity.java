/*
 * Lets the user choose a new nickname: the confirm label's colour follows the typed length, and
 * confirming checks the text before sending it to the server. On success the nickname is saved in
 * Account, the modify state is set, and true is posted on REFRESH_USER_DATA. SettingActivity
 * listens for that event to redraw its fields, and then this screen closes.
 */
package com.pellatro.course.ui.presonal;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;

import com.blankj.rxbus.RxBus;
import com.pellatro.common.utils.ToastUtils;
import com.pellatro.course.R;
import com.pellatro.course.base.BaseActivity;
import com.pellatro.factory.base.BaseResult;
import com.pellatro.factory.net.BaseObserver;
import com.pellatro.factory.net.HttpUtil;
import com.pellatro.factory.persistence.Account;
import com.pellatro.factory.persistence.sp.IdentSPUtil;

public class SetNickNameActivity extends BaseActivity {


    @BindView(R.id.et_input)
    AppCompatEditText etInput;


    @Override
    protected void initToolbar() {
        super.initToolbar();
        tv_left.setText("取消");
        tv_right.setText("确认");
        tv_title.setText("先取一个闪亮亮的昵称吧");
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();

                // The confirm label is dark while the length is 2 to 8 and light otherwise.
                if (content.length() >= 2 && content.length() < 9) {
                    tv_right.setTextColor(getResources().getColor(R.color.font_dark_dark));
                } else {
                    tv_right.setTextColor(getResources().getColor(R.color.font_dark_light));
                }


            }
        });
    }

    @Override
    protected void rightClick() {
        super.rightClick();

        // The check counts String length in UTF-16 units. Empty text gets the "cannot be empty"
        // toast, "ab" through "abcdefgh" are sent, and one character or nine or more get the
        // length toast.
        String content = etInput.getText().toString();

        if (!TextUtils.isEmpty(content)) {
            //昵称长度需在2-8个字符之间
            if (content.length() >= 2 && content.length() < 9) {

                // The loading view stays up until one of the callbacks below hides it.
                showLoading();
                HttpUtil.setNickName(content).subscribe(new BaseObserver<BaseResult>() {
                    @Override
                    protected void onSuccess(BaseResult response) {


                        // Local state is written only after the server accepts the name, so a
                        // failed request leaves the stored nickname unchanged.
                        Account.setNickName(content);
                        IdentSPUtil.setModifyUserNicknameState("UPDATE");

                        RxBus.getDefault().post(true, "REFRESH_USER_DATA");

                        hideLoading();
                        ToastUtils.showShort("修改成功");
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        // A failed request keeps the screen open with the typed text, so the user
                        // can confirm again.
                        hideLoading();
                    }
                });
            } else {
                ToastUtils.showShort("昵称长度只能在2-8之间哦！");
            }
        } else {
            ToastUtils.showShort("昵称不能为空哦！");
        }


    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_set_nickname;
    }


}
