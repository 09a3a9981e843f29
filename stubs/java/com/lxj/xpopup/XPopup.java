// Stand-in for XPopup's XPopup.Builder: only the members this app calls. asConfirm / asCenterList build
// their content in code (no library layouts); all popups are shown by BasePopupView in a Dialog.
package com.lxj.xpopup;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.XPopupCallback;

public class XPopup {

    public static class Builder {
        private final Context context;
        private boolean dismissOnTouchOutside = true;
        private boolean dismissOnBackPressed = true;
        private int maxHeight;
        private XPopupCallback callback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder dismissOnTouchOutside(boolean value) {
            dismissOnTouchOutside = value;
            return this;
        }

        public Builder dismissOnBackPressed(boolean value) {
            dismissOnBackPressed = value;
            return this;
        }

        /** Nothing to free here: a dismissed popup is dropped with its Dialog. */
        public Builder isDestroyOnDismiss(boolean value) {
            return this;
        }

        public Builder maxHeight(int value) {
            maxHeight = value;
            return this;
        }

        public Builder setPopupCallback(XPopupCallback value) {
            callback = value;
            return this;
        }

        /**
         * The builder's options are copied straight onto the popup's public fields and the popup
         * is returned unshown, whereas XPopup hands the popup a separate popup-info object.
         */
        public BasePopupView asCustom(BasePopupView popup) {
            popup.dismissOnTouchOutside = dismissOnTouchOutside;
            popup.dismissOnBackPressed = dismissOnBackPressed;
            popup.maxHeight = maxHeight;
            popup.callback = callback;
            return popup;
        }

        public BasePopupView asConfirm(String title, String content, String cancelText, String confirmText,
                                       OnConfirmListener confirmListener, OnCancelListener cancelListener,
                                       boolean isHideCancel) {
            return asCustom(new CenterPopupView(context) {
                @Override
                protected void onCreate() {
                    super.onCreate();
                    LinearLayout box = box(this, title);
                    box.addView(text(content, 15));
                    LinearLayout buttons = new LinearLayout(getContext());
                    buttons.setGravity(Gravity.END);
                    if (!isHideCancel) {
                        buttons.addView(button(cancelText, "取消", v -> {
                            if (cancelListener != null) cancelListener.onCancel();
                            dismiss();
                        }));
                    }
                    buttons.addView(button(confirmText, "确定", v -> {
                        if (confirmListener != null) confirmListener.onConfirm();
                        dismiss();
                    }));
                    box.addView(buttons);
                }
            });
        }

        public BasePopupView asCenterList(String title, String[] items, OnSelectListener listener) {
            return asCustom(new CenterPopupView(context) {
                @Override
                protected void onCreate() {
                    super.onCreate();
                    ListView list = new ListView(getContext());
                    list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, items));
                    list.setOnItemClickListener((parent, view, position, id) -> {
                        listener.onSelect(position, items[position]);
                        dismiss();
                    });
                    box(this, title).addView(list);
                }
            });
        }

        private LinearLayout box(BasePopupView popup, String title) {
            // Padding and text sizes are fixed in code (16 dp padding, 18 sp title, 15 sp message)
            // rather than taken from XPopup's own layouts.
            int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
            LinearLayout box = new LinearLayout(context);
            box.setOrientation(LinearLayout.VERTICAL);
            box.setPadding(pad, pad, pad, pad / 2);
            box.addView(text(title, 18));
            popup.addView(box);
            return box;
        }

        private TextView text(String value, int sizeSp) {
            TextView view = new TextView(context);
            view.setText(value);
            view.setTextSize(sizeSp);
            view.setPadding(0, 0, 0, (int) (12 * context.getResources().getDisplayMetrics().density));
            view.setVisibility(TextUtils.isEmpty(value) ? View.GONE : View.VISIBLE);
            return view;
        }

        private Button button(String value, String fallback, View.OnClickListener onClick) {
            Button button = new Button(context);
            button.setText(TextUtils.isEmpty(value) ? fallback : value);
            button.setOnClickListener(onClick);
            return button;
        }
    }
}
