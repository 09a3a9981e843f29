/*
 * Mutable holder for a driver's name and phone number; both start null and change only through
 * their setters.
 */
package com.alverix.iwms.scan.activitys.common.model;

public class DriverModel {

    private String driverName;
    private String driverPhone;

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public void setDriverPhone(String driverPhone) {
        this.driverPhone = driverPhone;
    }
}
