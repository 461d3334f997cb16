package com.lorlebex.antivirus.utils;

/**
 * A file the SD card scan flagged: its path and the engine's verdict.
 */
public class ApkItem {
    private final String path;
    private final String virusName;

    public ApkItem(String path, String virusName) {
        this.path = path;
        this.virusName = virusName;
    }

    public String getPath() {
        return path;
    }

    public String getVirusName() {
        return virusName;
    }
}
