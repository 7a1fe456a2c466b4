/*
 * A cart line held in plain getters and setters and passed between components as a Parcelable. It
 * keeps the product and cart-line ids, name, price, subtotal, quantity and image link.
 * writeToParcel and the Parcel constructor must list the fields in the same order and with the
 * same types, and CREATOR ties that constructor to Android's unparcelling.
 */
package com.telsavio.msr.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One cart line: id is the product id, updateId the cart line id the server deletes by.
 */
public class CartItem implements Parcelable {
    private String id;
    private String updateId;
    private String name;
    private double price;
    private double subTotal;
    private int quantity;
    private String imageLink;

    /**
     * Leaves strings null and numbers zero, for callers that fill the item through the setters.
     */
    public CartItem() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUpdateId() {
        return updateId;
    }

    public void setUpdateId(String updateId) {
        this.updateId = updateId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getSubTotal() {
        return subTotal;
    }

    public void setSubTotal(double subTotal) {
        this.subTotal = subTotal;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getImageLink() {
        return imageLink;
    }

    public void setImageLink(String imageLink) {
        this.imageLink = imageLink;
    }

    @Override
    public int describeContents() {
        // 0: no file descriptors are written.
        return 0;
    }

    /**
     * Android looks up this static field by name to rebuild items from a Parcel, so it must stay
     * public, static and named CREATOR.
     */
    public static final Parcelable.Creator<CartItem> CREATOR = new Parcelable.Creator<CartItem>() {
        @Override
        public CartItem createFromParcel(Parcel in) {
            return new CartItem(in);
        }

        @Override
        public CartItem[] newArray(int size) {
            return new CartItem[size];
        }
    };

    @Override
    public void writeToParcel(Parcel outParcel, int flags) {
        // The constructor below reads the fields back in this same order.
        outParcel.writeString(id);
        outParcel.writeString(updateId);
        outParcel.writeString(name);
        // Each double and the int must be read back with the matching read method in the same
        // slot, or every later field is read from the wrong bytes.
        outParcel.writeDouble(price);
        outParcel.writeDouble(subTotal);
        outParcel.writeInt(quantity);
        outParcel.writeString(imageLink);
    }

    /**
     * Reads in writeToParcel's order; adding a field means adding it at the same position in both
     * methods.
     */
    public CartItem(Parcel in) {
        id = in.readString();
        updateId = in.readString();
        name = in.readString();
        price = in.readDouble();
        subTotal = in.readDouble();
        quantity = in.readInt();
        imageLink = in.readString();
    }
}
