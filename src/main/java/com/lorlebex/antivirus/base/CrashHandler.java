/*
 * Uncaught-exception handler that records the throwable through ErrorLogger and then immediately
 * kills the app's own process.
 */
package com.lorlebex.antivirus.base;

import unnamed.ErrorLogger;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        ErrorLogger.log(e);
        android.os.Process.killProcess(android.os.Process.myPid());

    }
}
