// Stand-in for XPopup's OnSelectListener (item picked in asCenterList): only the member this app uses.
package com.lxj.xpopup.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}
