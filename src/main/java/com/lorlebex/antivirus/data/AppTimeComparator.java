/*
 * Orders NewAppInfo items by getLastUpdate with the newest first, breaking ties by path.
 */
package com.lorlebex.antivirus.data;

import java.util.Comparator;

public class AppTimeComparator implements Comparator {

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareAppInfo((NewAppInfo) lhs, (NewAppInfo) rhs);
	}

	public int compareAppInfo(NewAppInfo lhs, NewAppInfo rhs) {
		if (lhs.getLastUpdate() > rhs.getLastUpdate()) {
			return -1;
		} else if (lhs.getLastUpdate() < rhs.getLastUpdate()) {
			return 1;
		} else {
			// Equal paths return -1, never 0, so two items with the same time and path never
			// compare equal. Paths must be non-null.
			if(lhs.getPath().compareTo(rhs.getPath()) > 0) {
				return 1;
			}else{
				return -1;
			}
		}
	}
}
