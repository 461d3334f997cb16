/*
 * Callback receiving the finished password string once entry completes.
 */
package com.lorlebex.antivirus.ui.common;

public interface OnPasswordCompleteListener {

    void onPasswordFinished(String password);

}
