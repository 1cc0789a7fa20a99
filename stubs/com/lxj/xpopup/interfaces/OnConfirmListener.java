/* Stand-in for the XPopup dialog library's confirm callback. */
package com.lxj.xpopup.interfaces;

public interface OnConfirmListener {
    void onConfirm();
}
