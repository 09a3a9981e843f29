/*
 * Row model for a SmartTable grid: the class annotation titles the table, and each field's
 * @SmartColumn gives its header and its column position by id.
 */
package com.alverix.iwms.scan.activitys.tasklist.model;

import com.bin.david.form.annotation.SmartColumn;
import com.bin.david.form.annotation.SmartTable;

@SmartTable(name = "未入库详情")
public class WRKDetailModel {

    @SmartColumn(id = 1, name = "物料描述")
    private String productDescription;
    @SmartColumn(id = 2, name = "物料编码")
    private String productCode;
    @SmartColumn(id = 3, name = "物料状态")
    private String productStatus;
    @SmartColumn(id = 4, name = "物料数量")
    private Integer qty;

}
