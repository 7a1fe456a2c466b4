package com.telsavio.msr.models;

/**
 * The billing address of an order: the same fields as a shipping address.
 */
public class BillingData extends ShippingData {
}
