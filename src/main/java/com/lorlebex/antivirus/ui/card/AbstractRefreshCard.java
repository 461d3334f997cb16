package com.lorlebex.antivirus.ui.card;

import android.content.Context;

public abstract class AbstractRefreshCard extends AbstractAdCard {
    public AbstractRefreshCard(Context context) {
        super(context);
    }

    /**
     * Resolves the card's risk; "Resolve all" calls it on every card. Subclasses must provide it.
     */
    public abstract void resolve();
}
