/*
 * Shows a bottom sheet with the protocol text that stays open until its confirm button is tapped.
 * The first showPop builds the popup through XPopup, with outside touches disabled, and keeps the
 * handle. Later calls reshow the same instance.
 */
package com.pellatro.course.view.pop;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.enums.PopupType;
import com.pellatro.common.utils.NavigationUtil;
import com.pellatro.course.R;

/**
 *
 * 描述：协议的弹窗
 */
public class ProtocolTipDialog extends BottomPopupView {
    private BasePopupView show;
    private Context context;

    public ProtocolTipDialog(Context context) {
        super(context);
        this.context =context;
    }

    @Override
    protected void init() {
        super.init();
        // The layout must contain tvSure; this button is the only way to close the sheet, because
        // outside touches are turned off.
        findViewById(R.id.tvSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_protocol_view;
    }

    public void showPop(){
        if (NavigationUtil.checkDeviceHasNavigationBar(context)){
            NavigationUtil.getBottomNavigatorHeight(context);
        }

        // A stored handle means the popup was built before, so it is reshown instead of being
        // built again.
        if (show!=null){
            show();
        }else {
            show = new XPopup.Builder(context)
                    .dismissOnTouchOutside(false)
                    .autoOpenSoftInput(false)
                    .popupType(PopupType.Bottom)
                    .asCustom(this)
                    .show();
        }
    }


}
