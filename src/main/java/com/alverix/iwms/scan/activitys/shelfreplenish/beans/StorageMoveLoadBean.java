/*
 * Carries one stock-move task row: order and line, source and target product, status, owner and
 * logistics centre, quantities, and the move-out and move-in area and location. Every field is a
 * String with no default, so each getter can return null, and quantities need parsing before
 * arithmetic. StorageMoveLoadAdapter reads four of them to draw a row: orderNo, guideLocOut, add1
 * and pickSort.
 */
package com.alverix.iwms.scan.activitys.shelfreplenish.beans;

public class StorageMoveLoadBean {
    /**
     * The list adapter tests this only for null: null shows as a normal task, and any other value,
     * even an empty string, shows as an urgent one.
     */
    private String pickSort;
    /**
     * The list adapter maps "10" to a high-speed cache location and "20" to a zero-pick location
     * for the target location type; other values show nothing there.
     */
    private String add1;
    /**
     * Printed after the order-number label in each list row.
     */
    private String orderNo;          //调拨单号
    private String orderItem;        //调拨行号
    private String productCode;      //商品编号
    private String productDesc;      //商品描述
    private String productStatus;     //商品状态
    /**
     * Fields with the New suffix describe the target side of the move, each paired with the
     * unsuffixed source field.
     */
    private String productStatusNew;      //新状态：目标商品状态
    private String plCode;               //物流中心
    private String custCode;             //总货主
    private String custCodeNew;          //新总货主：目标总货主
    /**
     * Both quantities are text; an empty or non-numeric value will fail Integer.parseInt.
     */
    private String actualQty;            //实际出库数量
    private String guideQty;             //回单数量
    /**
     * The SN flag is a String, so this class does not fix its set of values.
     */
    private String snFlag;               //是否SN管理
    private String tsType;               //作业单位
    private String guideAreaCodeOut;       //移出库区
    private String guideAreaCodeIn;        //移入库区
    /**
     * Shown by the list adapter under the move-out location label.
     */
    private String guideLocOut;           //移出库位
    private String guideLocIn;            //移入库位
    private String productCodeNew;        //新商品编码：目标商品编码
    private String productDescNew;        //新商品描述：目标商品描述
    private String moveType;        //移动类型
    private String status;        // 状态

    /**
     * Returning null here is meaningful to the adapter, so a mapper should leave it null rather
     * than substitute an empty string.
     */
    public String getPickSort() {
        return pickSort;
    }

    public void setPickSort(String pickSort) {
        this.pickSort = pickSort;
    }

    /**
     * The adapter null-checks this value before comparing it to "10" and "20" with equals.
     */
    public String getAdd1() {
        return add1;
    }

    public void setAdd1(String add1) {
        this.add1 = add1;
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

    public String getProductStatus() {
        return productStatus;
    }

    public void setProductStatus(String productStatus) {
        this.productStatus = productStatus;
    }

    public String getProductStatusNew() {
        return productStatusNew;
    }

    public void setProductStatusNew(String productStatusNew) {
        this.productStatusNew = productStatusNew;
    }

    public String getPlCode() {
        return plCode;
    }

    public void setPlCode(String plCode) {
        this.plCode = plCode;
    }

    public String getCustCode() {
        return custCode;
    }

    public void setCustCode(String custCode) {
        this.custCode = custCode;
    }

    public String getCustCodeNew() {
        return custCodeNew;
    }

    public void setCustCodeNew(String custCodeNew) {
        this.custCodeNew = custCodeNew;
    }

    public String getActualQty() {
        return actualQty;
    }

    public void setActualQty(String actualQty) {
        this.actualQty = actualQty;
    }

    public String getGuideQty() {
        return guideQty;
    }

    public void setGuideQty(String guideQty) {
        this.guideQty = guideQty;
    }

    public String getSnFlag() {
        return snFlag;
    }

    public void setSnFlag(String snFlag) {
        this.snFlag = snFlag;
    }

    public String getTsType() {
        return tsType;
    }

    public void setTsType(String tsType) {
        this.tsType = tsType;
    }

    public String getGuideAreaCodeOut() {
        return guideAreaCodeOut;
    }

    public void setGuideAreaCodeOut(String guideAreaCodeOut) {
        this.guideAreaCodeOut = guideAreaCodeOut;
    }

    public String getGuideAreaCodeIn() {
        return guideAreaCodeIn;
    }

    public void setGuideAreaCodeIn(String guideAreaCodeIn) {
        this.guideAreaCodeIn = guideAreaCodeIn;
    }

    public String getGuideLocOut() {
        return guideLocOut;
    }

    public void setGuideLocOut(String guideLocOut) {
        this.guideLocOut = guideLocOut;
    }

    public String getGuideLocIn() {
        return guideLocIn;
    }

    public void setGuideLocIn(String guideLocIn) {
        this.guideLocIn = guideLocIn;
    }

    public String getProductCodeNew() {
        return productCodeNew;
    }

    public void setProductCodeNew(String productCodeNew) {
        this.productCodeNew = productCodeNew;
    }

    public String getProductDescNew() {
        return productDescNew;
    }

    public void setProductDescNew(String productDescNew) {
        this.productDescNew = productDescNew;
    }

    public String getMoveType() {
        return moveType;
    }

    public void setMoveType(String moveType) {
        this.moveType = moveType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
