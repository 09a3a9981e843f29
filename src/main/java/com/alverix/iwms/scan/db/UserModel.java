/*
 * Holds one user's saved settings as a LitePal model: extending LitePalSupport lets instances be
 * saved and queried through LitePal, with the private fields as the stored columns. Besides the
 * user ID it keeps two configuration strings and the warehouse, region and area chosen by the
 * user, each as a code and a name, plus a previous area pair, a warehouse type and three further
 * current-location strings. Every member is a plain getter or setter with no checks, so a setter
 * changes only its own field and nothing keeps a code and its name in step.
 */
package com.alverix.iwms.scan.db;

import org.litepal.crud.LitePalSupport;

/**
 * 数据库存储
 */
public class UserModel extends LitePalSupport {

    /**
     * Until a value is set, id stays at the int default 0.
     */
    private int id;
    /**
     * userId and all other String fields start as null, so each getter returns null until its
     * setter has been called.
     */
    private String userId;

    //自定义页面相关json字符串
    private String gridMenuConfig;
    /**
     * Both grid configurations are kept as raw strings; this class never parses them, so malformed
     * JSON only shows up in whatever code reads them back.
     */
    private String gridDataConfig;

    //--------------------------选择完仓库以后需要保存的字段-----------------------------------

    private String currentWarehouseCode;
    //当前仓库name
    private String currentWarehouseName;
    //当前分部code
    private String currentRegionCode;
    //当前分部name
    private String currentRegionName;
    //当前区域code
    private String currentAreaCode;
    //当前区域name
    private String currentAreaName;


    //上次区域code
    private String lastAreaCode;
    //上次区域name
    private String lastAreaName;

    //当前仓库类型
    private String currentWhType;

    //当前仓库
    private String currentWarehouse;
    //当前分部
    private String currentRegion;
    //当前区域
    private String currentArea;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getGridMenuConfig() {
        return gridMenuConfig;
    }

    public void setGridMenuConfig(String gridMenuConfig) {
        this.gridMenuConfig = gridMenuConfig;
    }

    public String getGridDataConfig() {
        return gridDataConfig;
    }

    public void setGridDataConfig(String gridDataConfig) {
        this.gridDataConfig = gridDataConfig;
    }

    public String getCurrentWarehouseCode() {
        return currentWarehouseCode;
    }

    public void setCurrentWarehouseCode(String currentWarehouseCode) {
        this.currentWarehouseCode = currentWarehouseCode;
    }

    public String getCurrentWarehouseName() {
        return currentWarehouseName;
    }

    public void setCurrentWarehouseName(String currentWarehouseName) {
        this.currentWarehouseName = currentWarehouseName;
    }

    public String getCurrentRegionCode() {
        return currentRegionCode;
    }

    public void setCurrentRegionCode(String currentRegionCode) {
        this.currentRegionCode = currentRegionCode;
    }

    public String getCurrentRegionName() {
        return currentRegionName;
    }

    public void setCurrentRegionName(String currentRegionName) {
        this.currentRegionName = currentRegionName;
    }

    public String getCurrentAreaCode() {
        return currentAreaCode;
    }

    public void setCurrentAreaCode(String currentAreaCode) {
        this.currentAreaCode = currentAreaCode;
    }

    public String getCurrentAreaName() {
        return currentAreaName;
    }

    public void setCurrentAreaName(String currentAreaName) {
        this.currentAreaName = currentAreaName;
    }

    /**
     * The last area pair is separate storage: setting the current area code or name does not
     * change these fields, so a caller that wants to keep the previous area must copy it over
     * before overwriting the current one.
     */
    public String getLastAreaCode() {
        return lastAreaCode;
    }

    public void setLastAreaCode(String lastAreaCode) {
        this.lastAreaCode = lastAreaCode;
    }

    public String getLastAreaName() {
        return lastAreaName;
    }

    public void setLastAreaName(String lastAreaName) {
        this.lastAreaName = lastAreaName;
    }

    public String getCurrentWhType() {
        return currentWhType;
    }

    public void setCurrentWhType(String currentWhType) {
        this.currentWhType = currentWhType;
    }

    /**
     * currentWarehouse, currentRegion and currentArea are distinct from the Code and Name fields
     * above; writing one of them does not update the others.
     */
    public String getCurrentWarehouse() {
        return currentWarehouse;
    }

    public void setCurrentWarehouse(String currentWarehouse) {
        this.currentWarehouse = currentWarehouse;
    }

    public String getCurrentRegion() {
        return currentRegion;
    }

    public void setCurrentRegion(String currentRegion) {
        this.currentRegion = currentRegion;
    }

    public String getCurrentArea() {
        return currentArea;
    }

    public void setCurrentArea(String currentArea) {
        this.currentArea = currentArea;
    }
}
