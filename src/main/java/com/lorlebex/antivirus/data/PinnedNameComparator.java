/*
 * Sorts NewAppInfo objects into groups: malware first, then high-risk apps, then the rest. Within
 * each group the MD5 hash string sets the order, and null apps go last.
 */
package com.lorlebex.antivirus.data;

import java.util.Comparator;

public class PinnedNameComparator implements Comparator {
	@Override
	public int compare(Object a, Object b) {
		return compareByPinnedName((NewAppInfo) a, (NewAppInfo) b);
	}

	public int compareByPinnedName(NewAppInfo app1, NewAppInfo app2) {
		int ret = 1;

		if (app1 == null) {
			ret = 1;
		} else if (app2 == null) {
			ret = -1;
		} else if (app2.isMalware() && !app1.isMalware()) {
			ret = 1;
		} else if (!app2.isMalware() && app1.isMalware()) {
			ret = -1;
		} else if (app2.isMalware() && app1.isMalware()) {
			// Between two malware apps, a null hash sorts its app later. For example, the hashes
			// "ab" and "ac" compare negative, so "ab" comes first.
			ret = app1.getMd5Hash() == null ? 1 : app2.getMd5Hash() == null ? -1
					: app1.getMd5Hash().compareTo(app2.getMd5Hash());
		} else if (app2.isHighRisk() && !app1.isHighRisk()) {
			ret = 1;
		} else if (!app2.isHighRisk() && app1.isHighRisk()) {
			ret = -1;
		} else if (app1.getMd5Hash() != null) {
			ret = app2.getMd5Hash() == null ? -1 : app1.getMd5Hash().compareTo(
					app2.getMd5Hash());
		}
		return ret;
	}

}
