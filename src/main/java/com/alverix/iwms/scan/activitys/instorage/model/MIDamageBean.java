/*
 * Mutable row object that pairs an order number and barcode with one product's code, description
 * and quantity, plus two boolean flags. Each field is read and written only through its own
 * accessor pair, and starts as null or false.
 */
package com.alverix.iwms.scan.activitys.instorage.model;

public class MIDamageBean {

    private String orderNo;
    private String barCode;
    private String productCode;
    private String productDesc;
    /**
     * The quantity is kept as text, so any arithmetic must parse it and handle null or non-numeric
     * values.
     */
    private String qty;
    /**
     * check and first both default to false until they are set.
     */
    private boolean check;
    private boolean first;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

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

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public boolean isFirst() {
        return first;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }
}
