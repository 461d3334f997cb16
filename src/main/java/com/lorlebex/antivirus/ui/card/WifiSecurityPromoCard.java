/*
 * Builds the Wi-Fi security promotion card from its layout. A tap on the close area slides the
 * card out; a tap anywhere else on the card opens the store listing through
 * WifiPromoInstallClickListener.
 */
package com.lorlebex.antivirus.ui.card;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.lorlebex.antivirus.R;

/**
 * Card for promoting Wi-Fi Security App
 *
 */
public class WifiSecurityPromoCard extends CardAbstract {

    public WifiSecurityPromoCard(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected View createView(Object dt) {
        // The data argument is ignored; the inflated view is kept in cardView as well as returned.
        cardView = inflater.inflate(R.layout.layout_wifisec_promotion, null);
        RelativeLayout closeLayout = (RelativeLayout) cardView.findViewById(R.id.ignore_button);
        closeLayout.setOnClickListener(new WifiPromoCloseClickListener(this));
        cardView.setOnClickListener(new WifiPromoInstallClickListener(this));
        return cardView;
    }
}
