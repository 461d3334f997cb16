package com.lorlebex.antivirus.data;

import java.util.Comparator;

public class PinnedSizeComparator implements Comparator {
	@Override
	public int compare(Object a, Object b) {
		return compareByPinnedSize((NewAppInfo) a, (NewAppInfo) b);
	}

	/**
	 * Malware first, then high risk, then the larger size first within each group.
	 */
	public int compareByPinnedSize(NewAppInfo app1, NewAppInfo app2) {
		int ret = 1;
		
		if (app2.isMalware() && !app1.isMalware()) {
			 ret = 1;
		} else if (!app2.isMalware() && app1.isMalware()) {
			 ret = -1;
		} else if (app2.isMalware() && app1.isMalware()) {
			 ret = app2.getSize() > app1.getSize() ? 1 : (app2.getSize() < app1.getSize() ? -1 : 0);
		} else if (app2.isHighRisk() && !app1.isHighRisk()) {
			 ret = 1;
		} else if (!app2.isHighRisk() && app1.isHighRisk()) {
			 ret = -1;
		} else {
			 ret = app2.getSize() > app1.getSize() ? 1 : (app2.getSize() < app1.getSize() ? -1 : 0);
		}
		
		return ret;
	}

}
