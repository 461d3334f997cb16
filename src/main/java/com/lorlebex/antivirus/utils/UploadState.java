package com.lorlebex.antivirus.utils;

/** Upload state of a submitted APK. */
public enum UploadState {
    finish
}
