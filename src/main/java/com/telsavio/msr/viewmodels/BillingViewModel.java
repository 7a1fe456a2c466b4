/*
 * Exposes one BillingData record to Android data binding, so a form's fields can read and edit it.
 * Each setter writes straight through to the wrapped record and then calls notifyPropertyChanged
 * with the matching generated BR id. That call makes bound views re-read the @Bindable getter of
 * the same name. The model keeps no copy of its own, so getData hands back the same record the
 * edits went into.
 */
package com.telsavio.msr.viewmodels;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.telsavio.msr.BR;
import com.telsavio.msr.models.BillingData;

public class BillingViewModel extends BaseObservable {

    /**
     * Package-private and set only by the constructor; every getter and setter goes through it, so
     * a null record makes each of them throw.
     */
    BillingData data;

    public BillingViewModel(BillingData data) {
        this.data = data;
    }

    public BillingData getData() {
        return data;
    }

    public void setFirstName(String firstName) {
        data.setFirstName(firstName);
        notifyPropertyChanged(BR.firstName);
    }

    @Bindable
    public String getFirstName() {
        return data.getFirstName();
    }

    public void setLastName(String lastName) {
        data.setLastName(lastName);
        notifyPropertyChanged(BR.lastName);
    }
    @Bindable
    public String getLastName() {
        return data.getLastName();
    }

    public void setCompany(String company) {
        data.setCompany(company);
        notifyPropertyChanged(BR.company);
    }
    @Bindable
    public String getCompany() {
        return data.getCompany();
    }

    public void setEmail(String email) {
        data.setEmail(email);
        notifyPropertyChanged(BR.email);
    }
    @Bindable
    public String getEmail() {
        return data.getEmail();
    }

    public void setPhone(String phone) {
        data.setPhone(phone);
        notifyPropertyChanged(BR.phone);
    }
    @Bindable
    public String getPhone() {
        return data.getPhone();
    }

    public void setAddressLine1(String addressLine1) {
        data.setAddressLine1(addressLine1);
        notifyPropertyChanged(BR.addressLine1);
    }
    @Bindable
    public String getAddressLine1() {
        return data.getAddressLine1();
    }

    public void setAddressLine2(String addressLine2) {
        data.setAddressLine2(addressLine2);
        notifyPropertyChanged(BR.addressLine2);
    }
    @Bindable
    public String getAddressLine2() {
        return data.getAddressLine2();
    }

    public void setCity(String city) {
        data.setCity(city);
        notifyPropertyChanged(BR.city);
    }
    @Bindable
    public String getCity() {
        return data.getCity();
    }

    public void setState(String state) {
        data.setState(state);
        notifyPropertyChanged(BR.state);
    }
    @Bindable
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

    public String getCountryCode() {
        return data.getCountryCode();
    }
    public void setCountryCode(String code) {
        data.setCountryCode(code);
    }

    public void setPostcode(String postcode) {
        data.setPostcode(postcode);
        notifyPropertyChanged(BR.postcode);
    }
    @Bindable
    public String getPostcode() {
        return data.getPostcode();
    }
}
