/*
 * Callback that receives one BillingResult through its single method.
 */
package com.lorlebex.antivirus.a;

public interface ResultListener {
    void onResult(BillingResult result);
}
