/*
 * Mutable line of an order detail holding product code, description and status plus guide and
 * actual quantities. Every field is a string kept exactly as set, with no parsing or checks, so
 * any arithmetic on the quantities must convert them first.
 */
package com.alverix.iwms.scan.activitys.handover.bean;

public class ArrangeCarOrderDetailBean {

    private String productCode;
    private String productDesc;
    private String productStatus;
    /**
     * Quantities are strings; null or non-numeric values pass through unchanged.
     */
    private String guideQty;
    private String actualQty;

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getProductStatus() {
        return productStatus;
    }

    public void setProductStatus(String productStatus) {
        this.productStatus = productStatus;
    }

    public String getGuideQty() {
        return guideQty;
    }

    public void setGuideQty(String guideQty) {
        this.guideQty = guideQty;
    }

    public String getActualQty() {
        return actualQty;
    }

    public void setActualQty(String actualQty) {
        this.actualQty = actualQty;
    }
}
