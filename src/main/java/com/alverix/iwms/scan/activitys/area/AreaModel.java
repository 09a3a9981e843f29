/*
 * Holds an area's code and name, fixed at construction, and a warehouse type that only the
 * three-argument constructor sets. Warehouse and region codes start null and are the only values
 * the setters can change.
 */
package com.alverix.iwms.scan.activitys.area;

public class AreaModel {

    private String code;
    private String name;
    private String whType;
    private String warehouseCode;
    private String regionCode;

    /**
     * Leaves whType null, so getWhType returns null for entries built this way.
     */
    public AreaModel(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public AreaModel(String code, String name, String whType) {
        this.code = code;
        this.name = name;
        this.whType = whType;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getWhType() {
        return whType;
    }

    public String getWarehouseCode() {
        return warehouseCode;
    }

    public void setWarehouseCode(String warehouseCode) {
        this.warehouseCode = warehouseCode;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }
}
