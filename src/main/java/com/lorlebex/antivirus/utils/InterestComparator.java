package com.lorlebex.antivirus.utils;

import com.lorlebex.antivirus.data.NewAppInfo;

import java.util.Comparator;

/**
 * Orders the interest list by APK size, smallest first, so small uploads go before large ones.
 */
final class InterestComparator implements Comparator<NewAppInfo> {
    @Override
    public int compare(NewAppInfo a, NewAppInfo b) {
        return Long.compare(a.getSize(), b.getSize());
    }
}
