package com.lorlebex.antivirus.utils;

/**
 * A file the SD card scan flagged: its path and the engine's verdict.
 */
public class ApkItem {
    private final String path;
    private final String virusName;

    public ApkItem(String path, String virusName) {
        this.path = path;
        this.virusName = virusName;
    }

    // Deep audit: an APK file found in a download folder and its analysis state.
    private String displayName;
    private long lastModified;
    private long size;
    private String sizeText;
    private String sourceLabel;
    private boolean checked;
    private boolean flagged;
    private boolean modified;
    private ApkStatus status;
    private float progress;
    private long analyzedTime;
    private String md5;

    public ApkItem(String path, String displayName, long lastModified, long size, String sizeText) {
        this(path, (String) null);
        this.displayName = displayName;
        this.lastModified = lastModified;
        this.size = size;
        this.sizeText = sizeText;
    }

    public String getDisplayName() { return displayName; }
    public long getLastModified() { return lastModified; }
    public long getSize() { return size; }
    public String getSizeText() { return sizeText; }
    public String getSourceLabel() { return sourceLabel; }
    public void setSourceLabel(String sourceLabel) { this.sourceLabel = sourceLabel; }
    public boolean isChecked() { return checked; }
    public void setChecked(boolean checked) { this.checked = checked; modified = true; }
    public void setFlagged(boolean flagged) { this.flagged = flagged; }
    public boolean isModified() { return modified; }
    public void setModified(boolean modified) { this.modified = modified; }
    public ApkStatus getStatus() { return status; }
    public void setStatus(ApkStatus status) { this.status = status; modified = true; }
    public float getProgress() { return progress; }
    public void setProgress(float progress) { this.progress = progress; modified = true; }
    public long getAnalyzedTime() { return analyzedTime; }
    public void setAnalyzedTime(long analyzedTime) { this.analyzedTime = analyzedTime; }

    /** A virus verdict from the analysis. */
    public boolean isVirus() {
        return virusName != null && virusName.length() > 0;
    }

    public boolean isRisky() {
        return flagged;
    }

    /** The MD5 of the file, read once. */
    public String getMd5() {
        if (md5 == null) {
            md5 = PackageUtils.getFileMd5(new java.io.File(path));
        }
        return md5;
    }

    public void setMd5(String md5) { this.md5 = md5; }

    /** Items are keyed by their file's path. */
    public String getKey() {
        return path;
    }

    public String getPath() {
        return path;
    }

    public String getVirusName() {
        return virusName;
    }
}
