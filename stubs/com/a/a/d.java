/*
 * Stand-in for an unidentified SDK (obfuscated name com.a.a.d) whose one call, a(Activity),
 * starts it for a screen before the screen sets its content. Not part of the build: does nothing.
 */
package com.a.a;

import android.app.Activity;

public class d {
    public static void a(Activity activity) {
    }
}
