package com.lorlebex.antivirus.utils;

/** Deep-audit state of an APK: submitted, being uploaded, analysis finished. */
public enum ApkStatus {
    submit, upload, finish
}
