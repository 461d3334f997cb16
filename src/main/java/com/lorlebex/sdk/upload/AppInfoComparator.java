/*
 * Orders AppInfo objects by ascending size: compare casts both arguments to AppInfo and returns
 * -1, 0 or 1 from the sign of their size difference.
 */
package com.lorlebex.sdk.upload;

import com.lorlebex.sdk.data.AppInfo;

import java.util.Comparator;

/**
 * compare AppInfo by size
 * 
 */
class AppInfoComparator implements Comparator {

    @Override
    public int compare(Object lhs, Object rhs) {

        return compareByTime((AppInfo) lhs, (AppInfo) rhs);
    }

    public int compareByTime(AppInfo appInfo1, AppInfo appInfo2) {
        long appInfo1Size = appInfo1.getSize();
        long appInfo2Size = appInfo2.getSize();

        // For sizes 300 and 200 the difference is 100, so the result is 1.
        long result = appInfo1Size - appInfo2Size;
        if (result == 0) {
            return 0;
        } else if (result > 0) {
            return 1;
        } else {
            return -1;
        }
    }
}
