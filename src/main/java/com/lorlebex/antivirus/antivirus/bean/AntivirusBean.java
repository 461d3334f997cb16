package com.lorlebex.antivirus.antivirus.bean;

import org.litepal.crud.DataSupport;

/**
 * A row of the threat list: a found app (type 1) or a summary card (type 2). Saved rows are the
 * apps the user chose to ignore.
 */
public class AntivirusBean extends DataSupport {
    private int type;
    private String packageName;
    private String appName;
    private String virusName;
    private String statusDetail;
    private String statusShort;
    private long size;
    private int score;
    private boolean selected;
    private boolean hasTop;
    private boolean hasVirus;
    private boolean virusLast;
    private String up;
    private String down;
    private int image;
    private int backgroudn;

    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getPackageName() { return packageName; }
    public void setPackageName(String packageName) { this.packageName = packageName; }
    public String getAppName() { return appName; }
    public void setAppName(String appName) { this.appName = appName; }
    public String getVirusName() { return virusName; }
    public void setVirusName(String virusName) { this.virusName = virusName; }
    public String getStatusDetail() { return statusDetail; }
    public void setStatusDetail(String statusDetail) { this.statusDetail = statusDetail; }
    public String getStatusShort() { return statusShort; }
    public void setStatusShort(String statusShort) { this.statusShort = statusShort; }
    public long getSize() { return size; }
    public void setSize(long size) { this.size = size; }
    public int getScore() { return score; }
    public void setScore(int score) { this.score = score; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
    public boolean isHasTop() { return hasTop; }
    public void setHasTop(boolean hasTop) { this.hasTop = hasTop; }
    public boolean isHasVirus() { return hasVirus; }
    public void setHasVirus(boolean hasVirus) { this.hasVirus = hasVirus; }
    public boolean isVirusLast() { return virusLast; }
    public void setVirusLast(boolean virusLast) { this.virusLast = virusLast; }
    public String getUp() { return up; }
    public void setUp(String up) { this.up = up; }
    public String getDown() { return down; }
    public void setDown(String down) { this.down = down; }
    public int getImage() { return image; }
    public void setImage(int image) { this.image = image; }
    public int getBackgroudn() { return backgroudn; }
    public void setBackgroudn(int backgroudn) { this.backgroudn = backgroudn; }
}
