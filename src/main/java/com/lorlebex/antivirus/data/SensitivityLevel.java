/*
 * Maps a sensitivity index to a level number: 0 gives NORMAL (8), 1 gives SENSITIVE (7) and 2
 * gives EXTRA_SENSITIVE (6).
 */
package com.lorlebex.antivirus.data;

public enum SensitivityLevel {
	NORMAL(8), SENSITIVE(7), EXTRA_SENSITIVE(6);
	int level;
	SensitivityLevel(int level) {
		this.level = level;
	}
	public static SensitivityLevel getSensitive(int index) {
		// Any index outside 0 to 2 throws ArrayIndexOutOfBoundsException.
		return SensitivityLevel.values()[index];
	}

	public static int getLevel(int index) {
		return getSensitive(index).level;
	}
}
