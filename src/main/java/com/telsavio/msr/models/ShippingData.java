/*
 * Holds the twelve string fields of a checkout address form with plain getters and setters.
 * Nothing is checked or normalised, so empty or null values pass through as given. BillingData
 * inherits the fields unchanged and CustomerData extends them, so a field added or renamed here
 * appears in all three.
 */
package com.telsavio.msr.models;

/**
 * The contact and address fields of a checkout form. BillingData has the same fields, and
 * CustomerData adds the vehicle.
 */
public class ShippingData {
    /**
     * All fields start null; a form that skips one leaves it null in the object.
     */
    private String firstName;
    private String lastName;
    private String company;
    private String email;
    private String phone;
    private String addressLine1;
    /**
     * The second address line gets no default and stays null unless set.
     */
    private String addressLine2;
    private String city;
    private String state;
    /**
     * Country and countryCode are separate fields and nothing keeps them consistent; setting one
     * leaves the other as it was.
     */
    private String country;
    private String countryCode;
    private String postcode;

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddressLine1() {
        return addressLine1;
    }

    public void setAddressLine1(String addressLine1) {
        this.addressLine1 = addressLine1;
    }

    public String getAddressLine2() {
        return addressLine2;
    }

    public void setAddressLine2(String addressLine2) {
        this.addressLine2 = addressLine2;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getPostcode() {
        return postcode;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }
}
