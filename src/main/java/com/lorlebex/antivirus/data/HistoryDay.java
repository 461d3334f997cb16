/*
 * Pairs a day's timestamp with its actions keyed by category; the LinkedHashMap keeps categories
 * in insertion order, which toString prints after the date.
 */
package com.lorlebex.antivirus.data;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

public class HistoryDay {
	public long timestamp;
	public LinkedHashMap<HistoryCategory, List<ActionHistory>> actionsByCategory;

	@Override
	public String toString() {
		return new Date(timestamp).toString() + "\n" + actionsByCategory;
	}
}
