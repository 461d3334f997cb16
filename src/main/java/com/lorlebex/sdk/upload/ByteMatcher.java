package com.lorlebex.sdk.upload;

/**
 * Finds a byte pattern in a buffer.
 */
class ByteMatcher {

    /** The first index of pattern in data, or -1. */
    static int indexOf(byte[] data, byte[] pattern) {
        if (pattern.length == 0) return 0;
        for (int i = 0; i + pattern.length <= data.length; i++) {
            int j = 0;
            while (j < pattern.length && data[i + j] == pattern[j]) j++;
            if (j == pattern.length) return i;
        }
        return -1;
    }
}
