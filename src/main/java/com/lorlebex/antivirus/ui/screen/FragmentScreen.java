/*
 * A registry of every screen the app can show: each constant pairs a title, the BaseScreenFragment
 * subclass that renders it and a name reported to analytics. fragmentTag serves as both the
 * toolbar title and the key that getAVFragmentFromTag and getNewScreenName match on, and fragments
 * return it from getFragmentTag. Titles are read from string resources through
 * AntivirusApp.getAppContext() when the enum class first loads, so the application context must
 * exist before any code touches FragmentScreen. Ordinals are passed between activities as screen
 * indices, so adding or reordering constants changes which screen an index opens.
 */
package com.lorlebex.antivirus.ui.screen;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.utils.AppDataHelper;
import com.lorlebex.antivirus.ui.screen.level2.AdWallFragment;
import com.lorlebex.antivirus.ui.screen.level2.AdupsFragment;
import com.lorlebex.antivirus.ui.screen.level2.AppBackupArchivedFragment;
import com.lorlebex.antivirus.ui.screen.level2.AppBackupFragment;
import com.lorlebex.antivirus.ui.screen.level2.AppBackupUpgradeFragment;
import com.lorlebex.antivirus.ui.screen.level2.AppLockFragment;
import com.lorlebex.antivirus.ui.screen.level2.BackupFragment;
import com.lorlebex.antivirus.ui.screen.level2.BadKernelFragment;
import com.lorlebex.antivirus.ui.screen.level2.BrowserHistoryFragment;
import com.lorlebex.antivirus.ui.screen.level2.DebugModeFragment;
import com.lorlebex.antivirus.ui.screen.level2.GooglePlayRedirectFragment;
import com.lorlebex.antivirus.ui.screen.level2.GraywareFragment;
import com.lorlebex.antivirus.ui.screen.level2.LoginFragment;
import com.lorlebex.antivirus.ui.screen.level2.MyAccountFragment;
import com.lorlebex.antivirus.ui.screen.level2.NAGraywareFragment;
import com.lorlebex.antivirus.ui.screen.level2.PurchaseFragment;
import com.lorlebex.antivirus.ui.screen.level2.ResidualFilesFragment;
import com.lorlebex.antivirus.ui.screen.level2.UsageAccessFragment;
import com.lorlebex.antivirus.ui.screen.level2.ViruspediaFragment;
import com.lorlebex.antivirus.ui.screen.level2.WifiFragment;
import com.lorlebex.antivirus.ui.screen.level3.AboutFragment;
import com.lorlebex.antivirus.ui.screen.level3.AppLockSettingsFragment;
import com.lorlebex.antivirus.ui.screen.level3.AppLockVerifyPatternFragment;
import com.lorlebex.antivirus.ui.screen.level3.EulaFragment;
import com.lorlebex.antivirus.ui.screen.level3.ForgotPasswordFragment;
import com.lorlebex.antivirus.ui.screen.level3.GoogleAccountResetFragment;
import com.lorlebex.antivirus.ui.screen.level3.PrivacyPolicyFragment;
import com.lorlebex.antivirus.ui.screen.level3.ResetPasswordFragment;
import com.lorlebex.antivirus.ui.screen.level3.SignUpFragment;

public enum FragmentScreen {

    /**
     * The arguments are, in order, the title (stored as fragmentTag), the fragment class and the
     * analytics name; the tag comes first and the analytics name last.
     */
    SplashScreen(AntivirusApp.getAppContext().getString(R.string.title_splash_screen), SplashFragment.class, "Splash"),
    SpinScreen(AntivirusApp.getAppContext().getString(R.string.title_spin_screen), SpinScreenFragment2.class, "First Time Loading"),
    ScanScreen(AntivirusApp.getAppContext().getString(R.string.title_scan_screen), AvScanFragment.class, "Scan"),
    RiskScreen(AntivirusApp.getAppContext().getString(R.string.title_risk_screen), RiskFragment.class, "Home"),
    BackupScreen(AntivirusApp.getAppContext().getString(R.string.title_backup_screen), BackupFragment.class, "B&R"),

    LoginScreen(AntivirusApp.getAppContext().getString(R.string.title_login_screen), LoginFragment.class, "Login"),
    SignUpScreen(AntivirusApp.getAppContext().getString(R.string.title_signup_screen), SignUpFragment.class, "Sign Up"),

    /**
     * AVUpdateFragment returns this title from getFragmentTag, so the toolbar shows it and
     * TrackedFragment reports "AV Update".
     */
    AVUpdateScreen(AntivirusApp.getAppContext().getString(R.string.title_av_update_screen), AVUpdateFragment.class, "AV Update"),
    VirusScreen(AntivirusApp.getAppContext().getString(R.string.title_virus_screen), com.lorlebex.antivirus.ui.screen.level2.VirusScreenFragment.class, "Risky Apps"),
    ForgotPasswordScreen(AntivirusApp.getAppContext().getString(R.string.forgot_password), ForgotPasswordFragment.class, "Forget Password"),
    JunkScreen(AntivirusApp.getAppContext().getString(R.string.title_junk_screen), com.lorlebex.antivirus.ui.screen.level2.JunkScreenFragment.class, "Boost"),
    BrowserHistoryScreen(AntivirusApp.getAppContext().getString(R.string.title_browser_history), BrowserHistoryFragment.class, "Browser History"),
    PaymentScreen(AntivirusApp.getAppContext().getString(R.string.title_payment_screen), com.lorlebex.antivirus.ui.screen.level2.PaymentScreenFragment.class, "Payment Sec"),
    NewsScreen(AntivirusApp.getAppContext().getString(R.string.title_news_screen), NewsFragment.class, "News"),
    DeviceScreen(AntivirusApp.getAppContext().getString(R.string.title_device_screen), com.lorlebex.antivirus.ui.screen.level2.DeviceScreenFragment.class, "Find Device"),
    WIFIScreen(AntivirusApp.getAppContext().getString(R.string.title_wifi_screen), WifiFragment.class, "WIFI Security"),
    MyAccountScreen(AntivirusApp.getAppContext().getString(R.string.title_myaccount_screen), MyAccountFragment.class, "Account"),
    SettingScreen(AntivirusApp.getAppContext().getString(R.string.title_setting_screen), com.lorlebex.antivirus.ui.screen.level2.SettingScreenFragment.class, "Settings"),
    /**
     * This screen reuses both the title and the analytics name of SettingScreen; if the two tag
     * Strings are the same object, lookups by tag resolve to SettingScreen because it is declared
     * first.
     */
    NotificationSettingScreen(AntivirusApp.getAppContext().getString(R.string.title_setting_screen), com.lorlebex.antivirus.ui.screen.level3.NotificationSettingsFragment.class, "Settings"),
    AboutScreen(AntivirusApp.getAppContext().getString(R.string.title_about_screen), AboutFragment.class, "About"),
    ResidualScreen(AntivirusApp.getAppContext().getString(R.string.title_residual_screen), ResidualFilesFragment.class, "Junk Files"),
    DebugModeScreen(AntivirusApp.getAppContext().getString(R.string.title_debugmode_screen), DebugModeFragment.class, "Unknown Sources"),
    AppManagerScreen(AntivirusApp.getAppContext().getString(R.string.title_appmanager_screen), com.lorlebex.antivirus.ui.screen.level2.FragmentAppManager.class, "App Manager"),
    EULAScreen(AntivirusApp.getAppContext().getString(R.string.eula), EulaFragment.class, "EULA"),
    PrivacyPolicyScreen(AntivirusApp.getAppContext().getString(R.string.privacy_policy), PrivacyPolicyFragment.class, "Privacy Policy"),
    FragmentAdWallScreen(AntivirusApp.getAppContext().getString(R.string.fragment_adwall_title), AdWallFragment.class, "AdWall"),
    IDTheftScreen(AntivirusApp.getAppContext().getString(R.string.title_idtheft_screen), com.lorlebex.antivirus.ui.screen.level2.IdTheftFragment.class, "ID Check"),

    /**
     * This constant and the three after it report "App Manager", as AppManagerScreen does, so all
     * five share one analytics name.
     */
    AppBackupManagerScreen(AntivirusApp.getAppContext().getString(R.string.title_appbackup_manager), com.lorlebex.antivirus.ui.screen.level2.AppBackupFragment.class, "App Manager"),
    AppBackupListScreen(AntivirusApp.getAppContext().getString(R.string.title_appbackup_screen), com.lorlebex.antivirus.ui.screen.level2.AppBackupFragment2.class, "App Manager"),
    AppBackupArchivedScreen(AntivirusApp.getAppContext().getString(R.string.title_appbackup_archived_screen), AppBackupArchivedFragment.class, "App Manager"),
    /**
     * This has the same title as AppBackupArchivedScreen but a different fragment class.
     */
    AppBackupArchivedNeedProScreen(AntivirusApp.getAppContext().getString(R.string.title_appbackup_archived_screen), AppBackupUpgradeFragment.class, "App Manager"),

    GraywareScreen(AntivirusApp.getAppContext().getString(R.string.title_grayware_screen), GraywareFragment.class, "Grayware"),
    NAGraywareScreen(AntivirusApp.getAppContext().getString(R.string.title_na_grayware_screen), NAGraywareFragment.class, "Grayware NA"),
    SDScanScreen(AntivirusApp.getAppContext().getString(R.string.title_sdscan_screen), com.lorlebex.antivirus.ui.screen.level2.VirusScanFragment.class, "SD Scan"),

    ScanResultScreen(AntivirusApp.getAppContext().getString(R.string.title_scan_result_screen), ScanResultFragment.class, "Scan Results"),

    /**
     * It reuses the DebugModeScreen title with a separate analytics name.
     */
    UserUsageSettingScreen(AntivirusApp.getAppContext().getString(R.string.title_debugmode_screen), UsageAccessFragment.class, "User usage setting"),

    InAppPurchaseScreen(AntivirusApp.getAppContext().getString(R.string.title_upgrade_screen), PurchaseFragment.class, "Upgrade"),

    /**
     * This renders AppBackupFragment, the same class as AppBackupManagerScreen, under its own
     * title and analytics name.
     */
    IgnoredListScreen(AntivirusApp.getAppContext().getString(R.string.title_ignored_list_screen), AppBackupFragment.class, "Ignored List"),

    /**
     * The tutorial, Google Play redirect and app lock pattern and pin screens use fixed English
     * strings instead of resources, so these titles stay the same in every language.
     */
    TutorialScreen1("Tutorial 1", TutorialFragment1.class, "Tutorial 1"),
    TutorialScreen2("Tutorial 2", TutorialFragment2.class, "Tutorial 2"),
    TutorialScreen3("Tutorial 3", TutorialLastPageFragment.class, "Tutorial 3"),


    GoToGooglePlayScreen("Go to Google Play", GooglePlayRedirectFragment.class, "Go to Google Play"),

    /**
     * BadKernel, Viruspedia and Adups use one resource string as both title and analytics name, so
     * the name they report follows the device language.
     */
    BadKernel(AntivirusApp.getAppContext().getString(R.string.sec_pin_lock_ttl),
            BadKernelFragment.class,
            AntivirusApp.getAppContext().getString(R.string.sec_pin_lock_ttl)),

    AppLockSetPattern("Set Pattern", com.lorlebex.antivirus.ui.screen.level3.AppLockSetPatternFragment.class, "Set Pattern"),

    AppLockSetPinCode("Set Pin Code", com.lorlebex.antivirus.ui.screen.level3.AppLockSetPinFragment.class, "Set Pin Code"),

    AppLockMainScreen(AntivirusApp.getAppContext().getString(R.string.sec_app_lock_ttl),
            AppLockFragment.class,
            "App Lock"),

    AppLockSettingsScreen(AntivirusApp.getAppContext().getString(R.string.fragment_adwall_app_lock_settings),
            AppLockSettingsFragment.class,
            "App Lock Settings"),

    AppLockFirstTimeScreen(AntivirusApp.getAppContext().getString(R.string.sec_app_lock_ttl),
            com.lorlebex.antivirus.ui.screen.level2.AppLockSelectFragment.class,
            "App Lock"),

    AppLockVerifyPatternScreen("Verify Password",
            AppLockVerifyPatternFragment.class,
            "Verify Pattern"),

    AppLockVerifyPinCodeScreen("Verify Pin Code",
            com.lorlebex.antivirus.ui.screen.level3.PinCodeFragment.class,
            "Verify Pin Code"),

    AppLockResetPasswordSettingScreen(AntivirusApp.getAppContext().getString(R.string.sec_app_lock_ttl),
            com.lorlebex.antivirus.ui.screen.level3.AppLockResetPasswordSettingFragment.class,
            "App Lock Forget Password Setting"),

    AppLockResetPasswordScreen(AntivirusApp.getAppContext().getString(R.string.select_reset_mode),
            ResetPasswordFragment.class,
            "App Lock Reset Password"),

    AppLockResetPasswordScreenGoogleAccount(AntivirusApp.getAppContext().getString(R.string.select_reset_mode),
            GoogleAccountResetFragment.class,
            "App Lock Reset Password Google"),

    AppLockResetPasswordScreenGoogleAccountOauth2(AntivirusApp.getAppContext().getString(R.string.select_reset_mode),
            com.lorlebex.antivirus.ui.screen.level3.AppLockResetPasswordOauth2Fragment.class,
            "App Lock Reset Password Google2"),

    Viruspedia(AntivirusApp.getAppContext().getString(R.string.viruspedia),
            ViruspediaFragment.class,
            AntivirusApp.getAppContext().getString(R.string.viruspedia)),

    Adups(AntivirusApp.getAppContext().getString(R.string.adups),
            AdupsFragment.class,
            AntivirusApp.getAppContext().getString(R.string.adups));

    /**
     * Both name fields are public and not final, so assigning one changes what every lookup and
     * every fragment using the constant sees from then on.
     */
    public String fragmentTag;
    public String gaScreenName;
    /**
     * The bound limits every entry to BaseScreenFragment subclasses.
     */
    Class<? extends BaseScreenFragment> fragmentClass;

    /**
     * The constructor only assigns fields; it runs once per constant while the enum initializes.
     */
    FragmentScreen(String fragmentTag, Class<? extends BaseScreenFragment> fragmentClass, String gaScreenName) {
        this.fragmentTag = fragmentTag;
        this.fragmentClass = fragmentClass;
        this.gaScreenName = gaScreenName;
    }

    /**
     * Scans the constants in declaration order and returns the first whose fragmentTag is the same
     * String object as tag, compared with == rather than equals. It returns null when none
     * matches, including for a null tag. For example, FragmentScreen.AVUpdateScreen.fragmentTag
     * itself matches AVUpdateScreen, but an equal String built by concatenation does not.
     */
    public static FragmentScreen getAVFragmentFromTag(String tag) {
        for (FragmentScreen screen : FragmentScreen.values()) {
            if (screen.fragmentTag == tag) {
                return screen;
            }
        }
        return null;
    }

    /**
     * Maps a tag to the name that TrackedFragment reports. A matching constant, found by the same
     * identity rule as getAVFragmentFromTag, gives its gaScreenName, except that RiskScreen
     * depends on the stored score. An unmatched "FragmentDrawer", or any tag containing
     * "ActivityLevel", gives the empty string, which TrackedFragment skips. Any other unmatched
     * tag is returned unchanged.
     */
    public static String getNewScreenName(String tag) {
        for (FragmentScreen screen : FragmentScreen.values()) {
            if (screen.fragmentTag == tag) {
                // This is the same text as SpinScreen's own gaScreenName.
                if (screen == FragmentScreen.SpinScreen) {
                    return "First Time Loading";
                }

                if (screen == FragmentScreen.RiskScreen) {
                    // user_score defaults to 0 when the preference was never written, which
                    // reports "Scan Results"; for example, 99 gives "Scan Results" and 100 gives
                    // "Home".
                    if (AppDataHelper.getIntPref("user_score", 0) < 100) {
                        return "Scan Results";
                    } else {
                        return "Home";
                    }
                }

                if (screen == FragmentScreen.AppManagerScreen || screen == FragmentScreen.AppBackupManagerScreen ||
                        screen == FragmentScreen.AppBackupArchivedScreen || screen == FragmentScreen.AppBackupListScreen) {
                    return screen.gaScreenName;
                }

                return screen.gaScreenName;
            }
        }
        // This is reached only when no constant matched, so tag must be non-null here or equals
        // throws NullPointerException.
        if (tag.equals("FragmentDrawer")) {
            return "";
        }

        if (tag.contains("ActivityLevel")) {
            return "";
        }
        // An unknown tag passes through, so a fragment whose tag is not in this enum is reported
        // under its own tag.
        return tag;
    }
}
