/*
 * Mutable record of one order line: order number, product code, the productDescZh description
 * text, the yjQty quantity text and a check flag. Each field is read and written through its own
 * accessor pair.
 */
package com.alverix.iwms.scan.bean;

public class InShNumberInfo {

    private String orderNo;
    private String productCode;
    private String productDescZh;
    /**
     * yjQty is text, so parse it before doing arithmetic and allow for null.
     */
    private String yjQty;
    private boolean check;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductDescZh() {
        return productDescZh;
    }

    public void setProductDescZh(String productDescZh) {
        this.productDescZh = productDescZh;
    }

    public String getYjQty() {
        return yjQty;
    }

    public void setYjQty(String yjQty) {
        this.yjQty = yjQty;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
