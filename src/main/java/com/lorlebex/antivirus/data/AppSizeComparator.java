/*
 * Orders NewAppInfo items by getSize, largest first.
 */
package com.lorlebex.antivirus.data;

import java.util.Comparator;

public class AppSizeComparator implements Comparator {

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareAppInfo((NewAppInfo) lhs, (NewAppInfo) rhs);
	}

	public int compareAppInfo(NewAppInfo lhs, NewAppInfo rhs) {
		 // Long.compare gives the sign without subtracting, and swapping the arguments makes the
		 // order descending.
		 return Long.compare(rhs.getSize(), lhs.getSize());
	}
}
