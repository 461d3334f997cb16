/*
 * Simplest card: its view is the configured layout inflated with no parent and no extra binding,
 * and the data argument is ignored.
 */
package com.lorlebex.antivirus.ui.card;

import android.content.Context;
import android.view.View;

public class BasicCard extends CardAbstract {

    public BasicCard(Context context) {
        super(context);
    }

    @Override
    protected View createView(Object data) {
        return inflater.inflate(layoutRes, null);
    }
}
