/*
 * Callback invoked after an animation finishes, with no arguments or result.
 */
package com.lorlebex.antivirus.ui.common;

public interface AnimationEndCallback {

    void onComplete();
}
