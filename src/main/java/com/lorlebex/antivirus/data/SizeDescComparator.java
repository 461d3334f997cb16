package com.lorlebex.antivirus.data;

import java.util.Comparator;

public class SizeDescComparator implements Comparator{
	
	@Override
	public int compare(Object a, Object b) {
		return compareBySizeDesc((AppInfo) a, (AppInfo) b);
	}

	/**
	 * Largest size first; equal sizes give 0.
	 */
	public int compareBySizeDesc(AppInfo app1, AppInfo app2) {
		int ret = (int)(app2.getSize() - app1.getSize());
		return ret;
	}
	
}
