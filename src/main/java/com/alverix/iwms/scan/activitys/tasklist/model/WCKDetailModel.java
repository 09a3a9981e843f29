/*
 * Describes one row of the 未出库详情 table for the SmartTable library: the seven fields marked with
 * @SmartColumn become columns, ordered by their id, and the rest are carried with the row but not
 * shown.
 */
package com.alverix.iwms.scan.activitys.tasklist.model;

import com.bin.david.form.annotation.SmartColumn;
import com.bin.david.form.annotation.SmartTable;

@SmartTable(name = "未出库详情")
public class WCKDetailModel {

    @SmartColumn(id = 1, name = "物料描述")
    private String productDescription;
    @SmartColumn(id = 2, name = "库位")
    private Object locCode;
    @SmartColumn(id = 3, name = "物料编码")
    private String productCode;
    @SmartColumn(id = 4, name = "货主")
    private String custCode;
    @SmartColumn(id = 5, name = "物料状态")
    private String productStatus;
    @SmartColumn(id = 6, name = "物料组")
    private String productGroupCode;
    @SmartColumn(id = 7, name = "物料数量")
    private Integer qty;


    private String areaCode;
    private Object createdBy;
    private Object handoverCode;
    private Object lastUpdBy;
    private Object orderNo;
    private Object regionCode;
    private String schema;
    private Object whCode;
    private Object whType;


}
