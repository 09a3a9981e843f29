/*
 * Holds one recheck order row for RecheckOrderListAdapter. checkNo is the number that is shown,
 * qty and fhQty are the due and done counts, and the other fields carry location and batch keys.
 * rowId is the only numeric field; everything else is text.
 */
package com.alverix.iwms.scan.activitys.recheck.bean;

public class RecheckOrderBean {

    /**
     * Declared ahead of the fields, which Java allows because member order in a class does not
     * matter for field access.
     */
    public String getSchema() {
        return schema;
    }

    public void setSchema(String schema) {
        this.schema = schema;
    }

    private String schema;
    /**
     * A primitive long, so it reads 0 until it is set, never null.
     */
    private long rowId;
    private String whCode;
    private String regionCode;
    private String areaCode;
    private String tempLoc; // 暂存货位
    private String workareaCode;
    private String handoverCode;
    private String pickNo;
    /**
     * Both counts are text and are parsed by the list adapter only when they pass its integer
     * checks. Equal values mean the order is finished, and an fhQty of "0" means it has not
     * started.
     */
    private String qty;
    private String fhQty;
    /**
     * Shown in the tv_no column of the order list.
     */
    private String checkNo;


    public String getTempLoc() {
        return tempLoc;
    }

    public void setTempLoc(String tempLoc) {
        this.tempLoc = tempLoc;
    }

    public String getHandoverCode() {
        return handoverCode;
    }

    public void setHandoverCode(String handoverCode) {
        this.handoverCode = handoverCode;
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

    public String getWhCode() {
        return whCode;
    }

    public void setWhCode(String whCode) {
        this.whCode = whCode;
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

    public String getWorkareaCode() {
        return workareaCode;
    }

    public void setWorkareaCode(String workareaCode) {
        this.workareaCode = workareaCode;
    }

    public long getRowId() {
        return rowId;
    }

    public void setRowId(long rowId) {
        this.rowId = rowId;
    }

    public String getCheckNo() {
        return checkNo;
    }

    public void setCheckNo(String checkNo) {
        this.checkNo = checkNo;
    }
}
