package com.lorlebex.antivirus.data;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.ui.screen.FragFactory;

/**
 * Arguments run drawableIndex, avFragment, score, level, actionStr, color, riskTitle, riskDesc.
 * actionStr comes before color, unlike the field order.
 */
public enum RiskType {

    /**
     * Only the first four constants carry a non-zero score.
     */
    Virus(2130838136, FragFactory.AVFragment.VirusScreen, 50, 1, 2131165991, R.color.feature_red_danger, 2131166434, 2131166097),
    JunkFile(2130838009, FragFactory.AVFragment.JunkScreen, 20, 3, 2131165454, R.color.feature_red_danger, 2131166434, 2131166087),
    BrowserHistory(2130837953, FragFactory.AVFragment.BrowserHistoryScreen, 10, 2, 2131165263, R.color.feature_red_danger, 2131165777, 2131166082),
    Payment(2130838082, FragFactory.AVFragment.PaymentScreen, 20, 2, 2131165991, R.color.feature_red_danger, 2131166434, 2131166093),
    NotBinding(2130837996, FragFactory.AVFragment.DeviceScreen, 0, 4, 2131165677, R.color.feature_orange_risky, 2131166378, 2131166090),
    NotBackup(2130837940, FragFactory.AVFragment.BackupScreen, 0, 4, 2131165441, R.color.feature_orange_risky, 2131166106, 2131166081),
    WIFI(2130837959, FragFactory.AVFragment.WIFIScreen, 0, 4, 2131165496, R.color.feature_orange_risky, 2131166434, 2131166102),
    OverLay(2130838134, FragFactory.AVFragment.UserUsageSettingScreen, 0, 4, 2131165677, R.color.feature_orange_risky, 2131165989, 2131166092),
    ResidualFile(2130838012, FragFactory.AVFragment.ResidualScreen, 0, 4, 2131165263, R.color.feature_orange_risky, 2131166095, 2131166089),
    DebugMode(2130838131, FragFactory.AVFragment.DebugModeScreen, 0, 4, 2131165660, R.color.feature_orange_risky, 2131165972, 2131166083),
    /**
     * Shares its drawable, fragment and action string with DebugMode.
     */
    UnknownSource(2130838131, FragFactory.AVFragment.DebugModeScreen, 0, 4, 2131165660, R.color.feature_orange_risky, 2131166112, 2131166101),
    /**
     * Root, HeartBleed and StageFright have no screen, so getAVFragment returns null for them.
     */
    Root(2130838098, null, 0, 5, 2131165827, R.color.feature_orange_risky, 2131166109, 2131166098),
    HeartBleed(2130837775, null, 0, 5, 2131165827, R.color.feature_orange_risky, 2131166107, 2131166085),
    StageFright(2130838123, null, 0, 5, 2131165827, R.color.feature_orange_risky, 2131166111, 2131166100),
    IDTheft(2130838005, FragFactory.AVFragment.IDTheftScreen, 0, 4, 2131165499, R.color.feature_orange_risky, 2131166108, 2131166086),
    NotificationToggle(2130838061, FragFactory.AVFragment.NotificationSettingScreen, 0, 3, 2131166279, R.color.feature_green_safe, 2131165964, 2131165940),
    Grayware(2130837780, FragFactory.AVFragment.GraywareScreen, 0, 2, 2131166054, R.color.feature_orange_risky, 2131165774, 2131165773),
    NAGrayware(2130837781, FragFactory.AVFragment.NAGraywareScreen, 0, 2, 2131166054, R.color.feature_orange_risky, 2131165776, 2131165775),
    SDRisk(2130838110, FragFactory.AVFragment.SDScanScreen, 0, 4, 2131166054, R.color.feature_orange_risky, 2131166110, 2131166099),
    QuadRooter(2130838087, FragFactory.AVFragment.GoToGooglePlayScreen, 0, 10, 2131165499, R.color.bg_card_risk_watch_light, 2131166434, 2131166094),
    BadKernel(2130838087, FragFactory.AVFragment.BadKernel, 0, 7, 2131165499, R.color.bg_card_risk_watch_light, 2131166434, 2131166462),
    Viruspedia(2130838087, FragFactory.AVFragment.Viruspedia, 0, 7, 2131165499, R.color.bg_card_risk_watch_light, 2131166434, 2131166463),
    Adups(2130837914, FragFactory.AVFragment.Adups, 0, 0, 2131165500, R.color.feature_orange_risky, 2131166459, 2131166461);

    private int drawableIndex;
    private FragFactory.AVFragment avFragment;
    private int score;
    /**
     * Risk passes these to Context.getString, so each must be a string resource id.
     */
    private int riskTitle, riskDesc;
    private int level;
    public int color;
    public int actionStr;

    public int getDrawableIndex() {
        return drawableIndex;
    }

    public FragFactory.AVFragment getAVFragment() {
        return avFragment;
    }

    public int getLevel() {
        return level;
    }

    /**
     * Setters change the shared constant for the whole process, which affects every Risk built
     * from it afterwards.
     */
    public void setLevel(int level) {
        this.level = level;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getRiskTitle() {
        return riskTitle;
    }

    public void setRiskTitle(int riskTitle) {
        this.riskTitle = riskTitle;
    }

    public int getRiskDesc() {
        return riskDesc;
    }

    public void setRiskDesc(int riskDesc) {
        this.riskDesc = riskDesc;
    }

    RiskType(int drawableIndex, FragFactory.AVFragment avFragment, int score, int level, int actionStr, int color, int riskTitle, int riskDesc) {
        this.drawableIndex = drawableIndex;
        this.avFragment = avFragment;
        this.score = score;
        this.level = level;
        this.actionStr = actionStr;
        this.color = color;
        this.riskTitle = riskTitle;
        this.riskDesc = riskDesc;
    }

}
