package com.lorlebex.antivirus.data;

import android.graphics.drawable.Drawable;

import com.lorlebex.sdk.data.AppCertificate;
import com.lorlebex.sdk.data.AppInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Apps are equal by package name alone, while ordering uses the priority through compareRank().
 */
public class NewAppInfo extends AppInfo implements Comparable {

    private boolean whitelisted;
    private String path;
    private boolean checked;
    private Drawable icon;
    private boolean trusted;
    private String category;
    private boolean flagged;
    private boolean hidden;
    private long lastUpdate;
    private int count;
    private int rank;
    private int status;

    /**
     * Throws ClassCastException for anything that is not an AppInfo.
     */
    @Override
    public int compareTo(Object another) {
        return compareRank((AppInfo) another);
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    /**
     * The bound is inclusive: a priority of 8 counts when the app is not trusted.
     */
    public boolean isHighRiskUntrusted() {
        return getPriority() >= 8 && !trusted;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isTrusted() {
        return trusted;
    }

    public void setTrusted(boolean trusted) {
        this.trusted = trusted;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) { this.hidden = hidden; }

    public boolean isFlagged() {
        return flagged;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    public boolean isWhitelisted() {
        return whitelisted;
    }

    public void setWhitelisted(boolean whitelisted) {
        this.whitelisted = whitelisted;
    }

    private String[] permissions;

    public String[] getPermissions() {
        return permissions != null ? permissions : super.getPermissions();
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) { this.category = category; }

    public NewAppInfo(String path, String packageName) {
        // Forwards an empty category string to the three-argument constructor.
        this(path, packageName, "");
    }

    public NewAppInfo(String path, String packageName, String category) {
        super(packageName);
        this.path = path;
        setCategory(category);
        flagged = false;
        whitelisted = false;
    }

    public String getPath() {
        return path;
    }
    public void setPath(String path) { this.path = path; }

    /**
     * The prefix match is case-sensitive; a null D() or any other prefix yields false.
     */
    public boolean isMalicious() {
        String virusname = getVirusName();

        if (virusname != null && (virusname.startsWith("Trojan") || virusname.startsWith("Virus")
                || virusname.startsWith("Worm"))) {
            return true;
        }
        return false;
    }

    @Override
    public String toString() {
        // A null legit state prints an empty legit field.
        return "AppInfo [pn=" + getPackageName() + ", virus=" + getVirusName() + ", trusted="
                + trusted + ", md5=" + getMd5() +", score=" + getPriority() + ", certificates=" + certificatesToString()
                + ", legit=" + (getLegitState() != null ? getLegitState().getCause() : "") +  ", lastUpdate=" + getLastUpdate() + "]";
    }

    /**
     * Returns "" when getCertificates() is null or iteration throws; null entries add nothing.
     */
    public String certificatesToString() {
        try {
            StringBuffer sb = new StringBuffer();
            if(getCertificates() != null) {
                for (AppCertificate cert : getCertificates()) {
                    sb.append(cert == null ? "" : cert.toString());
                }
                return sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Holds only md5 and appname. If a put throws, keys added before it stay. With org.json, a
     * null value leaves its key out.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("md5", getMd5());
            json.put("appname", getPackageName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Puts higher priority first. For example, this at 9 against 5 gives 5 - 9 = -4, so this comes
     * first. Distinct apps with equal priority compare as 0, so a sorted set keeps only one of them.
     * Differences must fit in an int.
     */
    @Override
    public int compareRank(AppInfo another) {
        if (this == another) {
            return 0;
        } else {
            return another.getPriority() - this.getPriority();
        }
    }

    /**
     * Matches only NewAppInfo instances; this.getPackageName() must not be null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof NewAppInfo)) {
            return false;
        }
        NewAppInfo other = (NewAppInfo) o;
        return this.getPackageName().equals(other.getPackageName());
    }

    /**
     * Hashes the package name alone to stay consistent with equals.
     */
    @Override
    public int hashCode() {
        return getPackageName().hashCode();
    }

    public long getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    // The SDK record's permissions (the data store's summary), which getPermissions() above returns
    // when this class's own field is unset.
    public String[] getSummary() { return super.getPermissions(); }

    public int getStatus() { return status; }

    public void setStatus(int status) { this.status = status; }
}
