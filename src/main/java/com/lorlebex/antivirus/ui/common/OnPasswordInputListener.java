/*
 * Callback receiving the current password string when input changes.
 */
package com.lorlebex.antivirus.ui.common;

public interface OnPasswordInputListener {

    void onPasswordChanged(final String password);

}
