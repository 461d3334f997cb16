/*
 * Orders NewAppInfo items by path in ascending string order, with null items last.
 */
package com.lorlebex.antivirus.data;

import java.util.Comparator;

public class AppNameComparator implements Comparator {

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareAppInfo((NewAppInfo) lhs, (NewAppInfo) rhs);
	}

	public int compareAppInfo(NewAppInfo lhs, NewAppInfo rhs) {
		if(lhs == null){
			return 1;
		}else if (rhs == null){
			return -1;
		}
		else{
			// Both items reach this point non-null, and the path of lhs must also be non-null.
			return lhs.getPath().compareTo(
					rhs.getPath());

		}
	}
}
