/*
 * Starts a subscription purchase when the upgrade button is clicked. The checked option picks the
 * monthly or yearly product id, and the billing service is asked for that product's details. Each
 * returned entry becomes a buy intent that is launched for a result. Failures either show a toast
 * or end with no message.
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
import com.lorlebex.antivirus.ui.screen.FragFactory;
import com.lorlebex.antivirus.utils.AntivirusUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class PurchaseClickListener implements View.OnClickListener {
  final PurchaseFragment owner;

  PurchaseClickListener(PurchaseFragment paramPurchaseFragment) {
    owner = paramPurchaseFragment;
  }

  public void onClick(View paramView) {
    AntivirusUtils.logButtonClick(PurchaseFragment.activity, "/" + FragFactory.AVFragment.InAppPurchaseScreen.gaScreenName + "/Upgrade");
    ArrayList<String> localArrayList = new ArrayList<String>();
    if (owner.monthlyOption.isChecked()) {
      localArrayList.add("subscription_monthly");
      ((ActivityMain) PurchaseFragment.activity).trackButtonClick("/" + FragFactory.AVFragment.InAppPurchaseScreen.gaScreenName + "/Monthly Select");
    } else {
      localArrayList.add("subscription_yearly");
      ((ActivityMain) PurchaseFragment.activity).trackButtonClick("/" + FragFactory.AVFragment.InAppPurchaseScreen.gaScreenName + "/Yearly Select");
    }
    Bundle localBundle1 = new Bundle();
    localBundle1.putStringArrayList("ITEM_ID_LIST", localArrayList);
    try {
      if (owner.billingService != null) {
        // Uses version 3 of the Play in-app billing service with the subs item type; the product
        // ids travel in the bundle under ITEM_ID_LIST.
        Bundle localBundle2 = owner.billingService.getSkuDetails(3, PurchaseFragment.activity.getPackageName(), "subs", localBundle1);
        // A response code of 0 means the query succeeded; any other code shows the generic
        // purchase error.
        if (localBundle2.getInt("RESPONSE_CODE") == 0) {
          // start the purchase flow for each returned subscription
          for (String details : localBundle2.getStringArrayList("DETAILS_LIST")) {
            JSONObject localJSONObject = new JSONObject(details);
            String str = localJSONObject.getString("productId");
            localJSONObject.getString("price");
            // The buy intent carries a developer payload from AntivirusUtils and is read from the
            // BUY_INTENT key of the returned bundle.
            PendingIntent localPendingIntent = (PendingIntent) owner.billingService.getBuyIntent(3, PurchaseFragment.activity.getPackageName(), str, "subs", AntivirusUtils.getDeveloperPayload(PurchaseFragment.activity)).getParcelable("BUY_INTENT");
            // Request code 1001 identifies this flow when the result returns to the activity; the
            // three zeros are the flags mask, the flag values and the extra flags, so no intent
            // flags change.
            PurchaseFragment.activity.startIntentSenderForResult(localPendingIntent.getIntentSender(), 1001, new Intent(), Integer.valueOf(0).intValue(), Integer.valueOf(0).intValue(), Integer.valueOf(0).intValue());
          }
        } else {
          Toast.makeText(PurchaseFragment.activity, owner.getResources().getString(R.string.purchase_error_message_body), Toast.LENGTH_LONG).show();
        }
      } else {
        // A null billing service gets a separate Google-service error message instead.
        Toast.makeText(PurchaseFragment.activity, owner.getResources().getString(R.string.purchase_error_google_service_message_body), Toast.LENGTH_LONG).show();
      }
    } catch (RemoteException localRemoteException) {
    } catch (JSONException localJSONException) {
    } catch (IntentSender.SendIntentException localSendIntentException) {
    }
  }
}
