/*
 * Holds a billing response code and a readable message built from it; a code of 0 counts as
 * success.
 */
package com.lorlebex.antivirus.a;

public class BillingResult {
    int responseCode;
    String message;

    public BillingResult(int response, String message) {
        responseCode = response;
        // A null or blank message falls back to the code's description; otherwise both are kept,
        // e.g. "fail" becomes "fail (response: <desc>)".
        if (message == null || message.trim().length() == 0) {
            this.message = BillingHelper.getResponseDesc(response);
        } else {
            this.message = message + " (response: " + BillingHelper.getResponseDesc(response) + ")";
        }
    }
    public String getMessage() { return message; }
    public boolean isSuccess() { return responseCode == 0; }
    @Override
    public String toString() { return "IabResult: " + getMessage(); }
}
