/*
 * Orders NewAppInfo items with malicious apps first, then high-risk untrusted ones, then the rest,
 * sorting each group by size from largest to smallest.
 */
package com.lorlebex.antivirus.data;

import java.util.Comparator;

public class AppFlagSizeComparator implements Comparator {

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareAppInfo((NewAppInfo) lhs, (NewAppInfo) rhs);
    }

    public int compareAppInfo(NewAppInfo lhs, NewAppInfo rhs) {
        // Returning 1 when only rhs is malicious puts rhs first. Two malicious apps compare by
        // size alone, without the high-risk check; for sizes 10 and 30, the 30 comes first.
        if (rhs.isMalicious() && !lhs.isMalicious())
            return 1;
        else if (!rhs.isMalicious() && lhs.isMalicious())
            return -1;
        else if (rhs.isMalicious() && lhs.isMalicious())
            return  Long.compare(rhs.getSize(), lhs.getSize());
        else if (rhs.isHighRiskUntrusted() && !lhs.isHighRiskUntrusted())
            return 1;
        else if (!rhs.isHighRiskUntrusted() && lhs.isHighRiskUntrusted())
            return -1;
        else return  Long.compare(rhs.getSize(), lhs.getSize());

    }

}
