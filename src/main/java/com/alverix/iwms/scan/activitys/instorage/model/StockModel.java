/*
 * Plain mutable record of one stock entry: its location, two quantity figures, product code,
 * status and description, customer code and name, an in-storage batch and a merchant name. Fields
 * start as null and change only through their setters. Nothing checks the fields or links them to
 * each other.
 */
package com.alverix.iwms.scan.activitys.instorage.model;

public class StockModel {

    private String locCode;
    /**
     * Both qty and kyQty are text, so comparing or summing them needs parsing and handling for
     * null or non-numeric values.
     */
    private String qty;
    private String kyQty;
    private String productCode;
    /**
     * Status is free text, and no set of allowed values is enforced here.
     */
    private String productStatus;
    private String custCode;
    private String custName;
    private String productDesc;
    /**
     * The batch text is stored as given, with no format check.
     */
    private String instorageBatch;
    private String merchantName;

    public String getLocCode() {
        return locCode;
    }

    public void setLocCode(String locCode) {
        this.locCode = locCode;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getKyQty() {
        return kyQty;
    }

    public void setKyQty(String kyQty) {
        this.kyQty = kyQty;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductStatus() {
        return productStatus;
    }

    public void setProductStatus(String productStatus) {
        this.productStatus = productStatus;
    }

    public String getCustCode() {
        return custCode;
    }

    public void setCustCode(String custCode) {
        this.custCode = custCode;
    }

    public String getCustName() {
        return custName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getInstorageBatch() {
        return instorageBatch;
    }

    public void setInstorageBatch(String instorageBatch) {
        this.instorageBatch = instorageBatch;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }
}
