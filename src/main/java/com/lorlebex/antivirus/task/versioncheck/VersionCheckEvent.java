package com.lorlebex.antivirus.task.versioncheck;

import com.lorlebex.antivirus.b.a.BaseEvent2;

/**
 * Result of VersionCheckTask: the APK URL of a newer version, null when this one is the latest,
 * "" when the server could not be asked (then the check is not a success).
 */
public class VersionCheckEvent extends BaseEvent2 {
    private String updateUrl;

    public VersionCheckEvent(String key) {
        super(key);
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public String getDownloadUrl() {
        return updateUrl;
    }

    public boolean hasUpdate() {
        return updateUrl != null && !updateUrl.isEmpty();
    }

    public boolean hasNewVersion() {
        return hasUpdate();
    }

    public boolean isLatestVersion() {
        return updateUrl == null;
    }
}
