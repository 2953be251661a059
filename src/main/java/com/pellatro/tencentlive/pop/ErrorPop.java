/*
 * Shows a centered modal message popup with one confirm button, built on the XPopup library.
 * setTvTextContent stores the text, and init copies it into the layout's text view, so the text
 * must be set before showing. A press on the confirm button goes to the listener given to
 * setOnListner, and the popup never dismisses itself. showPop builds the XPopup wrapper once, with
 * outside taps and back presses ignored, and then reuses it.
 */
package com.pellatro.tencentlive.pop;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.pellatro.tencentlive.R;

public class ErrorPop extends CenterPopupView {


    private String tvTextContent;
    private TextView tvText;
    private TextView tvOk;


    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_pop_error;
    }

    private Context context;

    @Override
    protected void onCreate() {
        super.onCreate();
        tvOk = findViewById(R.id.tvOk);
        tvText = findViewById(R.id.tvText);

        tvOk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });

    }

    @Override
    protected void init() {
        super.init();
        // An empty or null text keeps whatever the layout shows by default.
        if (!TextUtils.isEmpty(tvTextContent)) {
            tvText.setText(tvTextContent);
        }


    }

    public void setTvTextContent(String tvTextContent) {
        this.tvTextContent = tvTextContent;
    }

    public ErrorPop(Context context) {
        super(context);
        this.context = context;
    }

    OnClickListener clickListener;

    public void setOnListner(OnClickListener onclickListner) {
        this.clickListener = onclickListner;
    }

    private BasePopupView show;

    public void showPop() {
        // Later calls show the same instance again instead of wrapping it in a second builder.
        if (show != null) {
            show();
        } else {
            show = new XPopup.Builder(context)
                    .dismissOnTouchOutside(false)
                    .dismissOnBackPressed(false)
                    .asCustom(this).show();
        }


    }


}
