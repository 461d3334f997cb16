/*
 * Adds an abstract refresh() to EventAdCard, so subclasses must implement it alongside requestAd.
 */
package com.lorlebex.antivirus.ui.ads;

import android.content.Context;

public abstract class PausableEventAdCard extends EventAdCard {

    public PausableEventAdCard(Context context) {
        super(context);
    }
    public abstract void refresh();

}
