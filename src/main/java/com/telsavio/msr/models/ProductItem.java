/*
 * A plain holder for a product's id, name, price, short description and url, filled through
 * setters with no validation.
 */
package com.telsavio.msr.models;

/**
 * A store product as the product list and the product detail show it. The price is kept as the
 * server's text.
 */
public class ProductItem {
    private String id;
    private String name;
    /**
     * Text, not a number: anything that totals or compares prices has to parse it first, and no
     * format is checked here.
     */
    private String price;
    private String shortDescription;
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
