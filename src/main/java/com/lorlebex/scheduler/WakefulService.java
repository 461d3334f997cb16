package com.lorlebex.scheduler;

import android.app.Service;

/**
 * Empty abstract Service base; concrete subclasses must still supply onBind.
 */
public abstract class WakefulService extends Service
{
}
