/*
 * Holds one detail line of a recheck query reply. ReCheckDetailActivity builds a list of these
 * with fastjson from the "result" array, filling each property whose name matches a JSON key.
 * Every count and code is kept as a String, so any numeric check happens in the code that reads
 * it.
 */
package com.alverix.iwms.scan.activitys.recheck.bean;

public class ReCheckDetailBean {

    /**
     * These five fields are typed as Object, so each keeps whatever JSON value arrives, such as a
     * string, a nested object or null, without conversion to a fixed type.
     */
    private Object createdBy;
    private Object lastUpdBy;
    /**
     * The String fields stay null when the reply omits their key.
     */
    private String schema;
    private Object whType;
    private Object user;
    private Object sign;
    private String whCode;
    private String regionCode;
    private String areaCode;
    private String tempLoc;// 暂存货位
    private String workareaCode;// 工作区代码
    private String handoverCode;// 交接区代码
    private String barcode;// 唯一码
    /**
     * Shown in the tv_sign column of the detail list.
     */
    private String signId; // 标签ID
    private String productCode; // 商品代码
    /**
     * The detail list's tv_desc shows productDescZh, not this field, so the reply must carry the
     * productDescZh key for a description to appear.
     */
    private String productZhDesc; // 商品描述(中文)
    private String orderNo;//  指定出库单号
    private String pickNo; //  分拣批次编号
    /**
     * qty and fhQty are text, such as "3" and "1"; the detail list row does not display either of
     * them.
     */
    private String qty; //  应复核数量
    private String fhQty; //  已复核数量
    private String checkNo; //  复核单号
    /**
     * Compared as the exact text "40"; any other value, including null, is shown as 未复核.
     */
    private String scanType; //  扫描类型,40是已复核
    private String productDescZh; //  商品描述(中文)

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

    public Object getUser() {
        return user;
    }

    public void setUser(Object user) {
        this.user = user;
    }

    public Object getSign() {
        return sign;
    }

    public void setSign(Object sign) {
        this.sign = sign;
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

    public String getTempLoc() {
        return tempLoc;
    }

    public void setTempLoc(String tempLoc) {
        this.tempLoc = tempLoc;
    }

    public String getWorkareaCode() {
        return workareaCode;
    }

    public void setWorkareaCode(String workareaCode) {
        this.workareaCode = workareaCode;
    }

    public String getHandoverCode() {
        return handoverCode;
    }

    public void setHandoverCode(String handoverCode) {
        this.handoverCode = handoverCode;
    }

    /**
     * Bound to tv_sn in the detail list row.
     */
    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getSignId() {
        return signId;
    }

    public void setSignId(String signId) {
        this.signId = signId;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductZhDesc() {
        return productZhDesc;
    }

    public void setProductZhDesc(String productZhDesc) {
        this.productZhDesc = productZhDesc;
    }

    /**
     * Bound to tv_no in the detail list row.
     */
    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getPickNo() {
        return pickNo;
    }

    public void setPickNo(String pickNo) {
        this.pickNo = pickNo;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getFhQty() {
        return fhQty;
    }

    public void setFhQty(String fhQty) {
        this.fhQty = fhQty;
    }

    public String getCheckNo() {
        return checkNo;
    }

    public void setCheckNo(String checkNo) {
        this.checkNo = checkNo;
    }

    /**
     * Read by ReCheckDetailListAdapter to choose the status text; a value of "40" shows 已复核.
     */
    public String getScanType() {
        return scanType;
    }

    public void setScanType(String scanType) {
        this.scanType = scanType;
    }

    /**
     * Bound to tv_desc in the detail list row.
     */
    public String getProductDescZh() {
        return productDescZh;
    }

    public void setProductDescZh(String productDescZh) {
        this.productDescZh = productDescZh;
    }
}
