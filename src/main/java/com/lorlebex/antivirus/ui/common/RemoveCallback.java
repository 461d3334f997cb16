package com.lorlebex.antivirus.ui.common;

/**
 * Called by RiskViewRemoveListener after the container's views are removed.
 */
public interface RemoveCallback {
	/**
	 * Callback for when the views of <code>RiskViewContainer</code> have been removed.
	 */
	void onFinished();
}
