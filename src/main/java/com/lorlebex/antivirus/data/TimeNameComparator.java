/*
 * Casts both arguments to NewAppInfo and passes them to compareByTimeName, which sorts by getTime
 * and uses the MD5 hash to break ties.
 */
package com.lorlebex.antivirus.data;

import java.util.Comparator;

public class TimeNameComparator implements Comparator{
	
	@Override
	public int compare(Object a, Object b) {
		return compareByTimeName((NewAppInfo) a, (NewAppInfo) b);
	}

	/**
	 * Newest time first. Ties are broken by md5; equal hashes give 0.
	 */
	public int compareByTimeName(NewAppInfo app1, NewAppInfo app2) {
		int ret = -1;
		if (app1.getTime()>app2.getTime()){
			ret = -1;
		} else if (app1.getTime()<app2.getTime()){
			ret = 1;
		} else {
			// signum limits the string comparison to -1, 0 or 1, matching the other branches. For
			// example, "a" against "c" gives -2, which is reported as -1.
			ret = Integer.signum(app1.getMd5Hash().compareTo(app2.getMd5Hash()));
		}
		return ret;
	}
	
}
