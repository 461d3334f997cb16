/*
 * Applies the light or dark theme to an activity, based on one process-wide static flag.
 */
package com.lorlebex.antivirus.utils;

import android.app.Activity;

import com.lorlebex.antivirus.R;

public class ThemeHelper {
    public static boolean lightTheme = true;

    public static void applyTheme(Activity activity) {
        // Call this before the activity inflates its views, because later calls do not restyle
        // existing views.
        if (lightTheme) {
            activity.setTheme(R.style.Theme_Sherlock_Light);
        } else {
            activity.setTheme(R.style.Theme_Sherlock);
        }
    }
}
