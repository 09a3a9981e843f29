/*
 * Holds one row of the 未出库 summary table drawn by the SmartTable library: the six @SmartColumn
 * fields become columns in id order, and the other fields travel with the row unseen. Plain
 * getters and setters let a JSON mapper or a caller fill the fields; none of them validate or
 * convert values.
 */
package com.alverix.iwms.scan.activitys.tasklist.model;

import com.bin.david.form.annotation.SmartColumn;
import com.bin.david.form.annotation.SmartTable;

@SmartTable(name = "未出库")
public class WCKModel {

    @SmartColumn(id = 1, name = "单号")
    private String orderNo;
    @SmartColumn(id = 2, name = "数量")
    private Integer qty;
    @SmartColumn(id = 3, name = "库区")
    private String areaCode;
    @SmartColumn(id = 4, name = "交接组")
    private String handoverCode;
    /**
     * Kept as text and shown as received; no date parsing or formatting happens here.
     */
    @SmartColumn(id = 5, name = "预计出库时间")
    private String estimateOutTime;
    /**
     * Starts as "详情" so the 操作 column shows that label on every row even when the data carries no
     * such value; this class offers no accessor for it.
     */
    @SmartColumn(id = 6, name = "操作")
    private String operate = "详情";


    private Object createdBy;
    private Object lastUpdBy;
    private String whCode;
    private String whType;
    private String regionCode;
    private String schema;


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

    public String getWhType() {
        return whType;
    }

    public void setWhType(String whType) {
        this.whType = whType;
    }

    public String getWhCode() {
        return whCode;
    }

    public void setWhCode(String whCode) {
        this.whCode = whCode;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public Integer getQty() {
        return qty;
    }

    public void setQty(Integer qty) {
        this.qty = qty;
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

    public String getHandoverCode() {
        return handoverCode;
    }

    public void setHandoverCode(String handoverCode) {
        this.handoverCode = handoverCode;
    }

    public String getEstimateOutTime() {
        return estimateOutTime;
    }

    public void setEstimateOutTime(String estimateOutTime) {
        this.estimateOutTime = estimateOutTime;
    }
}
