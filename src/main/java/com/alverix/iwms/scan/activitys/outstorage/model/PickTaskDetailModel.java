/*
 * Holds one pick task detail row as a plain bean, with a private field and a getter and setter
 * pair for each value and no logic of its own. OutJhPickTaskDetailAdapter reads only orderNo,
 * productDescZh, signId, sn, qty, activeFlag and receiver; the other fields are carried unchanged.
 * Fields declared as Object have no type checks, so any caller that reads them must test and cast
 * the value itself.
 */
package com.alverix.iwms.scan.activitys.outstorage.model;

public class PickTaskDetailModel {


    private Object createdBy;
    private Object lastUpdBy;
    private String schema;
    private Object whType;
    /**
     * rowId is Object here but Integer in PickTaskModel, so a value cannot move from this class to
     * that one without a cast.
     */
    private Object rowId;
    /**
     * orderNo, productDescZh and receiver are joined to a label by string concatenation in the
     * adapter, so a null value appears as the text "null".
     */
    private String orderNo;
    private String orderItem;
    private Object whCode;
    private String productCode;
    private String productDescZh;
    /**
     * Shown by the detail adapter only when sn is null or empty.
     */
    private String signId;
    /**
     * When non-empty, this is the one identifier the detail adapter shows, ahead of signId and
     * qty.
     */
    private String sn;
    private Object snFlag;
    /**
     * Integer rather than int, so null means no quantity; the detail adapter shows a quantity line
     * only when this is non-null and both sn and signId are empty.
     */
    private Integer qty;
    /**
     * yjQty is not read by the detail adapter.
     */
    private Integer yjQty;
    private Object orderType;
    private Object add1;
    private Object add2;
    private Object add3;
    private Object add4;
    private Object add5;
    private Object createdDate;
    private Object lastUpdDate;
    private Object areaCode;
    private Object regionCode;
    /**
     * Compared with the string "1" by the detail adapter; any other value, null included, gives
     * the second status label.
     */
    private String activeFlag;
    private String receiver;

    public Object getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(Object createdBy) {
        this.createdBy = createdBy;
    }

    public Object getLastUpdBy() {
        return lastUpdBy;
    }

    public void setLastUpdBy(Object lastUpdBy) {
        this.lastUpdBy = lastUpdBy;
    }

    public String getSchema() {
        return schema;
    }

    public void setSchema(String schema) {
        this.schema = schema;
    }

    public Object getWhType() {
        return whType;
    }

    public void setWhType(Object whType) {
        this.whType = whType;
    }

    public Object getRowId() {
        return rowId;
    }

    public void setRowId(Object rowId) {
        this.rowId = rowId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderItem() {
        return orderItem;
    }

    public void setOrderItem(String orderItem) {
        this.orderItem = orderItem;
    }

    public Object getWhCode() {
        return whCode;
    }

    public void setWhCode(Object whCode) {
        this.whCode = whCode;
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

    public String getSignId() {
        return signId;
    }

    public void setSignId(String signId) {
        this.signId = signId;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public Object getSnFlag() {
        return snFlag;
    }

    public void setSnFlag(Object snFlag) {
        this.snFlag = snFlag;
    }

    /**
     * Returns the boxed value, so callers that unbox it to int get a NullPointerException when no
     * quantity was set.
     */
    public Integer getQty() {
        return qty;
    }

    public void setQty(Integer qty) {
        this.qty = qty;
    }

    public Integer getYjQty() {
        return yjQty;
    }

    public void setYjQty(Integer yjQty) {
        this.yjQty = yjQty;
    }

    public Object getOrderType() {
        return orderType;
    }

    public void setOrderType(Object orderType) {
        this.orderType = orderType;
    }

    public Object getAdd1() {
        return add1;
    }

    public void setAdd1(Object add1) {
        this.add1 = add1;
    }

    public Object getAdd2() {
        return add2;
    }

    public void setAdd2(Object add2) {
        this.add2 = add2;
    }

    public Object getAdd3() {
        return add3;
    }

    public void setAdd3(Object add3) {
        this.add3 = add3;
    }

    public Object getAdd4() {
        return add4;
    }

    public void setAdd4(Object add4) {
        this.add4 = add4;
    }

    public Object getAdd5() {
        return add5;
    }

    public void setAdd5(Object add5) {
        this.add5 = add5;
    }

    public Object getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(Object createdDate) {
        this.createdDate = createdDate;
    }

    public Object getLastUpdDate() {
        return lastUpdDate;
    }

    public void setLastUpdDate(Object lastUpdDate) {
        this.lastUpdDate = lastUpdDate;
    }

    public Object getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(Object areaCode) {
        this.areaCode = areaCode;
    }

    public Object getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(Object regionCode) {
        this.regionCode = regionCode;
    }

    public String getActiveFlag() {
        return activeFlag;
    }

    /**
     * Any string is accepted; only the exact value "1" changes what the detail adapter shows.
     */
    public void setActiveFlag(String activeFlag) {
        this.activeFlag = activeFlag;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }
}
