package com.lorlebex.antivirus.utils;

import android.os.Handler;

/** Handler of the APK alarm receiver. */
class AlarmHandler extends Handler {
    final ApkAlarmReceiver receiver;

    AlarmHandler(ApkAlarmReceiver receiver) {
        this.receiver = receiver;
    }
}
