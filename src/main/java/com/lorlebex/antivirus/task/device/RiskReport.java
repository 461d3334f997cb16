/*
 * Mutable event that carries two groups of data in one type. The first is a risk summary: score,
 * range, ratio, label, title, message, summary and a completed flag. The second holds the fields
 * of a remote command reply. Every field is package-private and has plain accessors with no
 * checks, so numbers start at 0.0, booleans at false and strings at null until set. In the reply
 * group, action, altitude, locationDelta, wifiResult and reply have setters but no getters. Code
 * outside the package can therefore read only the device id, command, latitude and longitude from
 * that group.
 */
package com.lorlebex.antivirus.task.device;

import com.lorlebex.antivirus.b.a.BaseEvent2;

public class RiskReport extends BaseEvent2 {
    double score;
    /**
     * minValue and maxValue are stored next to score and ratio, but nothing here relates them;
     * ratio is never computed from the others.
     */
    double minValue;
    double maxValue;
    double ratio;
    String label;
    String title;
    String message;
    String summary;
    /**
     * Defaults to false; it is stored apart from the done flag that the tasks set through setDone.
     */
    boolean completed;

    public void setScore(double score) {
        this.score = score;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMinValue(double minValue) {
        this.minValue = minValue;
    }

    public void setMaxValue(double maxValue) {
        this.maxValue = maxValue;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public double getScore() {
        return score;
    }

    public double getRatio() {
        return ratio;
    }

    public double getMinValue() {
        return minValue;
    }

    public double getMaxValue() {
        return maxValue;
    }

    public String getLabel() {
        return label;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public boolean isCompleted() {
        return completed;
    }

    public RiskReport(String id) {
        super(id);
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    // The reply to a remote command (AntivirusUtils.postCommandReply), read by DeviceFragment.
    String origDevId;
    String action;
    String command;
    String wifiResult;
    double latitude;
    double longitude;
    double altitude;
    double locationDelta;
    boolean reply;

    public void setOrigDevId(String origDevId) {
        this.origDevId = origDevId;
    }

    /**
     * The getter name differs from the field: it returns origDevId, the value given to
     * setOrigDevId.
     */
    public String getDeviceId() {
        return origDevId;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public String getCommand() {
        return command;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public void setLocationDelta(double locationDelta) {
        this.locationDelta = locationDelta;
    }

    public void setWifiResult(String wifiResult) {
        this.wifiResult = wifiResult;
    }

    public void setReply(boolean reply) {
        this.reply = reply;
    }
}
