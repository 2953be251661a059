/*
 * A bottom sheet for typing a live chat message. initPopupContent finds the input box and send
 * button, leaves the box unfocusable and the button disabled, and adds a TextWatcher that enables
 * the button only while the box holds text; a tap on the button passes the text to the registered
 * OnContentListener. showPop wraps this view in an XPopup on the first call and shows that same
 * instance again on later calls. init clears the box, makes it focusable and opens the keyboard,
 * which is why showPop turns off the library's own keyboard opening, and the dismiss callback
 * closes the keyboard.
 */
package com.pellatro.tencentlive.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.enums.PopupType;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.lxj.xpopup.util.KeyboardUtils;
import com.pellatro.tencentlive.R;

/**
 * 直播消息输入弹出框
 */
public class LiveInputMessagePop extends BottomPopupView {

    /**
     * Used only to build the XPopup in showPop.
     */
    private Context context;
    /**
     * Null until the first showPop; after that, later calls show this instance again instead of
     * building a new popup.
     */
    private BasePopupView show;
    private EditText editComment;
    private TextView btn_send;

    /**
     * May be null; a send tap then passes the empty check and does nothing more.
     */
    private OnContentListener mOnContentListener;

    public LiveInputMessagePop(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_input_message;
    }

    /**
     * Needs editComment already found by initPopupContent, or the first line throws. Focus is only
     * turned on here, undoing the setFocusable(false) from initPopupContent, and the box is
     * cleared so text from an earlier message is not left in it.
     */
    @Override
    protected void init() {
        super.init();
        editComment.setText("");
        editComment.setFocusable(true);
        editComment.setFocusableInTouchMode(true);
        editComment.requestFocus();

        KeyboardUtils.showSoftInput(editComment);
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        editComment = findViewById(R.id.et_message_input);
        editComment.setImeOptions(EditorInfo.IME_ACTION_SEND);
        btn_send = findViewById(R.id.btn_send);

        editComment.setFocusable(false);
        // Starts disabled; only the TextWatcher below turns it on.
        btn_send.setEnabled(false);
        btn_send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is not trimmed, so a message made only of spaces still gets through.
                if (TextUtils.isEmpty(editComment.getText().toString())) {
                    ToastUtils.showShort("不能发送空消息哦！");
                    return;
                }

                // The box is not cleared after sending; init clears it the next time the popup
                // opens.
                if (mOnContentListener != null) {
                    //发送
                    mOnContentListener.onContent(editComment.getText().toString());
                }
            }
        });

        editComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // For example, typing "a" enables the button, and deleting back to "" disables it
                // again.
                if (s.toString().length() > 0) {
                    btn_send.setEnabled(true);
                } else {
                    btn_send.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public void showPop() {
        if (show != null) {
            show.show();
        } else {
            // autoOpenSoftInput(false) leaves the keyboard to init, which opens it only after the
            // box is made focusable.
            show = new XPopup.Builder(context).autoOpenSoftInput(false)
                    .popupType(PopupType.Bottom)
                    .setPopupCallback(new XPopupCallback() {
                        @Override
                        public void onShow(BasePopupView popupView) {

                        }

                        @Override
                        public void onDismiss(BasePopupView popupView) {
                            // Closes the keyboard that init opened, so it does not stay up after
                            // the sheet is gone.
                            KeyboardUtils.hideSoftInput(editComment);
                        }

                        @Override
                        public void onKeyBoardStateChanged(BasePopupView popupView, int height) {

                        }

                        @Override
                        public void beforeShow(BasePopupView popupView) {

                        }

                        @Override
                        public void beforeDismiss(BasePopupView popupView) {

                        }

                        @Override
                        public void onCreated(BasePopupView popupView) {

                        }

                        @Override
                        public boolean onBackPressed(BasePopupView popupView) {
                            // Returning false does not claim the back press, so the popup's normal
                            // back handling still runs.
                            return false;
                        }

                        @Override
                        public void onDrag(BasePopupView popupView, int value, float percent, boolean upOrLeft) {

                        }
                    }).asCustom(this)
                    .show();
        }
    }

    /**
     * 输入内容回调
     */
    public interface OnContentListener {
        /**
         * Receives the box text untrimmed; it is never empty because of the check in the send
         * click.
         */
        void onContent(String content);
    }

    public void setOnContentListener(OnContentListener onContentListener) {
        mOnContentListener = onContentListener;
    }

}
