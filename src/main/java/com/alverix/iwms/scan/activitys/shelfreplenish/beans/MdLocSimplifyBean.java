/*
 * Holds the simplified data of one storage location: its key and code, plus pick order, use, work
 * area, tote demand, board count, and gather lane type and code. It has only plain getters and
 * setters with no checks or defaults, so every field stays null until set.
 */
package com.alverix.iwms.scan.activitys.shelfreplenish.beans;

/**
 * 库位表RK及位置简单对象
 */
public class MdLocSimplifyBean {
    private static final long serialVersionUID = 1L;

    /**
     * Boxed Long, so an unset key reads as null rather than 0.
     */
    private Long rowId;    // 库位表主键
    private String locCode;    // 库位号

    /**
     * Pick order is text, so comparing these values as strings puts "10" before "9".
     */
    private String pickOrder;  // 取货顺序
    private String locUse;    // 库位用途
    private String workArea;   // 库位所在作业区
    private String turnDemand;    // 周转箱需求

    /**
     * Board count is kept as text, so numeric use needs parsing first.
     */
    private String bord;    // 库位板数
    private String gatherLocType;   //集货道类型
    private String gatherLocCode;   //集货道编码

    public Long getRowId() {
        return rowId;
    }

    public void setRowId(Long rowId) {
        this.rowId = rowId;
    }

    public String getLocCode() {
        return locCode;
    }

    public void setLocCode(String locCode) {
        this.locCode = locCode;
    }

    public String getPickOrder() {
        return pickOrder;
    }

    public void setPickOrder(String pickOrder) {
        this.pickOrder = pickOrder;
    }

    public String getLocUse() {
        return locUse;
    }

    public void setLocUse(String locUse) {
        this.locUse = locUse;
    }

    public String getWorkArea() {
        return workArea;
    }

    public void setWorkArea(String workArea) {
        this.workArea = workArea;
    }

    public String getTurnDemand() {
        return turnDemand;
    }

    public void setTurnDemand(String turnDemand) {
        this.turnDemand = turnDemand;
    }

    public String getBord() {
        return bord;
    }

    public void setBord(String bord) {
        this.bord = bord;
    }

    public String getGatherLocType() {
        return gatherLocType;
    }

    public void setGatherLocType(String gatherLocType) {
        this.gatherLocType = gatherLocType;
    }

    public String getGatherLocCode() {
        return gatherLocCode;
    }

    public void setGatherLocCode(String gatherLocCode) {
        this.gatherLocCode = gatherLocCode;
    }
}
