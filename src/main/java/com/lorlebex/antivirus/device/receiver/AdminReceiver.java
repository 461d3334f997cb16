package com.lorlebex.antivirus.device.receiver;

import android.app.admin.DeviceAdminReceiver;

/**
 * The app's device administrator, which lets it reset the lock password of a lost phone.
 */
public class AdminReceiver extends DeviceAdminReceiver {
}
