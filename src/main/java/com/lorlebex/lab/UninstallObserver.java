/*
 * Loads a native library when the class initializes and exposes one native method implemented
 * there.
 */
package com.lorlebex.lab;

public class UninstallObserver {

    static {
        // Runs once on first use of the class; if the library cannot be found, an
        // UnsatisfiedLinkError is thrown.
        System.loadLibrary("observer");
    }

    public static native String startWork(String uninstall_url, String path, int sdk_version);
}
