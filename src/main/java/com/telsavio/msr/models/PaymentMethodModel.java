/*
 * Represents a selectable payment option with a code, a title and a selection flag, and lets it
 * pass between Android components as a Parcelable. writeToParcel and readFromParcel must handle
 * the fields in the same order, code then title.
 */
package com.telsavio.msr.models;

import android.os.Parcel;
import android.os.Parcelable;

public class PaymentMethodModel implements Parcelable {
    private String code = "";
    private String title = "";
    private boolean selected = false;

    public PaymentMethodModel() {
        code = "";
        title = "";
        selected = false;
    }

    /**
     * Arguments come title first, while the parcel stores code first.
     */
    public PaymentMethodModel(String title, String code) {
        this.title = title;
        this.code = code;
        selected = false;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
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

    /**
     * Android uses CREATOR to rebuild instances and arrays from a parcel through the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<PaymentMethodModel> CREATOR = new Parcelable.Creator<PaymentMethodModel>() {
        @Override
        public PaymentMethodModel createFromParcel(Parcel in) {
            return new PaymentMethodModel(in);
        }

        @Override
        public PaymentMethodModel[] newArray(int size) {
            return new PaymentMethodModel[size];
        }
    };

    /**
     * selected is not written, so a copy rebuilt from the parcel always reads back as unselected
     * from its field initializer.
     */
    @Override
    public void writeToParcel(Parcel outParcel, int flags) {
        outParcel.writeString(code);
        outParcel.writeString(title);
    }

    public PaymentMethodModel(Parcel in) {
        readFromParcel(in);
    }

    private void readFromParcel(Parcel in) {
        code = in.readString();
        title = in.readString();
    }
}
