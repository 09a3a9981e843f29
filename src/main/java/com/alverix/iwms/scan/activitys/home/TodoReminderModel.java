/*
 * Mutable reminder entry carrying a type string and a message string, both null until their
 * setters run.
 */
package com.alverix.iwms.scan.activitys.home;

public class TodoReminderModel {

    private String type;
    private String message;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
