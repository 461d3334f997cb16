/*
 * Fixed catalogue of risk kinds, each holding a drawableIndex value, the FragFactory screen to
 * open, a score, a level, and string and color resource IDs for its action, title and description.
 * Risk copies score and level at construction and loads title and description through the resource
 * IDs. Because enum constants are singletons, the setters here change that constant for the whole
 * process, for every later caller.
 */
package com.lorlebex.antivirus.data;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.ui.screen.FragFactory;

public enum RiskType {

    /**
     * Arguments run drawableIndex, screen, score, level, action string, color, title, description;
     * note that actionStr precedes color, unlike the field order. Only Virus (50), JunkFile (20),
     * Payment (20) and BrowserHistory (10) carry a nonzero score.
     */
    Virus(2130838136, FragFactory.AVFragment.VirusScreen, 50, 1, R.string.resolve_now, R.color.feature_red_danger, R.string.empty, R.string.risk_desc_risky_apps),
    JunkFile(2130838009, FragFactory.AVFragment.JunkScreen, 20, 3, R.string.boost, R.color.feature_red_danger, R.string.empty, R.string.risk_desc_junk),
    BrowserHistory(2130837953, FragFactory.AVFragment.BrowserHistoryScreen, 10, 2, R.string.Clean, R.color.feature_red_danger, R.string.browser_risk_title, R.string.risk_desc_browser),
    Payment(2130838082, FragFactory.AVFragment.PaymentScreen, 20, 2, R.string.resolve_now, R.color.feature_red_danger, R.string.empty, R.string.risk_desc_payment),
    NotBinding(2130837996, FragFactory.AVFragment.DeviceScreen, 0, 4, R.string.enable, R.color.feature_orange_risky, R.string.worry_about_phone_loss, R.string.risk_desc_not_binding),
    NotBackup(2130837940, FragFactory.AVFragment.BackupScreen, 0, 4, R.string.backup, R.color.feature_orange_risky, R.string.risk_title_backup, R.string.risk_desc_backup_2),
    WIFI(2130837959, FragFactory.AVFragment.WIFIScreen, 0, 4, R.string.change, R.color.feature_orange_risky, R.string.empty, R.string.risk_desc_wifi),
    OverLay(2130838134, FragFactory.AVFragment.UserUsageSettingScreen, 0, 4, R.string.enable, R.color.feature_orange_risky, R.string.overlay_access_app_usage_2, R.string.risk_desc_overlay_2),
    ResidualFile(2130838012, FragFactory.AVFragment.ResidualScreen, 0, 4, R.string.Clean, R.color.feature_orange_risky, R.string.fragment_title_residual, R.string.risk_desc_residual),
    /**
     * DebugMode and UnknownSource share the same first value and the same DebugModeScreen target,
     * and differ only in title and description.
     */
    DebugMode(2130838131, FragFactory.AVFragment.DebugModeScreen, 0, 4, R.string.disallow, R.color.feature_orange_risky, R.string.fragment_title_debug_mode, R.string.risk_desc_debug_mode),
    UnknownSource(2130838131, FragFactory.AVFragment.DebugModeScreen, 0, 4, R.string.disallow, R.color.feature_orange_risky, R.string.risk_title_unknown_source, R.string.risk_desc_unknown_source),
    /**
     * Root, HeartBleed and StageFright have no screen, so getAVFragment() returns null for them
     * and callers must handle that.
     */
    Root(2130838098, null, 0, 5, R.string.keep_me_protected, R.color.feature_orange_risky, R.string.risk_title_root, R.string.risk_desc_root),
    HeartBleed(2130837775, null, 0, 5, R.string.keep_me_protected, R.color.feature_orange_risky, R.string.risk_title_heartbleed, R.string.risk_desc_heartbleed),
    StageFright(2130838123, null, 0, 5, R.string.keep_me_protected, R.color.feature_orange_risky, R.string.risk_title_stagefright, R.string.risk_desc_stagefright),
    IDTheft(2130838005, FragFactory.AVFragment.IDTheftScreen, 0, 4, R.string.check, R.color.feature_orange_risky, R.string.risk_title_id_theft, R.string.risk_desc_id_theft),
    NotificationToggle(2130838061, FragFactory.AVFragment.NotificationSettingScreen, 0, 3, R.string.turn_on, R.color.feature_green_safe, R.string.notification_title_toggle, R.string.notification_content_risk_toggle),
    Grayware(2130837780, FragFactory.AVFragment.GraywareScreen, 0, 2, R.string.remove, R.color.feature_orange_risky, R.string.grayware_found, R.string.grayware_carriers),
    NAGrayware(2130837781, FragFactory.AVFragment.NAGraywareScreen, 0, 2, R.string.remove, R.color.feature_orange_risky, R.string.grayware_na_found, R.string.grayware_na_desc),
    SDRisk(2130838110, FragFactory.AVFragment.SDScanScreen, 0, 4, R.string.remove, R.color.feature_orange_risky, R.string.risk_title_sd_scan, R.string.risk_desc_sd_scan),
    /**
     * Levels span 0 (Adups) to 10 (QuadRooter); QuadRooter, BadKernel and Viruspedia share their
     * first value and color.
     */
    QuadRooter(2130838087, FragFactory.AVFragment.GoToGooglePlayScreen, 0, 10, R.string.check, R.color.bg_card_risk_watch_light, R.string.empty, R.string.risk_desc_quad_rooter),
    BadKernel(2130838087, FragFactory.AVFragment.BadKernel, 0, 7, R.string.check, R.color.bg_card_risk_watch_light, R.string.empty, R.string.risk_desc_bad_kernel),
    Viruspedia(2130838087, FragFactory.AVFragment.Viruspedia, 0, 7, R.string.check, R.color.bg_card_risk_watch_light, R.string.empty, R.string.risk_desc_viruspedia),
    Adups(2130837914, FragFactory.AVFragment.Adups, 0, 0, R.string.check_it_now, R.color.feature_orange_risky, R.string.fragment_adups_title, R.string.risk_desc_adups);

    private int drawableIndex;
    private FragFactory.AVFragment avFragment;
    private int score;
    private int riskTitle, riskDesc;
    private int level;
    /**
     * color and actionStr are public and non-final, so any caller can read or reassign them
     * directly without going through accessors.
     */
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
     * Changes the level for this constant everywhere; Risk objects already built keep the level
     * they copied.
     */
    public void setLevel(int level) {
        this.level = level;
    }

    public int getScore() {
        return score;
    }

    /**
     * Has the same process-wide effect for score; a Risk created after this call copies the new
     * value.
     */
    public void setScore(int score) {
        this.score = score;
    }

    public int getRiskTitle() {
        return riskTitle;
    }

    /**
     * Resource ID later resolved by Risk.loadTitle; replacing it affects only titles loaded
     * afterwards.
     */
    public void setRiskTitle(int riskTitle) {
        this.riskTitle = riskTitle;
    }

    public int getRiskDesc() {
        return riskDesc;
    }

    public void setRiskDesc(int riskDesc) {
        this.riskDesc = riskDesc;
    }

    /**
     * Stores each argument as given; a null avFragment is kept, and no value is checked here.
     */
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
