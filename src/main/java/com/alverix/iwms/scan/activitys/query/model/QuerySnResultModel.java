/*
 * Holds one record that the query screen gets by parsing the "result" object with fastjson, which
 * matches keys to these property names; the screen reads only orderNo, add8, add10, scanDate and
 * add9.
 */
package com.alverix.iwms.scan.activitys.query.model;

/**
 * The numeric fields are boxed Integer and Long, so a key missing from the JSON leaves them null
 * rather than zero.
 */
public class QuerySnResultModel {

    /**
     * 订单编号
     */
    private String orderNo;
    /**
     * 订单行号
     */
    private String orderItem;
    /**
     * 仓库编号
     */
    private String whCode;
    /**
     * 地区编号
     */
    private String regionCode;
    /**
     * 产权编号
     */
    private String areaCode;

    /**
     * SKU
     */
    private String productCode;

    /**
     * 商品状态
     */
    private String productStatus;

    /**
     * 商品所有人编号
     */
    private String custCode;

    /**
     * 数量
     */
    private Integer qty;

    /**
     * 已扫数量
     */
    private Integer ysQty;

    /**
     * 原条码
     */
    private String barcode;

    /**
     * 序列号
     */
    private String signNo;

    /**
     * 扫描人名称
     */
    private String scanName;

    /**
     * 门店编号
     */
    private String order4;

    /**
     * 扫码日期
     */
    private Long scanDate;

    /**
     * 路由轨迹
     */
    private String add10;

    /**
     * 状态
     */
    private String add9;

    /**
     * 商品编号
     */
    private String add8;

    /**
     * Shown on screen through StringUtil.getStringNotNull, which guards against a null value.
     */
    public String getOrderNo() {
        return orderNo;
    }

    /**
     * fastjson fills properties through setters like this one. Renaming a setter or its property
     * would leave that value null after parsing.
     */
    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderItem() {
        return orderItem;
    }

    public void setOrderItem(String orderItem) {
        this.orderItem = orderItem;
    }

    public String getWhCode() {
        return whCode;
    }

    public void setWhCode(String whCode) {
        this.whCode = whCode;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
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

    /**
     * This can return null. Unboxing it into an int would throw NullPointerException.
     */
    public Integer getQty() {
        return qty;
    }

    public void setQty(Integer qty) {
        this.qty = qty;
    }

    /**
     * This can be null for the same reason as qty, so check it before any arithmetic.
     */
    public Integer getYsQty() {
        return ysQty;
    }

    public void setYsQty(Integer ysQty) {
        this.ysQty = ysQty;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getSignNo() {
        return signNo;
    }

    public void setSignNo(String signNo) {
        this.signNo = signNo;
    }

    public String getScanName() {
        return scanName;
    }

    public void setScanName(String scanName) {
        this.scanName = scanName;
    }

    public String getOrder4() {
        return order4;
    }

    public void setOrder4(String order4) {
        this.order4 = order4;
    }

    /**
     * Returns null when the response has no scanDate. The query screen formats it with the pattern
     * yyyy-MM-dd HH:mm:ss.
     */
    public Long getScanDate() {
        return scanDate;
    }

    public void setScanDate(Long scanDate) {
        this.scanDate = scanDate;
    }

    /**
     * Displayed in tvRode.
     */
    public String getAdd10() {
        return add10;
    }

    public void setAdd10(String add10) {
        this.add10 = add10;
    }

    /**
     * Displayed in tvStatus.
     */
    public String getAdd9() {
        return add9;
    }

    public void setAdd9(String add9) {
        this.add9 = add9;
    }

    /**
     * Displayed in tvPNo.
     */
    public String getAdd8() {
        return add8;
    }

    public void setAdd8(String add8) {
        this.add8 = add8;
    }
}
