/*
 * Orders NewAppInfo items by getLastUpdate with the highest value first; no score is read.
 */
package com.lorlebex.antivirus.data;

import java.util.Comparator;

public class AppScoreComparator implements Comparator {

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareAppInfo((NewAppInfo) lhs, (NewAppInfo) rhs);
	}

	public int compareAppInfo(NewAppInfo lhs, NewAppInfo rhs) {
		// Passing rhs before lhs reverses the order, so values 5 and 9 put 9 first.
		return Long.compare(rhs.getLastUpdate(), lhs.getLastUpdate());
	}
}
