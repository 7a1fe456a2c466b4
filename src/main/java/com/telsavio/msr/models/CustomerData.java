/*
 * Adds the vehicle's make, model and year to the inherited contact and address fields, all kept as
 * plain strings with no checking.
 */
package com.telsavio.msr.models;

/**
 * The customer's contact and address fields plus the vehicle the order is for.
 */
public class CustomerData extends ShippingData {
    private String make;
    private String model;
    /**
     * The year is a String, so no range or format is enforced.
     */
    private String year;

    public String getMake() {
        return make;
    }

    public void setMake(String make) {
        this.make = make;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
