/*
 * Row model for a SmartTable grid: three columns, ordered by their @SmartColumn ids, under the
 * title on the class annotation.
 */
package com.alverix.iwms.scan.activitys.warning.model;

import com.bin.david.form.annotation.SmartColumn;
import com.bin.david.form.annotation.SmartTable;

@SmartTable(name = "预警详情")
public class WarningDetailModel {

    @SmartColumn(id = 1, name = "单号")
    private String orderNo;
    @SmartColumn(id = 2, name = "物料编码")
    private String productCode;
    @SmartColumn(id = 3, name = "数量")
    private Integer qty;

}
