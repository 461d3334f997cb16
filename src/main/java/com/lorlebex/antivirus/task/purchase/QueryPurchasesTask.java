/*
 * Asks the Play billing service which subscriptions this app's user owns and reports them on the
 * shared event. The billing service is taken from the params at construction, and run queries it
 * once. On an OK reply it records success and the purchase data list. It marks the event finished
 * and dispatches it, also after a RemoteException.
 */
package com.lorlebex.antivirus.task.purchase;

import android.os.Bundle;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;
import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.task.BackgroundTask;

import java.util.ArrayList;

public class QueryPurchasesTask extends BackgroundTask {
    IInAppBillingService billingService;


    public QueryPurchasesTask(QueryPurchasesParams task) {
        this.event = task;
        taskKey = "QueryPurchasesTask";
        billingService = task.getBillingService();
    }

    @Override
    public void run() {

        String packageName = AntivirusApp.getAppContext().getPackageName();
        Bundle skuDetails = null;
        try {
            // The arguments are billing API version 3, this app's package name and the subs item
            // type, so only subscriptions are listed.
            skuDetails = billingService.getPurchases(3, packageName, "subs", "");
            int response = skuDetails.getInt("RESPONSE_CODE");
            // Code 0 is the billing OK result; any other code leaves success unset and stores no
            // purchases.
            if (response == 0) {
                ((QueryPurchasesParams) event).setSuccess(true);
                ArrayList<String> ownedSkus = skuDetails.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                if (ownedSkus != null && ownedSkus.size() > 0) {
                    ((QueryPurchasesParams) event).setPurchases(ownedSkus);
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        event.setFinished(true);
        dispatch(event);
    }
}
