/*
 * Asks the billing service for this app's subscriptions, stores the purchase data on the request,
 * then posts it as finished.
 */
package com.lorlebex.antivirus.task.querypurchases;

import android.os.Bundle;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;
import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.task.AppTask;

import java.util.ArrayList;

public class QueryPurchasesTask extends AppTask {
    IInAppBillingService billingService;

    public QueryPurchasesTask(QueryPurchasesRequest request) {
        result = request;
        key = "QueryPurchasesTask";

        this.billingService = request.getBillingService();
    }


    @Override
    public void run() {
        try {
            // Uses billing API version 3, item type subs and an empty continuation token, which
            // requests the first page of results.
            Bundle ownedItems = billingService.getPurchases(3,
                    AntivirusApp.getAppContext().getPackageName(),"subs",
                    "");
            int response = ownedItems.getInt("RESPONSE_CODE");

            // 0 is the billing OK code. Any other code, or a RemoteException, leaves purchases
            // unset, yet the request is still posted as finished.
            if (response == 0) {
                ArrayList<String> ownedSkus =
                        ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                if(ownedSkus != null && ownedSkus.size() > 0) {

                    ((QueryPurchasesRequest)result).setPurchases(ownedSkus);

                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        result.setFinished(true);
        postResult(result);
    }
}
