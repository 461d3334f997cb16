/*
 * One detected risk built from a RiskType: the constructor copies the type's score and level,
 * loads its description through the application context and starts it ALIVE at the current time;
 * afterwards the fields change independently of the type.
 */
package com.lorlebex.antivirus.data;

import com.lorlebex.antivirus.AntivirusApp;

public class Risk {

    private RiskType riskType;
    private int score;
    private String extraInfo;
    private String description;
    private int level;
    private RiskState state;

    private long timestamp;

    public Risk(RiskType riskType) {
        this(riskType, "");
    }

    /**
     * Needs a non-null riskType and a ready AntivirusApp context; later changes to the enum's
     * score or level do not reach this copy.
     */
    public Risk(RiskType riskType, String info) {
        this.riskType = riskType;
        this.score = riskType.getScore();
        this.extraInfo = info;
        this.description = loadDescription(riskType);
        this.level = riskType.getLevel();

        this.state = RiskState.ALIVE;
        this.timestamp = System.currentTimeMillis();
    }

    private String loadDescription(RiskType riskType) {
        return AntivirusApp.getAppContext().getString(riskType.getRiskDesc());
    }

    private String loadTitle(RiskType riskType) {
        return AntivirusApp.getAppContext().getString(riskType.getRiskTitle());
    }

    /**
     * Leaves every field at its default, with riskType and state null, so set the type before
     * calling toString, prependTitle or refreshDescription.
     */
    public Risk() {
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public RiskType getRiskType() {
        return riskType;
    }

    public void setRiskType(RiskType riskType) {
        this.riskType = riskType;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    /**
     * Overwrites extraInfo rather than prefixing it: title "3" gives "3 " plus the type's title
     * string, and an empty title gives the title string alone; title must be non-null.
     */
    public void prependTitle(String title) {
        if (title.length() > 0) {
            this.extraInfo = title + " " + loadTitle(riskType);
        } else {
            this.extraInfo = loadTitle(riskType);
        }
    }

    public String getDescription() {
        return description;
    }

    /**
     * Reloads the description from the current riskType, dropping any text set through
     * setDescription.
     */
    public void refreshDescription(String s) {
        this.description = loadDescription(riskType);
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setState(RiskState state) {
        this.state = state;
    }

    public RiskState getState() {
        return this.state;
    }

    @Override
    public String toString() {
        return riskType.name() + " " + score + " " + extraInfo + " " + description + " " +
                level + " " +
                state + " " +
                timestamp;
    }

    public enum RiskState {
        ALIVE,
        RESOLVED,
        IGNORED
    }

    // Other spellings callers use: type = riskType, title = extraInfo, time = timestamp.
    public RiskType getType() { return riskType; }
    /**
     * Swaps only the type; score, level and description keep the old type's values until they are
     * set or refreshed.
     */
    public void setType(RiskType type) { this.riskType = type; }
    public String getTitle() { return extraInfo; }
    public void setTitle(String title) { this.extraInfo = title; }
    public long getTime() { return timestamp; }
    public void setTime(long time) { this.timestamp = time; }
    public void setDescription(String description) { this.description = description; }
}
