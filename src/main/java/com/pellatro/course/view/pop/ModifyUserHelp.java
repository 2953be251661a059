/*
 * Sends phone or email verification codes and submits account changes for the modify-user popup.
 * sendCode asks the login layer for a code and, on success, runs a 60-step countdown on the
 * button, tied to the lifetime of the screen that hosts it. modifyAccount wraps the phone or email
 * change request in a Flowable. On success it writes the new value into the local Account before
 * emitting, so subscribers see the updated store.
 */
package com.pellatro.course.view.pop;

import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.pellatro.common.factory.data.DataSource;
import com.pellatro.common.rx.RxHelper;
import com.pellatro.common.utils.ToastUtils;
import com.pellatro.factory.base.BaseResult;
import com.pellatro.factory.net.BaseObserver;
import com.pellatro.factory.net.HttpUtil;
import com.pellatro.factory.persistence.Account;
import com.pellatro.factory.presenter.login.LoginHelper;
import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle;
import com.trello.rxlifecycle2.LifecycleTransformer;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

public class ModifyUserHelp {
    /**
     * Mode values shared with ModifyUserPop: phone and email choose a request in modifyAccount,
     * and password only changes how the popup lays out its fields.
     */
    public static final int TYPE_PHONE = 101;//手机号
    public static final int TYPE_EMAIL = 102;//邮箱
    public static final int TYPE_PASSWORD = 103;//密码

    /** Ends a code countdown with the screen that shows the popup's button. */
    private static LifecycleTransformer<Integer> untilScreenDestroyed(TextView textView) {
        // The button's context must be a LifecycleOwner such as an AndroidX activity; any other
        // context makes this cast throw.
        return AndroidLifecycle.createLifecycleProvider((LifecycleOwner) textView.getContext())
                .bindUntilEvent(Lifecycle.Event.ON_DESTROY);
    }

    /**
     * isPhone picks the phone request or the email request; content is the number or address typed
     * by the user.
     */
    public static void sendCode(final TextView textView, String content, boolean isPhone){
        if (isPhone){
            LoginHelper.getCode(content, 9, new DataSource.Callback() {
                @Override
                public void onDataNotAvailable(int strRes) {
                    ToastUtils.showShort("验证码发送失败");
                }

                @Override
                public void onDataLoaded(Object data) {
                    ToastUtils.showShort("验证码发送成功");
                    // The countdown starts only after the server accepts the request, so a failed
                    // send leaves the button usable for another try.
                    RxHelper.countDown(60).compose(untilScreenDestroyed(textView)).subscribe(new BaseObserver<Integer>() {
                        @Override
                        protected void onSuccess(Integer integer) {
                            // Zero ends the countdown and re-enables the button; any other value
                            // keeps it disabled and shows the seconds left, for example 42
                            // followed by the retry text.
                            if (integer == 0){
                                textView.setSelected(true);
                                textView.setEnabled(true);
                                textView.setText("获取验证码");
                            }else {
                                textView.setEnabled(false);
                                textView.setSelected(true);
                                textView.setText(integer + "秒重新获取");
                            }
                        }
                    });
                }
            });
        }else {
            // Same flow as the phone branch, using the email request.
            LoginHelper.getEmailCode(content,new DataSource.Callback() {
                @Override
                public void onDataNotAvailable(int strRes) {
                    ToastUtils.showShort("验证码发送失败");
                }

                @Override
                public void onDataLoaded(Object data) {
                    ToastUtils.showShort("验证码发送成功");
                    RxHelper.countDown(60).compose(untilScreenDestroyed(textView)).subscribe(new BaseObserver<Integer>() {
                        @Override
                        protected void onSuccess(Integer integer) {
                            if (integer == 0){
                                textView.setSelected(true);
                                textView.setEnabled(true);
                                textView.setText("获取验证码");
                            }else {
                                textView.setEnabled(false);
                                textView.setSelected(true);
                                textView.setText(integer + "秒重新获取");
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * type must be TYPE_PHONE or TYPE_EMAIL; for any other value neither branch runs, and the
     * returned Flowable never emits or completes.
     */
    public static Flowable<BaseResult> modifyAccount(String account, String code, int type){
        return Flowable.create(new FlowableOnSubscribe<BaseResult>() {
            @Override
            public void subscribe(final FlowableEmitter<BaseResult> emitter) throws Exception {
                // The request starts on each subscription, so subscribing twice sends the change
                // twice.
                if (type == TYPE_PHONE){
                    HttpUtil.modifyPhone(account,code).subscribe(new BaseObserver<BaseResult>() {
                        @Override
                        protected void onSuccess(BaseResult o) {
                            // The local account is updated before onNext, so a subscriber that
                            // refreshes from Account already reads the new phone number.
                            Account.setPhone(account);
                            emitter.onNext(o);
                            // At most one item is emitted per subscription.
                            emitter.onComplete();
                        }
                    });
                }else if (type == TYPE_EMAIL){
                    HttpUtil.modifyEmail(account,code).subscribe(new BaseObserver<BaseResult>() {
                        @Override
                        protected void onSuccess(BaseResult o) {
                            Account.setEmail(account);
                            emitter.onNext(o);
                            emitter.onComplete();
                        }
                    });
                }
            }
        }, BackpressureStrategy.ERROR);
    }
}
