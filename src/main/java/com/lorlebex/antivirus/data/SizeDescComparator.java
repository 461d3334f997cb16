/*
 * Sorts NewAppInfo objects by size, largest first; passing the arguments to Long.compare swapped
 * gives the descending order.
 */
package com.lorlebex.antivirus.data;

import java.util.Comparator;

public class SizeDescComparator implements Comparator{
	
	@Override
	public int compare(Object a, Object b) {
		return compareBySizeDesc((NewAppInfo) a, (NewAppInfo) b);
	}

	public int compareBySizeDesc(NewAppInfo app1, NewAppInfo app2) {
		return Long.compare(app2.getSize(), app1.getSize());
	}
	
}
