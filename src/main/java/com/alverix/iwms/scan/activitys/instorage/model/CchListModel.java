/*
 * Holds one list row of product, order, volume and quantity data as a serializable bean. Each
 * setter stores its argument unchanged and each getter returns it, with no checks or derived
 * values, so every instance field stays null until set.
 */
package com.alverix.iwms.scan.activitys.instorage.model;

import java.io.Serializable;

public class CchListModel implements Serializable  {
    /**
     * Java serialization compares this fixed -1L between writer and reader, so adding a field
     * later still lets older serialized rows load, with the new field left null.
     */
    private static final long serialVersionUID = -1L;
    private  String productCode;
    //货箱单号
    private  String order3;
    //批次号
    private  String order4;
    //商品描述
    private  String productDesc;
    /**
     订单数量
     */
    private  Long qty;
    private  String volume;
    private  String order1;
    private  String orderSign;
    /**
     * 推荐库区
     */
    private String recommendArea;
    /**
     * T标识
     */
    private String tdStatus;

    public String getOrder3() {
        return order3;
    }

    public void setOrder3(String order3) {
        this.order3 = order3;
    }

    public String getOrder4() {
        return order4;
    }

    public void setOrder4(String order4) {
        this.order4 = order4;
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

    /**
     * qty is a boxed Long, so an unset row returns null, and unboxing it as in long n =
     * row.getQty() throws NullPointerException. ConfirmJZOrderModel keeps qty as Integer, which
     * cannot be passed to setQty without a conversion such as qty.longValue().
     */
    public Long getQty() {
        return qty;
    }

    public void setQty(Long qty) {
        this.qty = qty;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getOrder1() {
        return order1;
    }

    public void setOrder1(String order1) {
        this.order1 = order1;
    }

    public String getOrderSign() {
        return orderSign;
    }

    public void setOrderSign(String orderSign) {
        this.orderSign = orderSign;
    }

    public String getRecommendArea() {
        return recommendArea;
    }

    public void setRecommendArea(String recommendArea) {
        this.recommendArea = recommendArea;
    }

    public String getTdStatus() {
        return tdStatus;
    }

    public void setTdStatus(String tdStatus) {
        this.tdStatus = tdStatus;
    }
}
