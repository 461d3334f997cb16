/*
 * Orders NewAppInfo items with malicious apps first, then high-risk untrusted ones, then the rest,
 * sorting each group by path in ascending string order. Null items go last.
 */
package com.lorlebex.antivirus.data;

import java.util.Comparator;

public class AppInfoNameComparator implements Comparator {

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareAppInfo((NewAppInfo) lhs, (NewAppInfo) rhs);
	}

	public int compareAppInfo(NewAppInfo lhs, NewAppInfo rhs) {
		// A null item sorts after any non-null one, and two null items compare equal.
		if (lhs == null) {
			return rhs == null ? 0 : 1;
		} else if (rhs == null) {
			return -1;
		} else {
			if (rhs.isMalicious() && !lhs.isMalicious())
				return 1;
			else if (!rhs.isMalicious() && lhs.isMalicious())
				return -1;
			else if (rhs.isMalicious() && lhs.isMalicious())
				return lhs.getPath() == null ? (rhs.getPath() == null ? 0 : 1)
						: rhs.getPath() == null ? -1 : lhs.getPath().compareTo(rhs.getPath());
			else if (rhs.isHighRiskUntrusted() && !lhs.isHighRiskUntrusted())
				return 1;
			else if (!rhs.isHighRiskUntrusted() && lhs.isHighRiskUntrusted())
				return -1;
			else {
				// Here a null lhs path returns 1 even when the rhs path is also null, whereas the
				// malicious branch returns 0 for that case.
				if (lhs.getPath() == null) {
					//lhs path is null, always sorted last
					return 1;
				}
				else {
					if (rhs.getPath() == null) {
						//rhs path is null, always sorted last
						return -1;
					}
					else {
						return lhs.getPath().compareTo(rhs.getPath());
					}
				}
			}
		}
	}
}
