/*
 * Pairs a locCode with its locUseDesc as two independent Strings, each null until set, with
 * accessors that store and return values unchecked.
 */
package com.alverix.iwms.scan.activitys.instorage.model;

public class EmptyKWModel {
    private String locCode;
    /**
     * 库位状态
     */
    private String locUseDesc;

    public String getLocCode() {
        return locCode;
    }

    public void setLocCode(String locCode) {
        this.locCode = locCode;
    }

    public String getLocUseDesc() {
        return locUseDesc;
    }

    public void setLocUseDesc(String locUseDesc) {
        this.locUseDesc = locUseDesc;
    }
}
