package com.lorlebex.antivirus.ui.common;

/**
 * Listener for getting string results.
 */
public interface StringResultListener {
    /**
     * Called with a string result.
     *
     * @param result the result
     */
    void onStringResult(String result);
}
