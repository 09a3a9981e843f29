/*
 * Read-only search entry: the constructor sets code, name, type, display name and warehouse type
 * once, and only getters follow, so changing any value means building a new instance. No value is
 * checked or derived from another, so displayName need not match name.
 */
package com.alverix.iwms.scan.activitys.area;

public class AreaSearchModel {

    /**
     * 编码，仓库$库$库区
     */
    private String code;
    private String name;
    /**
     * 仓库、库、库区
     */
    private String type;
    private String displayName;
    private String whType;

    public AreaSearchModel(String code, String name, String type, String displayName, String whType) {
        this.code = code;
        this.name = name;
        this.type = type;
        this.displayName = displayName;
        this.whType = whType;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getWhType() {
        return whType;
    }
}
