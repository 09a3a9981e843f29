/*
 * Fluent wrapper over an XPopup builder. Callers chain setters for the title, content and button
 * texts, then call one as* method, which builds and shows the popup. Setters must come before the
 * as* call, because the fields are read only when the popup is built. The builder destroys each
 * popup on dismiss.
 */
package com.alverix.iwms.scan.common;

import android.content.Context;
import android.text.TextUtils;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;

/**
 * 自定义弹窗
 */
public class DialogUtil {

    XPopup.Builder builder;
    /**
     * 标题
     */
    String title;
    /**
     * 内容
     */
    String content;
    /**
     * 确定按钮文字
     */
    String confirmText;
    /**
     * 取消按钮文字
     */
    String cancelText;

    public DialogUtil(Context context) {
        // isDestroyOnDismiss releases the popup once it closes, so each DialogUtil shows one
        // dialog.
        builder = new XPopup.Builder(context)
                .isDestroyOnDismiss(true);
    }

    //设置点击外部或返回键不关闭
    public DialogUtil setCancelable() {
        // Despite the name, this makes the dialog ignore outside taps and the back key, so only a
        // button closes it.
        builder.dismissOnTouchOutside(false).dismissOnBackPressed(false);
        return this;
    }

    public DialogUtil setTitle(String title) {
        this.title = title;
        return this;
    }

    public DialogUtil setContent(String content) {
        this.content = content;
        return this;
    }

    public DialogUtil setConfirm(String confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    public DialogUtil setCancel(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    /**
     * 一个按钮
     */
    public void asOneBtn() {
        asOneBtn(null);
    }

    /**
     * 一个按钮
     */
    public void asOneBtn(OnConfirmListener onConfirmListener) {
        // A fixed default title is used when none is set. The final true hides the cancel button,
        // leaving only confirm.
        builder.asConfirm(TextUtils.isEmpty(title) ? "提示" : title, content, null, confirmText, onConfirmListener, null, true).show();
    }

    /**
     * 两个按钮
     */
    public void asTwoBtn(OnConfirmListener onConfirmListener) {
        asTwoBtn(onConfirmListener, null);
    }

    /**
     * 两个按钮
     */
    public void asTwoBtn(OnConfirmListener onConfirmListener, OnCancelListener onCancelListener) {
        // Passes false for the hide flag so both buttons show. Unset button texts are passed
        // through as null.
        builder.asConfirm(TextUtils.isEmpty(title) ? "提示" : title, content, cancelText, confirmText, onConfirmListener, onCancelListener, false).show();
    }

    /**
     * 居中列表选择
     */
    public void asCenterList(String[] items, OnSelectListener onSelectListener) {
        // Caps the list height at 1000 pixels. Unlike the confirm dialogs, an unset title stays
        // null here.
        builder.maxHeight(1000).asCenterList(title, items, onSelectListener).show();
    }
}
