/*
 * Renders each spinner item as plain text from a SpinnerOptionModel; items of any other type fail
 * the cast.
 */
package com.alverix.iwms.scan.activitys.common.model;

import android.text.Spannable;
import android.text.SpannableString;

import org.angmarch.views.SpinnerTextFormatter;

public class CustomSpinnerTextFormatter implements SpinnerTextFormatter {
    @Override
    public Spannable format(Object item) {
        SpinnerOptionModel model = (SpinnerOptionModel) item;
        return new SpannableString(model.getText());
    }
}
