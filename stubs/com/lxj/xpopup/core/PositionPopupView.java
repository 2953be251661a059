// Stand-in for the popup library's (XPopup) PositionPopupView: a popup placed at the builder's
// offsetX/offsetY from the top-left corner.
package com.lxj.xpopup.core;

import android.content.Context;

public class PositionPopupView extends BasePopupView {
    public PositionPopupView(Context context) {
        super(context);
    }
}
