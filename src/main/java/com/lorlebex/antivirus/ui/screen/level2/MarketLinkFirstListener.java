package com.lorlebex.antivirus.ui.screen.level2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lorlebex.antivirus.AppConstants;

class MarketLinkFirstListener implements View.OnClickListener {
    final PaymentScreenFragment host;
    final int index;

    MarketLinkFirstListener(PaymentScreenFragment host, int index) {
        this.host = host;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // Entries are stored three names per row in one flat array, so index 2 reads element 6
        // here.
        Uri uri = Uri.parse("market://details?id=" + AppConstants.paymentAppPackages[index * 3 + 0]);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        host.startActivity(intent);
        host.pendingRefresh = true;
    }
}
