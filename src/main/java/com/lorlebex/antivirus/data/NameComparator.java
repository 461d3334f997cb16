/*
 * Orders NewAppInfo objects by their MD5 hash strings in lexicographic order, and places a null
 * app after any non-null one.
 */
package com.lorlebex.antivirus.data;

import java.util.Comparator;

public class NameComparator implements Comparator{
	
	@Override
	public int compare(Object a, Object b) {
		return compareByName((NewAppInfo) a, (NewAppInfo) b);
	}

	public int compareByName(NewAppInfo app1, NewAppInfo app2) {
		int ret = 1;
		if (app1 == null){
			ret = 1;
		}else if (app2 == null){
			ret = -1;
		}else{
			ret = app1.getMd5Hash().compareTo(app2.getMd5Hash());
		}
		return ret;
	}
	
}
