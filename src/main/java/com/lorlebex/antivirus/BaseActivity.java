package com.lorlebex.antivirus;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the older screens: a fragment activity that keeps the platform action bar of its theme
 * (@style/LegacyTheme).
 */
public class BaseActivity extends FragmentActivity {
}
