/*
 * Carries a bound Play in-app billing service into QueryPurchasesTask and brings back the purchase
 * data strings found.
 */
package com.lorlebex.antivirus.task.querypurchases;

import com.android.vending.billing.IInAppBillingService;
import com.lorlebex.antivirus.b.a.BaseEvent2;

import java.util.ArrayList;

public class QueryPurchasesRequest extends BaseEvent2{

    private IInAppBillingService billingService;
    /**
     * Stays null unless the query succeeds with a non-empty list.
     */
    private ArrayList<String> purchases;

    public QueryPurchasesRequest(String taskKey) {
        super(taskKey);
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
