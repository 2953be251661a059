/*
 * Shows a centered confirm dialog with a title, a message and two buttons. Title and content can
 * be set before or after the views are inflated, because both the setter and onCreate apply them
 * through the same guard. Cancel only closes the dialog; OK runs the optional right listener first
 * and then closes. The first showPop builds the popup through XPopup and keeps the handle, so
 * later calls reshow the same instance.
 */
package com.pellatro.course.view.pop;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.enums.PopupType;
import com.pellatro.course.R;

/**
 *
 * 描述：系统公共提示弹窗
 */
public class CommonTextTipAndClickPop extends CenterPopupView {
    private TextView tvTitle,tvContent,tvCancel,tvOk;
    /**
     * Empty defaults leave the layout's own text in place until both values are supplied.
     */
    private String title ="";
    private String content ="";

    /**
     * Null until the first showPop; it decides whether to build the popup or just reshow it.
     */
    private BasePopupView show;
    private View.OnClickListener rightListener;
    private Context context;

    public CommonTextTipAndClickPop(Context context) {
        super(context);
        this.context = context;
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_layout_common_text;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        tvTitle = findViewById(R.id.tv_pop_title);
        tvContent = findViewById(R.id.tv_content);
        // Covers the case where setTitleAndContent ran before inflation and found no views.
        setTxt();
        tvCancel = findViewById(R.id.tv_cancel);
        tvOk =findViewById(R.id.tv_ok);
        tvCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvOk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; without it OK behaves like Cancel.
                if (rightListener!=null){
                    rightListener.onClick(v);
                }
                // The listener runs before dismissal, so it still sees the popup open.
                dismiss();
            }
        });
    }

    public CommonTextTipAndClickPop setTitleAndContent(String title, String content) {
        this.title = title;
        this.content = content;
        setTxt();
        return this;
    }

    private void setTxt(){
        // Both strings must be non-empty; if either one is empty, neither view is updated, so a
        // title alone is not shown.
        if (TextUtils.isEmpty(title)||TextUtils.isEmpty(content))
            return;
        // Before onCreate the views are null; the values stay in the fields and onCreate applies
        // them later.
        if (tvTitle==null|| tvContent==null) return;
        tvTitle.setText(title);
        tvContent.setText(content);
    }
    public CommonTextTipAndClickPop setRightListener(OnClickListener listener) {
        this.rightListener = listener;
        return this;
    }

    public void showPop() {
        if (show!=null){
            show();
        }else {
            // The library returns the popup wrapper for this view, and it is stored so the next
            // call takes the show() branch.
            show = new XPopup.Builder(context)
                    .autoOpenSoftInput(false)
                    .dismissOnTouchOutside(false)
                    .popupType(PopupType.Bottom)
                    .asCustom(this)
                    .show();
        }

    }

}
