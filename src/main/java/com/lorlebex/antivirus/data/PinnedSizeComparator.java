/*
 * Sorts NewAppInfo objects with malware first, then high-risk apps, then the rest, and orders each
 * group by size from largest to smallest.
 */
package com.lorlebex.antivirus.data;

import java.util.Comparator;

public class PinnedSizeComparator implements Comparator {
	@Override
	public int compare(Object a, Object b) {
		return compareByPinnedSize((NewAppInfo) a, (NewAppInfo) b);
	}

	public int compareByPinnedSize(NewAppInfo app1, NewAppInfo app2) {
		int ret = 1;
		
		if (app2.isMalware() && !app1.isMalware()) {
			 ret = 1;
		} else if (!app2.isMalware() && app1.isMalware()) {
			 ret = -1;
		} else if (app2.isMalware() && app1.isMalware()) {
			 // The arguments are swapped to give descending order. Sizes 10 and 20 give
			 // Long.compare(20, 10) = 1, so the size-20 app comes first.
			 ret = Long.compare(app2.getSize(), app1.getSize());
		} else if (app2.isHighRisk() && !app1.isHighRisk()) {
			 ret = 1;
		} else if (!app2.isHighRisk() && app1.isHighRisk()) {
			 ret = -1;
		} else {
			 ret = Long.compare(app2.getSize(), app1.getSize());
		}
		
		return ret;
	}

}
