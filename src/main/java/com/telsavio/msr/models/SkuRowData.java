/*
 * Holds five strings fixed at construction and hands them back unchanged through getters; no
 * setters exist, so a row never changes once built.
 */
package com.telsavio.msr.models;

/**
 * One row of the Upgrade tab: a store product as the billing client describes it.
 */
public class SkuRowData {
    private String sku;
    private String title;
    private String price;
    private String description;
    private String billingType;

    /**
     * Arguments are stored as passed, with no null or format checks, so any getter may return null
     * and the price stays unparsed text.
     */
    public SkuRowData(String sku, String title, String price, String description, String billingType) {
        this.sku = sku;
        this.title = title;
        this.price = price;
        this.description = description;
        this.billingType = billingType;
    }

    public String getSku() {
        return sku;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getDescription() {
        return description;
    }

    public String getBillingType() {
        return billingType;
    }
}
