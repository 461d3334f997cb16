/*
 * Loads the native library once when the class initializes and exposes a file scan against an
 * offline database plus a call to release it.
 */
package com.lorlebex.sdk.offlinescan;

public class OfflineScanner {
    static {
        try {
            System.loadLibrary("offlinescan");
        } catch (UnsatisfiedLinkError e) {
            throw new UnsatisfiedLinkError();
        }
    }
    /**
     * Offline scan in the native library.
     */
    public static native int offlineScan(String filePath, String offlineDbPath);

    public static native void unloadDb();
}
