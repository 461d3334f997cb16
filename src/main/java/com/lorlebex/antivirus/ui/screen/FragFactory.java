/*
 * Maps screen indexes and titles to fragment classes and analytics screen names through the
 * AVFragment enum. createFragment turns an index, usually an enum ordinal passed in an intent,
 * into a new fragment by reflection. That makes the enum's declaration order the numbering other
 * screens depend on. Each constant carries a display tag, mostly read from string resources when
 * the enum class loads, plus a fragment class and an analytics name. getAVFragmentFromTag and
 * getNewScreenName look constants up by tag, and getInstance keeps one factory together with the
 * first activity it was given.
 */
package com.lorlebex.antivirus.ui.screen;

import android.support.v7.app.ActionBarActivity;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.ui.screen.level2.AdupsFragment;
import com.lorlebex.antivirus.ui.screen.level2.AppBackupArchivedFragment;
import com.lorlebex.antivirus.ui.screen.level2.BadKernelFragment;
import com.lorlebex.antivirus.ui.screen.level2.FragmentAppManager;
import com.lorlebex.antivirus.ui.screen.level2.IdTheftFragment;
import com.lorlebex.antivirus.ui.screen.level2.IgnoredListFragment;
import com.lorlebex.antivirus.ui.screen.level2.PurchaseFragment;
import com.lorlebex.antivirus.ui.screen.level2.JunkScreenFragment;
import com.lorlebex.antivirus.ui.screen.level2.LoginFragment;
import com.lorlebex.antivirus.ui.screen.level2.MyAccountFragment;
import com.lorlebex.antivirus.ui.screen.level2.NAGraywareFragment;
import com.lorlebex.antivirus.ui.screen.level2.PaymentScreenFragment;
import com.lorlebex.antivirus.ui.screen.level2.ResidualFilesFragment;
import com.lorlebex.antivirus.ui.screen.level2.VirusScanFragment;
import com.lorlebex.antivirus.ui.screen.level2.SettingScreenFragment;
import com.lorlebex.antivirus.ui.screen.level2.UsageAccessFragment;
import com.lorlebex.antivirus.ui.screen.level2.VirusScreenFragment;
import com.lorlebex.antivirus.ui.screen.level2.ViruspediaFragment;
import com.lorlebex.antivirus.ui.screen.level2.WifiFragment;
import com.lorlebex.antivirus.ui.screen.level3.ResetPasswordFragment;
import com.lorlebex.antivirus.ui.screen.level3.GoogleAccountResetFragment;
import com.lorlebex.antivirus.ui.screen.level3.AppLockResetPasswordOauth2Fragment;
import com.lorlebex.antivirus.ui.screen.level3.AppLockResetPasswordSettingFragment;
import com.lorlebex.antivirus.ui.screen.level3.AppLockSetPinFragment;
import com.lorlebex.antivirus.ui.screen.level3.AppLockSettingsFragment;
import com.lorlebex.antivirus.ui.screen.level3.AppLockVerifyPatternFragment;
import com.lorlebex.antivirus.utils.AppDataHelper;

public class FragFactory {
    /**
     * Created on the first getInstance call and kept for as long as the class is loaded.
     */
    private static FragFactory instance = null;

    /**
     * Static and set only on the first getInstance call; later calls with a different activity
     * leave it unchanged.
     */
    static ActionBarActivity activity;

    public static FragFactory getInstance(ActionBarActivity actionBarActivity) {

        // Only the first call creates the factory and records the activity; for example, calling
        // with activity A and then with B keeps A.
        if (instance == null) {
            instance = new FragFactory();
            activity = actionBarActivity;

        }
        return instance;
    }


    public static BaseScreenFragment createFragment(int index) {
        // The index must be a valid ordinal. Any value outside 0 to values().length - 1 throws
        // ArrayIndexOutOfBoundsException before a fragment is made.
        AVFragment fragmentEnum = AVFragment.values()[index];

        try {
            // newInstance needs an accessible no-argument constructor on the fragment class. If
            // instantiation fails, the exception is printed and null is returned, so callers must
            // handle null.
            return (BaseScreenFragment) fragmentEnum.fragmentClass
                    .newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Ordinals are passed between screens as fragment indexes, so inserting or reordering
     * constants shifts every index after that point. Tags are resolved through
     * AntivirusApp.getAppContext() when the enum is first used, so the application context must
     * exist before any code touches AVFragment.
     */
    public enum AVFragment {
        SplashScreen(AntivirusApp.getAppContext().getString(R.string.tv_splash_screen), SplashFragment.class, "Splash"),
        SpinScreen(AntivirusApp.getAppContext().getString(R.string.tv_spin_screen), SpinScreenFragment2.class, "First Time Loading"),
        ScanScreen(AntivirusApp.getAppContext().getString(R.string.tv_scan_screen), AvScanFragment.class, "Scan"),
        RiskScreen(AntivirusApp.getAppContext().getString(R.string.tv_risk_screen), RiskFragment.class, "Home"),
        BackupScreen(AntivirusApp.getAppContext().getString(R.string.tv_backup_screen), com.lorlebex.antivirus.ui.screen.level2.BackupFragment.class, "B&R"),
        LoginScreen(AntivirusApp.getAppContext().getString(R.string.tv_login_screen), LoginFragment.class, "Login"),
        SignUpScreen(AntivirusApp.getAppContext().getString(R.string.tv_sign_up_screen), com.lorlebex.antivirus.ui.screen.level3.SignUpFragment.class, "Sign Up"),
        AVUpdateScreen(AntivirusApp.getAppContext().getString(R.string.tv_avupdate_screen), AVUpdateFragment.class, "AV Update"),
        VirusScreen(AntivirusApp.getAppContext().getString(R.string.tv_virus_screen), VirusScreenFragment.class, "Risky Apps"),
        ForgotPasswordScreen(AntivirusApp.getAppContext().getString(R.string.tv_forgot_password_screen), com.lorlebex.antivirus.ui.screen.level3.ForgotPasswordFragment.class, "Forget Password"),
        JunkScreen(AntivirusApp.getAppContext().getString(R.string.tv_junk_screen), JunkScreenFragment.class, "Boost"),
        BrowserHistoryScreen(AntivirusApp.getAppContext().getString(R.string.tv_browser_history_screen), com.lorlebex.antivirus.ui.screen.level2.BrowserHistoryFragment.class, "Browser History"),
        PaymentScreen(AntivirusApp.getAppContext().getString(R.string.tv_payment_screen), PaymentScreenFragment.class, "Payment Sec"),
        NewsScreen(AntivirusApp.getAppContext().getString(R.string.tv_news_screen), NewsFragment.class, "News"),
        DeviceScreen(AntivirusApp.getAppContext().getString(R.string.tv_device_screen), com.lorlebex.antivirus.ui.screen.level2.DeviceScreenFragment.class, "Find Device"),
        WIFIScreen(AntivirusApp.getAppContext().getString(R.string.tv_wifi_screen), WifiFragment.class, "WIFI Security"),
        MyAccountScreen(AntivirusApp.getAppContext().getString(R.string.tv_my_account_screen), MyAccountFragment.class, "Account"),
        SettingScreen(AntivirusApp.getAppContext().getString(R.string.tv_setting_screen), SettingScreenFragment.class, "Settings"),
        /**
         * Uses the same tag resource as SettingScreen. Lookups scan in declaration order and stop
         * at the first match, so a tag that matches both resolves to SettingScreen.
         */
        NotificationSettingScreen(AntivirusApp.getAppContext().getString(R.string.tv_setting_screen), com.lorlebex.antivirus.ui.screen.level3.NotificationSettingsFragment.class, "Settings"),
        AboutScreen(AntivirusApp.getAppContext().getString(R.string.tv_about_screen), com.lorlebex.antivirus.ui.screen.level3.AboutFragment.class, "About"),
        ResidualScreen(AntivirusApp.getAppContext().getString(R.string.tv_residual_screen), ResidualFilesFragment.class, "Junk Files"),
        DebugModeScreen(AntivirusApp.getAppContext().getString(R.string.tv_debug_screen), com.lorlebex.antivirus.ui.screen.level2.DebugModeFragment.class, "Unknown Sources"),
        AppManagerScreen(AntivirusApp.getAppContext().getString(R.string.tv_app_manager_screen), FragmentAppManager.class, "App Manager"),
        EULAScreen(AntivirusApp.getAppContext().getString(R.string.tv_eula_screen), com.lorlebex.antivirus.ui.screen.level3.EulaFragment.class, "EULA"),
        PrivacyPolicyScreen(AntivirusApp.getAppContext().getString(R.string.tv_privacy_policy_screen), com.lorlebex.antivirus.ui.screen.level3.PrivacyPolicyFragment.class, "Privacy Policy"),
        FragmentAdWallScreen(AntivirusApp.getAppContext().getString(R.string.tv_adwall_screen), com.lorlebex.antivirus.ui.screen.level2.AdWallFragment.class, "AdWall"),
        IDTheftScreen(AntivirusApp.getAppContext().getString(R.string.tv_idcheck_screen), IdTheftFragment.class, "ID Check"),
        AppBackupManagerScreen(AntivirusApp.getAppContext().getString(R.string.tv_appbackmanager_screen), com.lorlebex.antivirus.ui.screen.level2.AppBackupFragment.class, "App Manager"),
        AppBackupListScreen(AntivirusApp.getAppContext().getString(R.string.activity_app_manager), com.lorlebex.antivirus.ui.screen.level2.AppBackupFragment2.class, "App Manager"),
        AppBackupArchivedScreen(AntivirusApp.getAppContext().getString(R.string.tv_appbackmanager_archived_screen), AppBackupArchivedFragment.class, "App Manager"),

        /**
         * Shares its tag with AppBackupArchivedScreen but uses a different fragment class. Tag
         * lookups stop at the earlier constant, so this screen is reached by ordinal.
         */
        AppBackupArchivedNeedProScreen(AntivirusApp.getAppContext().getString(R.string.tv_appbackmanager_archived_screen), com.lorlebex.antivirus.ui.screen.level2.AppBackupUpgradeFragment.class, "App Manager"),

        GraywareScreen(AntivirusApp.getAppContext().getString(R.string.tv_grayware_screen), com.lorlebex.antivirus.ui.screen.level2.GraywareFragment.class, "Grayware"),
        NAGraywareScreen(AntivirusApp.getAppContext().getString(R.string.tv_grayware_simple_screen), NAGraywareFragment.class, "Grayware NA"),
        SDScanScreen(AntivirusApp.getAppContext().getString(R.string.tv_sd_scan_screen), VirusScanFragment.class, "SD Scan"),
        ScanResultScreen(AntivirusApp.getAppContext().getString(R.string.tv_scan_result_screen), ScanResultFragment.class, "Scan Results"),
        UserUsageSettingScreen(AntivirusApp.getAppContext().getString(R.string.tv_debug_screen), UsageAccessFragment.class, "User usage setting"),
        InAppPurchaseScreen(AntivirusApp.getAppContext().getString(R.string.tv_in_app_purchase_screen), PurchaseFragment.class, "Upgrade"),
        IgnoredListScreen(AntivirusApp.getAppContext().getString(R.string.tv_ignored_list_screen), IgnoredListFragment.class, "Ignored List"),
        /**
         * These tutorial, Google Play and some app lock constants use literal tags instead of
         * string resources, so their tags do not change with the device language.
         */
        TutorialScreen1("Tutorial 1", TutorialFragment1.class, "Tutorial 1"),
        TutorialScreen2("Tutorial 2", TutorialFragment2.class, "Tutorial 2"),
        TutorialScreen3("Tutorial 3", TutorialLastPageFragment.class, "Tutorial 3"),
        GoToGooglePlayScreen("Go to Google Play", com.lorlebex.antivirus.ui.screen.level2.GooglePlayRedirectFragment.class, "Go to Google Play"),
        /**
         * The analytics name here is also the localized resource string, so it varies with the
         * device language.
         */
        BadKernel(AntivirusApp.getAppContext().getString(R.string.tv_bad_kernel_screen), BadKernelFragment.class, AntivirusApp.getAppContext().getString(R.string.tv_bad_kernel_screen)),

        AppLockSetPattern("Set Pattern", com.lorlebex.antivirus.ui.screen.level3.AppLockSetPatternFragment.class, "Set Pattern"),
        AppLockSetPinCode("Set Pin Code", AppLockSetPinFragment.class, "Set Pin Code"),
        AppLockMainScreen(AntivirusApp.getAppContext().getString(R.string.tv_applock_screen), com.lorlebex.antivirus.ui.screen.level2.AppLockFragment.class, "App Lock"),

        AppLockSettingsScreen(AntivirusApp.getAppContext().getString(R.string.tv_settings), AppLockSettingsFragment.class, "App Lock Settings"),
        AppLockFirstTimeScreen(AntivirusApp.getAppContext().getString(R.string.tv_applock_screen), com.lorlebex.antivirus.ui.screen.level2.AppLockSelectFragment.class, "App Lock"),
        AppLockVerifyPatternScreen("Verify Password", AppLockVerifyPatternFragment.class, "Verify Pattern"),
        AppLockVerifyPinCodeScreen("Verify Pin Code", com.lorlebex.antivirus.ui.screen.level3.PinCodeFragment.class, "Verify Pin Code"),
        AppLockResetPasswordSettingScreen(AntivirusApp.getAppContext().getString(R.string.tv_applock_screen), AppLockResetPasswordSettingFragment.class, "App Lock Forget Password Setting"),
        AppLockResetPasswordScreen(AntivirusApp.getAppContext().getString(R.string.tv_applock_reset_password), ResetPasswordFragment.class, "App Lock Reset Password"),
        AppLockResetPasswordScreenGoogleAccount(AntivirusApp.getAppContext().getString(R.string.tv_applock_reset_password), GoogleAccountResetFragment.class, "App Lock Reset Password Google"),
        AppLockResetPasswordScreenGoogleAccountOauth2(AntivirusApp.getAppContext().getString(R.string.tv_applock_reset_password), AppLockResetPasswordOauth2Fragment.class, "App Lock Reset Password Google2"),

        Viruspedia(AntivirusApp.getAppContext().getString(R.string.tv_viruspedia), ViruspediaFragment.class, AntivirusApp.getAppContext().getString(R.string.tv_viruspedia)),
        Adups(AntivirusApp.getAppContext().getString(R.string.tv_adups), AdupsFragment.class, AntivirusApp.getAppContext().getString(R.string.tv_adups));


        /**
         * Display tag that getAVFragmentFromTag and getNewScreenName match against.
         */
        public String fragmentTag;
        /**
         * Name reported to analytics for this screen.
         */
        public String gaScreenName;
        /**
         * Package-private; createFragment instantiates it by reflection.
         */
        Class<? extends BaseScreenFragment> fragmentClass;

        private AVFragment(String tag, Class<? extends BaseScreenFragment> clazz, String gaScreenName) {
            fragmentTag = tag;
            fragmentClass = clazz;
            this.gaScreenName = gaScreenName;
        }

        /**
         * Scans constants in declaration order and returns the first whose fragmentTag is the same
         * String reference as tag, since it compares with == rather than equals. Returns null when
         * nothing matches.
         */
        public static AVFragment getAVFragmentFromTag(String tag) {
            for (AVFragment frag : AVFragment.values()) {
                if (frag.fragmentTag == tag) {
                    return frag;
                }
            }
            return null;
        }

        /**
         * Turns a fragment title into the name reported to analytics.
         */
        public static String getNewScreenName(String title) {
            String screenName = title;
            for (AVFragment fragment : AVFragment.values()) {
                // Uses the same reference comparison as getAVFragmentFromTag. The first matching
                // constant decides the result and ends the method.
                if (fragment.fragmentTag == title) {
                    if (fragment == SpinScreen) {
                        screenName = "First Time Loading";
                    } else if (fragment == RiskScreen) {

                        // RiskScreen reports by score: a "user_score" of 75 gives "Scan Results",
                        // and 100 or more gives "Home". A missing score counts as 0.
                        int userScore = AppDataHelper.getIntPref("user_score", 0);
                        if (userScore < 100) {
                            screenName = "Scan Results";
                        } else {
                            screenName = "Home";
                        }
                    } else if (fragment == AppManagerScreen || fragment == AppBackupManagerScreen || fragment == AppBackupArchivedScreen ||
                            fragment == AppBackupListScreen) {
                        screenName = fragment.gaScreenName;
                    } else {
                        screenName = fragment.gaScreenName;
                    }
                    return screenName;
                }
            }

            // Titles that match no constant fall through to here. The drawer's "FragmentDrawer"
            // tag and any title containing "ActivityLevel" map to an empty name, and every other
            // title is returned unchanged.
            if (title.equals("FragmentDrawer")) {
                screenName = "";
            } else if (title.contains("ActivityLevel")) {
                screenName = "";
            }

            return screenName;
        }
    }
}
