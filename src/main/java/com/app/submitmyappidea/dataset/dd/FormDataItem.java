/*
 * Holds one submitted app idea as plain strings: its id, the sender's first and last name, the
 * app's name and idea, and its status.
 */
package com.app.submitmyappidea.dataset.dd;

public class FormDataItem {
    /**
     * Every field starts null until its setter runs, and setters store values as given, without
     * checks.
     */
    private String id, firstName, lastName, appName, appIdea, status;

    public void setId(String id) {
        this.id = id;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppIdea() {
        return appIdea;
    }

    public void setAppIdea(String appIdea) {
        this.appIdea = appIdea;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
