package com.lorlebex.antivirus.ui.common;

/**
 * Listener for getting pattern results.
 */
public interface PatternResultListener {
	/**
	 * Called with a pattern result.
	 * 
	 * @param result the result
	 */
	void onPatternResult(String result);
}
