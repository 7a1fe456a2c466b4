/*
 * Implemented by anything that can supply a BillingManager.
 */
package com.telsavio.msr.billing;

public interface BillingProvider {
  BillingManager getBillingManager();
}
