/*
 * Starts a subscription purchase when the upgrade button is clicked. It logs the click, picks the
 * monthly or yearly SKU from the radio state, asks owner.billingService for that SKU's details
 * and, for each returned entry, requests a buy bundle and launches its BUY_INTENT through the
 * shared PurchaseFragment.activity. A null billing service or a non-zero response code shows a
 * toast instead, and remote, JSON and intent-sender exceptions end the attempt without feedback.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.widget.Toast;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;
import com.lorlebex.antivirus.utils.AntivirusUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * get upgrade items and start purchase
 */
class UpgradeClickListener2 implements View.OnClickListener {

    /**
     * Supplies the radio state, billingService and resources; the activity always comes from
     * PurchaseFragment's static field instead.
     */
    private final PurchaseFragment owner;

    UpgradeClickListener2(PurchaseFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        AntivirusUtils.logButtonClick(PurchaseFragment.activity, "/" + FragmentScreen.InAppPurchaseScreen.gaScreenName + "/Upgrade");

        ArrayList<String> skuList = new ArrayList<>();

        // Only one SKU is queried: monthly when monthlyRadio is checked, yearly in every other
        // case, including when no radio is checked.
        if (owner.monthlyRadio.isChecked()) {
            skuList.add("subscription_monthly");
            ((ActivityMain) PurchaseFragment.activity).trackButtonClick("/" + FragmentScreen.InAppPurchaseScreen.gaScreenName + "/Monthly Select");
        } else {
            skuList.add("subscription_yearly");
            ((ActivityMain) PurchaseFragment.activity).trackButtonClick("/" + FragmentScreen.InAppPurchaseScreen.gaScreenName + "/Yearly Select");
        }

        //create subscription query bundle to send getSkuDetails
        Bundle querySkus = new Bundle();
        querySkus.putStringArrayList("ITEM_ID_LIST", skuList);
        try {
            if (owner.billingService != null) {
                Bundle skuDetails = owner.billingService.a(3, PurchaseFragment.activity.getPackageName(), "subs", querySkus);

                // Bundle.getInt returns 0 for a missing key, so a details bundle without
                // RESPONSE_CODE also takes the success path.
                int response = skuDetails.getInt("RESPONSE_CODE");
                if (response == 0) {//success
                    ArrayList<String> skuDetailsList = skuDetails.getStringArrayList("DETAILS_LIST");

                    // Each entry is a JSON string whose productId selects the SKU for the buy
                    // request; a parse failure jumps to the catch block and skips any remaining
                    // entries.
                    for (String detail : skuDetailsList) {
                        JSONObject skuDetailsJson = new JSONObject(detail);
                        String skuId = skuDetailsJson.getString("productId");
                        String skuPrice = skuDetailsJson.getString("price");

                        Bundle buyIntentBundle = owner.billingService.a(3, PurchaseFragment.activity.getPackageName(), skuId, "subs", AntivirusUtils.getDeviceAccountLabel(PurchaseFragment.activity));
                        PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
                        // The result comes back to that activity's onActivityResult with request
                        // code 1001, not to this listener; the three zero arguments change no
                        // flags on the fill-in intent and add no extra flags.
                        PurchaseFragment.activity.startIntentSenderForResult(pendingIntent.getIntentSender(),
                                1001,
                                new Intent(),
                                Integer.valueOf(0),
                                Integer.valueOf(0),
                                Integer.valueOf(0));
                    }
                } else {
                    //show payment delay
                    Toast.makeText(PurchaseFragment.activity, owner.getResources().getString(R.string.payment_not_complete), Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(PurchaseFragment.activity, owner.getResources().getString(R.string.in_app_purchase_not_supported), Toast.LENGTH_LONG).show();
            }
        } catch (RemoteException | JSONException | IntentSender.SendIntentException e) {
            // purchase errors are ignored
        }

    }
}
