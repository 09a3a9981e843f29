/*
 * Row model for a SmartTable list of orders, with four columns placed by the @SmartColumn ids 1 to
 * 4; only the order number has a getter here.
 */
package com.alverix.iwms.scan.activitys.tasklist.model;

import com.bin.david.form.annotation.SmartColumn;
import com.bin.david.form.annotation.SmartTable;

@SmartTable(name = "未入库")
public class WRKModel {

    @SmartColumn(id = 1, name = "单号")
    private String orderNo;
    @SmartColumn(id = 2, name = "数量")
    private Integer qty;
    @SmartColumn(id = 3, name = "库区")
    private String areaCode;
    @SmartColumn(id = 4, name = "操作")
    private String operate = "详情";

    public String getOrderNo() {
        return orderNo;
    }
}
