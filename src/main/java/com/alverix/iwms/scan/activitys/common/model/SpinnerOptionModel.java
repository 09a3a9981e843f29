/*
 * Pairs display text with a stored value. toString returns only the text, so views that render
 * items via toString show the text and keep the value hidden.
 */
package com.alverix.iwms.scan.activitys.common.model;

public class SpinnerOptionModel {

    private String text;
    private String value;

    public SpinnerOptionModel() {
    }

    public SpinnerOptionModel(String text, String value) {
        this.text = text;
        this.value = value;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return text;
    }
}
