/*
 * Wraps one CustomerData record, holding contact, address and vehicle details, for data binding.
 * Every setter writes straight into the record and every getter reads from it, so getData returns
 * the same record with all edits applied. Country is the only bindable property. Its setter is the
 * only one that calls notifyPropertyChanged, so only country changes made through this model are
 * pushed to bound views.
 */
package com.telsavio.msr.viewmodels;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.telsavio.msr.BR;
import com.telsavio.msr.models.CustomerData;

public class CustomerViewModel extends BaseObservable {

    /**
     * Set only by the constructor; with a null record every accessor throws.
     */
    private CustomerData data;

    public CustomerViewModel(CustomerData data) {
        this.data = data;
    }

    public CustomerData getData() {
        return data;
    }

    /**
     * Plain write-through with no notification, so a view showing this field gets no change event
     * from this setter.
     */
    public void setFirstName(String firstName) {
        data.setFirstName(firstName);
    }
    public String getFirstName() {
        return data.getFirstName();
    }

    public void setLastName(String lastName) {
        data.setLastName(lastName);
    }
    public String getLastName() {
        return data.getLastName();
    }

    public void setCompany(String company) {
        data.setCompany(company);
    }
    public String getCompany() {
        return data.getCompany();
    }

    public void setEmail(String email) {
        data.setEmail(email);
    }
    public String getEmail() {
        return data.getEmail();
    }

    public void setPhone(String phone) {
        data.setPhone(phone);
    }
    public String getPhone() {
        return data.getPhone();
    }

    public void setAddressLine1(String addressLine1) {
        data.setAddressLine1(addressLine1);
    }
    public String getAddressLine1() {
        return data.getAddressLine1();
    }

    public void setAddressLine2(String addressLine2) {
        data.setAddressLine2(addressLine2);
    }
    public String getAddressLine2() {
        return data.getAddressLine2();
    }

    public void setCity(String city) {
        data.setCity(city);
    }
    public String getCity() {
        return data.getCity();
    }

    public void setState(String state) {
        data.setState(state);
    }
    public String getState() {
        return data.getState();
    }

    public void setCountry(String country) {
        data.setCountry(country);
        notifyPropertyChanged(BR.country);
    }
    @Bindable
    public String getCountry() {
        return data.getCountry();
    }

    /**
     * Kept separate from the country; setting it sends no notification, so only setCountry
     * refreshes views.
     */
    public String getCountryCode() {
        return data.getCountryCode();
    }
    public void setCountryCode(String code) {
        data.setCountryCode(code);
    }

    public void setPostcode(String postcode) {
        data.setPostcode(postcode);
    }
    public String getPostcode() {
        return data.getPostcode();
    }

    /**
     * Make, model and year are all strings, year included, and are passed through unchanged.
     */
    public String getMake() {
        return data.getMake();
    }
    public void setMake(String make) {
        data.setMake(make);
    }

    public String getModel() {
        return data.getModel();
    }
    public void setModel(String model) {
        data.setModel(model);
    }

    public String getYear() {
        return data.getYear();
    }
    public void setYear(String year) {
        data.setYear(year);
    }
}
