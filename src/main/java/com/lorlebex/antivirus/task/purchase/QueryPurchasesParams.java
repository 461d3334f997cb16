/*
 * Request and result of a subscription purchase query: the caller supplies the bound billing
 * service, and QueryPurchasesTask fills in the success flag and the purchase data strings.
 */
package com.lorlebex.antivirus.task.purchase;

import com.android.vending.billing.IInAppBillingService;
import com.lorlebex.antivirus.b.a.BaseEvent2;

import java.util.ArrayList;

public class QueryPurchasesParams extends BaseEvent2 {

    private IInAppBillingService billingService;
    /**
     * Set only when the billing reply lists at least one purchase, so otherwise it keeps its
     * earlier value, null unless set before.
     */
    private ArrayList<String> purchases;

    public QueryPurchasesParams(String context) {
        super(context);
    }

    public IInAppBillingService getBillingService() {
        return billingService;
    }

    public void setBillingService(IInAppBillingService billingService) {
        this.billingService = billingService;
    }

    public ArrayList<String> getPurchases() {
        return purchases;
    }

    public void setPurchases(ArrayList<String> purchases) {
        this.purchases = purchases;
    }
}
