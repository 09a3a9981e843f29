/*
 * Carries one mutable label string, null until set.
 */
package com.alverix.iwms.scan.activitys.collect.model;

public class SysDictDTO {

    private String label;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
