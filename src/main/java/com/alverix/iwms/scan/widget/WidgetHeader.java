/*
 * Title bar that inflates its own layout into itself and finishes the hosting activity when the
 * back image is tapped.
 */
package com.alverix.iwms.scan.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.alverix.iwms.scan.databinding.WidgetHeaderBinding;

/**
 * 标题栏：返回键关闭所在界面，setTitle 设置标题
 */
public class WidgetHeader extends FrameLayout {

    private final WidgetHeaderBinding binding;

    public WidgetHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = WidgetHeaderBinding.inflate(LayoutInflater.from(context), this, true);
        // The cast needs the view's context to be an Activity; with any other context, a tap
        // throws ClassCastException.
        binding.imgBack.setOnClickListener(v -> ((Activity) getContext()).finish());
    }

    public void setTitle(String title) {
        binding.tvTitle.setText(title);
    }
}
