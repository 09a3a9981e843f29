// Stand-in for XPopup's BasePopupView: only the members this app calls. The popup is a FrameLayout that
// show() fills with getImplLayoutId() (once, then onCreate()) and puts into a Dialog on its Context.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.lxj.xpopup.interfaces.XPopupCallback;

public class BasePopupView extends FrameLayout {
    /** Options set by XPopup.Builder. */
    public boolean dismissOnTouchOutside = true;
    public boolean dismissOnBackPressed = true;
    public int maxHeight;
    public XPopupCallback callback;

    private Dialog dialog;

    public BasePopupView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
    }

    protected int getImplLayoutId() {
        return 0;
    }

    protected void onCreate() {
    }

    public Window getHostWindow() {
        return dialog.getWindow();
    }

    public BasePopupView show() {
        if (dialog == null) {
            if (getImplLayoutId() != 0) {
                LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, true);
            }
            dialog = new Dialog(getContext()) {
                @Override
                public void onBackPressed() {
                    if (callback != null && callback.onBackPressed(BasePopupView.this)) return;
                    if (dismissOnBackPressed) BasePopupView.this.dismiss();
                }

                @Override
                public boolean onTouchEvent(MotionEvent event) {
                    View decor = getWindow().getDecorView();
                    if (event.getAction() != MotionEvent.ACTION_DOWN || (event.getX() >= 0 && event.getY() >= 0
                            && event.getX() <= decor.getWidth() && event.getY() <= decor.getHeight())) {
                        return false;
                    }
                    if (callback != null) callback.onClickOutside(BasePopupView.this);
                    if (dismissOnTouchOutside) BasePopupView.this.dismiss();
                    return true;
                }
            };
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(this);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            onCreate();
            if (callback != null) callback.onCreated(this);
        }
        if (callback != null) callback.beforeShow(this);
        dialog.show();
        dialog.getWindow().setLayout(getResources().getDisplayMetrics().widthPixels * 17 / 20,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Runs right after the Dialog appears because no show animation plays, whereas XPopup
        // calls onShow once its show animation ends.
        if (callback != null) callback.onShow(this);
        return this;
    }

    public void dismiss() {
        if (dialog == null || !dialog.isShowing()) return;
        if (callback != null) callback.beforeDismiss(this);
        dialog.dismiss();
        // Runs as soon as the Dialog closes because no dismiss animation plays, whereas XPopup
        // calls onDismiss after its dismiss animation.
        if (callback != null) callback.onDismiss(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (maxHeight > 0 && (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                || MeasureSpec.getSize(heightMeasureSpec) > maxHeight)) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
