/*
 * LitePal-persisted record holding one source order number per row, read and written through its
 * getter and setter.
 */
package com.alverix.iwms.scan.db;

import org.litepal.crud.LitePalSupport;

/**
 * 多源单记录
 */
public class MultiOrderModel extends LitePalSupport {

    private String orderNo;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
