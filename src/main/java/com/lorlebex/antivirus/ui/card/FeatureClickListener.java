/*
 * Handles a tap on a feature card's first button. It maps the card type to a screen name and
 * reports that path, under the risk screen, to the activity's button tracker. It then calls
 * fadeOutAndOpen and shows a toast.
 */
package com.lorlebex.antivirus.ui.card;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragFactory.AVFragment;

class FeatureClickListener implements View.OnClickListener {
    final FeatureCard card;

    FeatureClickListener(FeatureCard card) {
        this.card = card;
    }

    @Override
    public void onClick(View view) {

        // Each conditional overrides cardEvent only when its type matches, so at most one applies.
        // For None, cardEvent stays empty.
        String cardEvent = "";
        cardEvent = card.type == CardAbstract.CardType.Scan ?
                AVFragment.ScanScreen.gaScreenName :
                cardEvent;
        // Boost is tracked under the junk screen's name.
        cardEvent = card.type == CardAbstract.CardType.Boost ?
                AVFragment.JunkScreen.gaScreenName :
                cardEvent;
        cardEvent = card.type == CardAbstract.CardType.Wifi ?
                AVFragment.WIFIScreen.gaScreenName :
                cardEvent;
        cardEvent = card.type == CardAbstract.CardType.AppManager ?
                AVFragment.AppBackupManagerScreen.gaScreenName :
                cardEvent;
        cardEvent = card.type == CardAbstract.CardType.SDCardScan ?
                AVFragment.SDScanScreen.gaScreenName :
                cardEvent;
        cardEvent = card.type == CardAbstract.CardType.JunkFileClean ?
                AVFragment.ResidualScreen.gaScreenName :
                cardEvent;
        cardEvent = card.type == CardAbstract.CardType.BackupAndRestore ?
                AVFragment.BackupScreen.gaScreenName :
                cardEvent;
        cardEvent = card.type == CardAbstract.CardType.Settings ?
                AVFragment.NotificationSettingScreen.gaScreenName :
                cardEvent;
        cardEvent = card.type == CardAbstract.CardType.AppLock ?
                AVFragment.AppLockMainScreen.gaScreenName :
                cardEvent;

        // For a Wifi card this gives "/", the risk screen name, "/", then the Wi-Fi screen name;
        // for None the path ends in a bare slash. card.context is the ActivityMain passed to the
        // FeatureCard constructor, so the cast holds.
        cardEvent = "/" + AVFragment.RiskScreen.gaScreenName + "/" + cardEvent;
        Log.d("AV", "buttonEvent = " + cardEvent);
        ((ActivityMain) card.context).trackButtonClick(cardEvent);

        // The toast below appears even when fadeOutAndOpen returned early after showing its own
        // failure toast.
        card.fadeOutAndOpen();
        Toast.makeText(card.context, card.context.getString(R.string.send_more), Toast.LENGTH_SHORT).show();
    }
}
