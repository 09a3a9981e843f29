// Stand-in for XPopup's CenterPopupView (base of this app's popups): a BasePopupView shown centred,
// which is what the dialog of BasePopupView already does.
package com.lxj.xpopup.core;

import android.content.Context;

public class CenterPopupView extends BasePopupView {
    public CenterPopupView(Context context) {
        super(context);
    }
}
