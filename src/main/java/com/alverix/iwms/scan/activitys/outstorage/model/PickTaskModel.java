/*
 * Holds one pick task as a plain bean, with a private field and a getter and setter for each value
 * and no logic. OutJhPickTaskListAdapter displays only productDescZh, receiver, orderNo, sn,
 * signId and qty. It hands the whole object to its listener when the row is selected, so the other
 * fields reach whatever handles that callback. It shares sn, signId, qty, yjQty, receiver,
 * orderNo, orderItem, productCode and productDescZh with PickTaskDetailModel, but rowId and whCode
 * have different types there. Object-typed fields have no type checks, so readers must test and
 * cast.
 */
package com.alverix.iwms.scan.activitys.outstorage.model;

public class PickTaskModel {


    /**
     * Integer here while PickTaskDetailModel declares rowId as Object, so a value from there
     * cannot be assigned here without a cast.
     */
    private Integer rowId;
    private String orderNo;
    private String orderItem;
    /**
     * String here but Object in PickTaskDetailModel, so the same cast rule applies when moving
     * whCode between the two.
     */
    private String whCode;
    private String productCode;
    /**
     * productDesc is separate from productDescZh; the list adapter shows only productDescZh.
     */
    private String productDesc;
    private String custCode;
    private String productStatus;
    /**
     * ygcj and yicj are boxed Integers that can be null; unboxing them to int throws a
     * NullPointerException when they were never set.
     */
    private Integer ygcj;
    private Integer yicj;
    private Object jhw;
    private Object pickhw;
    private Object unit;
    private Object standard;
    /**
     * A non-empty sn makes the list adapter show only this identifier and hide signId and qty.
     */
    private String sn;
    private Object tempLoc;
    private Object jhStatus;
    private Object djStatus;
    private Object ljStatus;
    private Object chCd;
    private Object ccCd;
    private Object outStockFlag;
    private String gridGroupCd;
    private Object order4;
    private Object yythTime;
    private Object sdfName;
    private Object qut;
    /**
     * Shown by the list adapter only when sn is null or empty.
     */
    private String signId;
    private String productDescZh;
    /**
     * null means no quantity line; the list adapter shows one only when this is non-null and both
     * sn and signId are empty.
     */
    private Integer qty;
    private Integer yjQty;
    /**
     * Printed on every list row by string concatenation, so a null receiver appears as the text
     * "null".
     */
    private String receiver;

    public Integer getRowId() {
        return rowId;
    }

    public void setRowId(Integer rowId) {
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

    public String getWhCode() {
        return whCode;
    }

    public void setWhCode(String whCode) {
        this.whCode = whCode;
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

    public String getCustCode() {
        return custCode;
    }

    public void setCustCode(String custCode) {
        this.custCode = custCode;
    }

    public String getProductStatus() {
        return productStatus;
    }

    public void setProductStatus(String productStatus) {
        this.productStatus = productStatus;
    }

    public Integer getYgcj() {
        return ygcj;
    }

    public void setYgcj(Integer ygcj) {
        this.ygcj = ygcj;
    }

    public Integer getYicj() {
        return yicj;
    }

    public void setYicj(Integer yicj) {
        this.yicj = yicj;
    }

    public Object getJhw() {
        return jhw;
    }

    public void setJhw(Object jhw) {
        this.jhw = jhw;
    }

    public Object getPickhw() {
        return pickhw;
    }

    public void setPickhw(Object pickhw) {
        this.pickhw = pickhw;
    }

    public Object getUnit() {
        return unit;
    }

    public void setUnit(Object unit) {
        this.unit = unit;
    }

    public Object getStandard() {
        return standard;
    }

    public void setStandard(Object standard) {
        this.standard = standard;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public Object getTempLoc() {
        return tempLoc;
    }

    public void setTempLoc(Object tempLoc) {
        this.tempLoc = tempLoc;
    }

    public Object getJhStatus() {
        return jhStatus;
    }

    public void setJhStatus(Object jhStatus) {
        this.jhStatus = jhStatus;
    }

    public Object getDjStatus() {
        return djStatus;
    }

    public void setDjStatus(Object djStatus) {
        this.djStatus = djStatus;
    }

    public Object getLjStatus() {
        return ljStatus;
    }

    public void setLjStatus(Object ljStatus) {
        this.ljStatus = ljStatus;
    }

    public Object getChCd() {
        return chCd;
    }

    public void setChCd(Object chCd) {
        this.chCd = chCd;
    }

    public Object getCcCd() {
        return ccCd;
    }

    public void setCcCd(Object ccCd) {
        this.ccCd = ccCd;
    }

    public Object getOutStockFlag() {
        return outStockFlag;
    }

    public void setOutStockFlag(Object outStockFlag) {
        this.outStockFlag = outStockFlag;
    }

    public String getGridGroupCd() {
        return gridGroupCd;
    }

    public void setGridGroupCd(String gridGroupCd) {
        this.gridGroupCd = gridGroupCd;
    }

    public Object getOrder4() {
        return order4;
    }

    public void setOrder4(Object order4) {
        this.order4 = order4;
    }

    public Object getYythTime() {
        return yythTime;
    }

    public void setYythTime(Object yythTime) {
        this.yythTime = yythTime;
    }

    public Object getSdfName() {
        return sdfName;
    }

    public void setSdfName(Object sdfName) {
        this.sdfName = sdfName;
    }

    public Object getQut() {
        return qut;
    }

    public void setQut(Object qut) {
        this.qut = qut;
    }

    public String getSignId() {
        return signId;
    }

    public void setSignId(String signId) {
        this.signId = signId;
    }

    public String getProductDescZh() {
        return productDescZh;
    }

    public void setProductDescZh(String productDescZh) {
        this.productDescZh = productDescZh;
    }

    /**
     * Returns the boxed value; unboxing a null quantity to int throws a NullPointerException.
     */
    public Integer getQty() {
        return qty;
    }

    public void setQty(Integer qty) {
        this.qty = qty;
    }

    /**
     * yjQty is not read by the list adapter; like qty it may be null.
     */
    public Integer getYjQty() {
        return yjQty;
    }

    public void setYjQty(Integer yjQty) {
        this.yjQty = yjQty;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }
}
