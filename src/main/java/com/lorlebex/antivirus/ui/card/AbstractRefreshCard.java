package com.lorlebex.antivirus.ui.card;

import android.content.Context;

public abstract class AbstractRefreshCard extends AbstractAdCard {
    public AbstractRefreshCard(Context context) {
        super(context);
    }

    /**
     * Extra refresh hook alongside refresh, which subclasses must provide.
     */
    public abstract void refresh2();
}
