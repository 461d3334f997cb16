package com.lorlebex.antivirus.ui.screen.level2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lorlebex.antivirus.AppConstants;

class MarketLinkThirdListener implements View.OnClickListener {
    final PaymentScreenFragment host;
    final int index;

    MarketLinkThirdListener(PaymentScreenFragment host, int index) {
        this.host = host;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // With three names per entry, the offset 2 picks the last one, so index 2 reads element 8.
        Uri uri = Uri.parse("market://details?id=" + AppConstants.paymentAppPackages[index * 3 + 2]);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        host.startActivity(intent);
        host.pendingRefresh = true;
    }
}
