/*
 * Supplies the base activity with a view inflated from the change-password binding and keeps that
 * binding in a field; initView and initData are empty, so the screen shows only its layout.
 */
package com.alverix.iwms.scan.activitys.my;

import android.view.View;

import com.alverix.iwms.scan.activitys.common.CommonViewBindingActivity;
import com.alverix.iwms.scan.databinding.ActivityChangePasswordBinding;

public class ChangePasswordActivity extends CommonViewBindingActivity {
    ActivityChangePasswordBinding binding;

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public View getBindingView() {
        binding = ActivityChangePasswordBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }
}
