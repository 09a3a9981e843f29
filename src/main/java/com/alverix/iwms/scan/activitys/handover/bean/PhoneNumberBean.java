/*
 * Mutable record pairing a phone number with a service name, account name and role. Each field is
 * a string that starts null and changes only through its setter, and the phone format is not
 * checked.
 */
package com.alverix.iwms.scan.activitys.handover.bean;

public class PhoneNumberBean {

    private String phone;
    private String serviceName;
    private String accountName;
    private String role;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }
}
