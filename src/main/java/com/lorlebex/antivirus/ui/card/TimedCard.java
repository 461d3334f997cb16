/*
 * Abstract card that only adds a shared 400 ms animation duration for its subclasses to read.
 */
package com.lorlebex.antivirus.ui.card;

import android.content.Context;

public abstract class TimedCard extends CardAbstract {

    final int durationMs = 400;

    public TimedCard(Context context) {
        super(context);
    }
}
