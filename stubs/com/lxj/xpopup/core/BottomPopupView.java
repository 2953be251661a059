// Stand-in for the popup library's (XPopup) BottomPopupView: a full-width popup at the bottom.
package com.lxj.xpopup.core;

import android.content.Context;

public class BottomPopupView extends BasePopupView {
    public BottomPopupView(Context context) {
        super(context);
    }
}
