/*
 * Represents a selectable shipping option with a code, a price kept as text, a title and a
 * selection flag, and lets it pass between Android components as a Parcelable. The parcel carries
 * code, price and title in that order, and readFromParcel must read them back in the same order.
 */
package com.telsavio.msr.models;

import android.os.Parcel;
import android.os.Parcelable;

public class ShippingMethodModel implements Parcelable {
    private String code = "";
    /**
     * Price is stored as text and defaults to "0"; nothing here parses or checks it.
     */
    private String price = "0";
    private String title = "";
    private boolean selected = false;

    public ShippingMethodModel() {
        code = "";
        price = "0";
        title = "";
        selected = false;
    }

    /**
     * Arguments come as title, price, code, unlike the code, price, title order of the parcel.
     */
    public ShippingMethodModel(String title, String price, String code) {
        this.title = title;
        this.price = price;
        this.code = code;
        selected = false;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ShippingMethodModel> CREATOR = new Parcelable.Creator<ShippingMethodModel>() {
        @Override
        public ShippingMethodModel createFromParcel(Parcel in) {
            return new ShippingMethodModel(in);
        }

        @Override
        public ShippingMethodModel[] newArray(int size) {
            return new ShippingMethodModel[size];
        }
    };

    /**
     * selected is not written, so a copy rebuilt through CREATOR starts unselected.
     */
    @Override
    public void writeToParcel(Parcel outParcel, int flags) {
        outParcel.writeString(code);
        outParcel.writeString(price);
        outParcel.writeString(title);
    }

    public ShippingMethodModel(Parcel in) {
        readFromParcel(in);
    }

    private void readFromParcel(Parcel in) {
        code = in.readString();
        price = in.readString();
        title = in.readString();
    }
}
