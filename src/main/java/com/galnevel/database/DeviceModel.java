/*
 * A plain data holder for one saved device, with a getter and setter for each column; every field
 * starts null until set.
 */
package com.galnevel.database;

/**
 * One row of the Device table: a kit the app has logged in to.
 */
public class DeviceModel {

    private String name;
    private String address;
    /**
     * Held as given, as a string, like the other fields.
     */
    private String password;
    /**
     * Kept apart from the password; both are plain strings with no checks in this class.
     */
    private String accessCode;
    private String user;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getAccessCode() {
        return accessCode;
    }

    public void setAccessCode(String accessCode) {
        this.accessCode = accessCode;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }
}
