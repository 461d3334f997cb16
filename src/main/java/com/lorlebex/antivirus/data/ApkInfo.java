/*
 * Describes an APK file in storage by reading its package metadata through the PackageManager and
 * adding audit fields such as state, score, note and selection. The constructor first fills the
 * inherited NewAppInfo fields from the archive, then sets every field declared here to a default.
 * setAuditState keeps the score at zero whenever the state is newbie.
 */
package com.lorlebex.antivirus.data;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.lorlebex.antivirus.AntivirusApp;

import java.io.File;

public class ApkInfo extends NewAppInfo {
	private float score;

	private AuditState auditState;
	private int category2;
	private String label;
	private String note;
	private String summary;
	private long timestamp;
	private boolean selected;
	private String description;

	public ApkInfo(String sourcePath, String fileHash) {
		// The parent starts with empty strings; the package name and the other values are filled
		// in from the archive below.
		super("", "");
		setApkPath(sourcePath);
		setMd5(fileHash);
		PackageManager pm = AntivirusApp.getAppContext().getPackageManager();
		// getPackageArchiveInfo returns null for a file it cannot parse. In that case icon, label,
		// package name and version keep their parent values, but size, date and the audit defaults
		// are still filled.
		PackageInfo pi = pm.getPackageArchiveInfo(sourcePath, 0);
		if (null != pi && null != pi.applicationInfo) {
			// Pointing both source directories at the archive path lets loadIcon and loadLabel
			// read resources from the uninstalled file.
			pi.applicationInfo.sourceDir = sourcePath;
			pi.applicationInfo.publicSourceDir = sourcePath;
			try {
				setIcon(pi.applicationInfo.loadIcon(pm));
			} catch (Exception ex) {
				Log.d("AV", ex.toString());
			}
			// The app label is stored through setPath and the versionName through setCategory, so
			// for an ApkInfo those inherited fields hold these values.
			setPath(pi.applicationInfo.loadLabel(pm).toString());
			setFlagged(false);// set default flagged to false
			setPackageName(pi.packageName);
			setCategory(pi.versionName);
		}
		// File.lastModified and length both return 0 for a missing file, so a bad path gives a
		// date and size of 0 instead of an exception.
		setLastUpdate(new File(sourcePath).lastModified());
		setSize(new File(sourcePath).length());
		category2 = 0;
		label = "";
		selected = false;
		summary = "";
		setDescription("");
		setNote("");
		setTimestamp(0);
		// Setting newbie here also zeroes the score through setAuditState, before the score is
		// assigned 0 directly on the next line.
		setAuditState(AuditState.newbie);// set default to newbie
		score = 0;
	}

	/**
	 * Only newbie forces the score to 0; moving to submit, upload or finish keeps whatever score
	 * was last set.
	 */
	public void setAuditState(AuditState value) {
		this.auditState = value;
		if (auditState == AuditState.newbie) {
			setScore(0);
		}
	}

	public void setDescription(String value) {
		description = value;
	}

	public void setNote(String value) {
		this.note = value;
	}

	public void setTimestamp(long value) {
		this.timestamp = value;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean value) {
		this.selected = value;
	}

	public void setScore(float value) {
		this.score = value;
	}

	public float getScore() {
		return score;
	}

	public enum AuditState {
		newbie, submit, upload, finish
	}
}
