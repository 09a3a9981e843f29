/*
 * Holds task statistics as plain fields with getters and setters: for inbound, outbound,
 * stock-check and transfer tasks it keeps a total, a done count and a completion rate, plus three
 * free-form strings. Nothing is computed or validated, so each value reads back exactly as it was
 * last set, or as 0, 0.0 or null if never set.
 */
package com.alverix.iwms.scan.activitys.data;

public class TaskDataModel {

    /**
     * 入库任务总数
     */
    private int inAllNum;
    /**
     * 已入任务数
     */
    private int inDoNum;
    /**
     * 入库任务完成率
     */
    private double inNumRate;

    /**
     * 出库任务总数
     */
    private int outAllNum;
    /**
     * 已出任务数
     */
    private int outDoNum;
    /**
     * 出库任务完成率
     */
    private double outNumRate;

    /**
     * 盘点任务总数
     */
    private int checkAllNum;
    /**
     * 已完成盘点任务数
     */
    private int checkDoNum;
    /**
     * 盘点任务完成率
     */
    private double checkNumRate;

    /**
     * 移库任务总数
     */
    private int transAllNum;
    /**
     * 已移库任务数
     */
    private int transDoNum;
    /**
     * 移库任务完成率
     */
    private double transNumRate;

    /**
     * These three are kept as raw strings with no parsing or format check, and they stay null
     * until set.
     */
    private String hours;
    private String weeks;
    private String days;

    public int getInAllNum() {
        return inAllNum;
    }

    public void setInAllNum(int inAllNum) {
        this.inAllNum = inAllNum;
    }

    public int getInDoNum() {
        return inDoNum;
    }

    public void setInDoNum(int inDoNum) {
        this.inDoNum = inDoNum;
    }

    /**
     * Returns the stored value as given; whether it is a 0–1 fraction or a percentage depends
     * entirely on what the caller set.
     */
    public double getInNumRate() {
        return inNumRate;
    }

    public void setInNumRate(double inNumRate) {
        this.inNumRate = inNumRate;
    }

    public int getOutAllNum() {
        return outAllNum;
    }

    public void setOutAllNum(int outAllNum) {
        this.outAllNum = outAllNum;
    }

    public int getOutDoNum() {
        return outDoNum;
    }

    public void setOutDoNum(int outDoNum) {
        this.outDoNum = outDoNum;
    }

    public double getOutNumRate() {
        return outNumRate;
    }

    public void setOutNumRate(double outNumRate) {
        this.outNumRate = outNumRate;
    }

    public int getCheckAllNum() {
        return checkAllNum;
    }

    public void setCheckAllNum(int checkAllNum) {
        this.checkAllNum = checkAllNum;
    }

    public int getCheckDoNum() {
        return checkDoNum;
    }

    public void setCheckDoNum(int checkDoNum) {
        this.checkDoNum = checkDoNum;
    }

    public double getCheckNumRate() {
        return checkNumRate;
    }

    public void setCheckNumRate(double checkNumRate) {
        this.checkNumRate = checkNumRate;
    }

    public int getTransAllNum() {
        return transAllNum;
    }

    public void setTransAllNum(int transAllNum) {
        this.transAllNum = transAllNum;
    }

    public int getTransDoNum() {
        return transDoNum;
    }

    public void setTransDoNum(int transDoNum) {
        this.transDoNum = transDoNum;
    }

    public double getTransNumRate() {
        return transNumRate;
    }

    public void setTransNumRate(double transNumRate) {
        this.transNumRate = transNumRate;
    }

    public String getHours() {
        return hours;
    }

    public void setHours(String hours) {
        this.hours = hours;
    }

    public String getWeeks() {
        return weeks;
    }

    public void setWeeks(String weeks) {
        this.weeks = weeks;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }
}
