/*
 * Plain data holder for one pending task shown by TaskListAdapter: its direction in inOutType
 * (checked for "RK" or "CK"), order number and type, display quantities, and outbound handover and
 * work area codes.
 */
package com.alverix.iwms.scan.activitys.home;

/**
 * 待做任务
 */
public class TaskModel {
    private String inOutType;
    private String orderNo;
    /**
     * Quantities are Strings so they go to TextView.setText as text; an int would select the
     * overload that treats the number as a resource id.
     */
    private String qty;
    private String ysQty;

    /**
     * Passed unchanged as the "orderType" extra to whichever screen the task opens.
     */
    private String orderType;

    // 出库
    private String handoverCode;
    /**
     * Used only for outbound tasks outside warehouse types "40" and "70"; a null or empty value is
     * sent as "".
     */
    private String workareaCode;

    public String getInOutType() {
        return inOutType;
    }

    public void setInOutType(String inOutType) {
        this.inOutType = inOutType;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getYsQty() {
        return ysQty;
    }

    public void setYsQty(String ysQty) {
        this.ysQty = ysQty;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getHandoverCode() {
        return handoverCode;
    }

    public void setHandoverCode(String handoverCode) {
        this.handoverCode = handoverCode;
    }

    public String getWorkareaCode() {
        return workareaCode;
    }

    public void setWorkareaCode(String workareaCode) {
        this.workareaCode = workareaCode;
    }
}
