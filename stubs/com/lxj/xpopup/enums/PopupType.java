// Stand-in for the popup library's (XPopup) PopupType: the kinds of popup a builder can name.
package com.lxj.xpopup.enums;

public enum PopupType {
    /**
     * Only Bottom here; XPopup's PopupType also has Center and other kinds.
     */
    Bottom
}
