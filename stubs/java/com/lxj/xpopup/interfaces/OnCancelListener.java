// Stand-in for XPopup's OnCancelListener: only the member this app calls.
package com.lxj.xpopup.interfaces;

public interface OnCancelListener {
    void onCancel();
}
