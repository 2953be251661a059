// Stand-in for the popup library's (XPopup) OnConfirmListener: the OK button of a confirm popup.
package com.lxj.xpopup.interfaces;

public interface OnConfirmListener {
    void onConfirm();
}
