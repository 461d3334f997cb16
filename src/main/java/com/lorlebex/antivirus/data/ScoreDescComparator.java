/*
 * Casts both arguments to NewAppInfo and passes them to compareByScoreDesc; any other type throws
 * ClassCastException.
 */
package com.lorlebex.antivirus.data;

import java.util.Comparator;

public class ScoreDescComparator implements Comparator{
	
	@Override
	public int compare(Object a, Object b) {
		return compareByScoreDesc((NewAppInfo) a, (NewAppInfo) b);
	}

	/**
	 * Orders by getLastUpdate, largest first. Equal values give 0.
	 */
	public int compareByScoreDesc(NewAppInfo app1, NewAppInfo app2) {
		return Long.compare(app2.getLastUpdate(), app1.getLastUpdate());
	}
	
}
