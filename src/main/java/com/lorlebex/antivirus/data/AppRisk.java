/*
 * Holds one app's risk result (label, score, level, package and APK details, plus enabled and
 * ignored flags) and orders instances by score for sorting.
 */
package com.lorlebex.antivirus.data;

public class AppRisk implements Comparable{
	String label;
	int score;
	int level;
	boolean enabled;
	
	String versionName;
	String apkPath;
	String packageName;
	boolean ignored;
	
	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public void setApkPath(String apkPath) {
		this.apkPath = apkPath;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setScore(int score) {
		this.score = score;
	}
	
	public String getLabel() {
		return label;
	}
	
	public int getScore() {
		return score;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	
	public boolean isEnabled() {
		return enabled;
	}

	// Higher scores sort first
	@Override
	public int compareTo(Object other) {
		// The cast throws ClassCastException for anything that is not an AppRisk. For example,
		// comparing a score of 80 with 30 gives -1, so Collections.sort places the 80 entry first,
		// and equal scores give 0.
		AppRisk app = (AppRisk) other;
		return this.score > app.getScore() ? -1 : (this.score < app.getScore() ? 1:0);
	}

	public void setIgnored(boolean ignored) {
		this.ignored = ignored;
	}

	public boolean isIgnored() {
		return ignored;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getPackageName() {
		return packageName;
	}	
}
