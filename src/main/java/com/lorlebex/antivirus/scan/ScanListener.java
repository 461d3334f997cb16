package com.lorlebex.antivirus.scan;

/**
 * Progress of a device scan, on the main thread.
 */
public interface ScanListener {
    void onScanStarted(int total);

    void onAppScanned(int done, int total, String appName);

    void onScanFinished(int threats);
}
