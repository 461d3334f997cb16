package com.lorlebex.antivirus;

import android.app.Activity;

/**
 * Base of the older dialog-like screens (splash, alerts, app details): a plain activity with the
 * platform action bar of its theme.
 */
public abstract class AbstractActiviity extends Activity {
}
