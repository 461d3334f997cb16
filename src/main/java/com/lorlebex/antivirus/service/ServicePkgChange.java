/*
 * Reacts to package add, remove and replace intents delivered through onStartCommand, keeps the
 * stored app info and action history in step, and drives a scan chain for each newly added app. An
 * add saves the app's info and submits a cloud scan. The CloudScanResult handler either notifies
 * or, on an unknown verdict, submits a signature update; the AVUpdateResult handler then submits a
 * local scan, and the SingleAvlScanResult handler notifies. All three handlers receive results
 * through EventBus, which is registered in onCreate and unregistered in onDestroy. They all read
 * the shared currentApp field, so a newer start command replaces the app that a pending result is
 * reported against.
 */
package com.lorlebex.antivirus.service;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.IBinder;
import android.support.v4.app.TaskStackBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.data.ActionHistory.Action;
import com.lorlebex.antivirus.data.NewAppInfo;
import com.lorlebex.antivirus.data.RiskLevel;
import com.lorlebex.antivirus.task.TaskExecutor;
import com.lorlebex.antivirus.task.apk.ApkAskData;
import com.lorlebex.antivirus.task.apk.ApkAskTask;
import com.lorlebex.antivirus.task.avlscan.SingleAvlScanResult;
import com.lorlebex.antivirus.task.avlscan.SingleAvlScanTask;
import com.lorlebex.antivirus.task.avupdate.AVUpdateResult;
import com.lorlebex.antivirus.task.avupdate.AVUpdateTask;
import com.lorlebex.antivirus.task.cloud.CloudScanResult;
import com.lorlebex.antivirus.task.cloud.SingleCloudScanTask;
import com.lorlebex.antivirus.task.payment.FindRiskPaymentAppTask;
import com.lorlebex.antivirus.task.payment.RiskyPaymentData;
import com.lorlebex.antivirus.ui.common.ThemedMessageDialog;
import com.lorlebex.antivirus.ui.screen.ActivityLevel1;
import com.lorlebex.antivirus.ui.screen.FragFactory.AVFragment;
import com.lorlebex.antivirus.ui.screen.level2.ActivityLevel2;
import com.lorlebex.antivirus.utils.AppDataHelper;
import com.lorlebex.antivirus.utils.AntivirusUtils;
import com.lorlebex.antivirus.utils.PackageUtils;
import com.lorlebex.sdk.data.AppInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * Listen if user install or uninstall a package.
 */
public class ServicePkgChange extends Service {

    /**
     * Reused on every add: it is cleared at each start command and refilled with just the added
     * app before saving, and startLocalScan refills it the same way.
     */
    List<NewAppInfo> newAppList = new ArrayList<NewAppInfo>();
    /**
     * Holds only currentApp while a cloud scan request is built; it is cleared for every new
     * request.
     */
    List<AppInfo> cloudScanList = new ArrayList<AppInfo>();
    /**
     * Stored info of the most recently removed package, read by recordAction to decide whether a
     * later install counts as a new event.
     */
    NewAppInfo previousInfo = null;
    /**
     * The app that scan results are reported against; reset to null at every start command and set
     * again only by add and replace actions.
     */
    NewAppInfo currentApp;
    /**
     * Wall-clock time of the last removal. It stays 0 until a removal happens, which makes the
     * window check in recordAction false for installs before any removal.
     */
    long removalTime = 0;
    /**
     * An install within this span after a removal loses its event flag in recordAction, so it is
     * recorded only when the package differs or no prior info exists.
     */
    private long recentWindowMillis = 45 * 1000; // 45s


    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Cleared first so that a remove, an unrecognized action or a failed lookup leaves no
        // stale app for later scan results; a null intent only returns the sticky mode.
        currentApp = null;
        if (null != intent) {

            String action = intent.getAction();
            newAppList.clear();

            if (action.equals("android.intent.action.PACKAGE_ADDED")) {
                // Without a data URI no package name can be read, so the error is tracked with
                // package_name n/a and nothing else runs for this intent.
                if (null == intent.getData()) {
                    Map<String, String> tags = new HashMap<String, String>();
                    tags.put("package_name", "n/a");
                    AntivirusUtils.trackEvent("error_add_package", tags);
                    return Service.START_STICKY_COMPATIBILITY;
                }
                // The scheme-specific part of a package URI is the package name.
                String packageName = intent.getData().getEncodedSchemeSpecificPart();
                Log.i("AV", "Package Added = " + packageName);
                // A null PackageInfo skips saving and scanning, but the ApkAskTask and the
                // PACKAGE_ADDED broadcast below still go out, with currentApp left null.
                PackageInfo info = PackageUtils.getPackageInfo(this, packageName);
                if (info != null) {
                    currentApp = PackageUtils.populateAppInfo(this, info);

                    if (currentApp != null) {
                        newAppList.add(currentApp);
                        // The cloud scan starts only when the save reports success; on failure, no
                        // scan result will arrive for this app.
                        boolean status = AppDataHelper.saveNewAppInfos(newAppList);
                        if (status) {
                            Log.d("AV", currentApp.getPath() + "insert ok");
                            if (currentApp.getCategory() != null) {
                                Log.d("SPC new Version: ", currentApp.getCategory() );
                                Log.d("SPC new LastUpdate: ", currentApp.getLastUpdate()+ "" );
                            }

                            // Starts the chain; its result arrives later in
                            // onEventMainThread(CloudScanResult).
                            startCloudScan(newAppList, true);

                        } else {
                            Log.d("AV", "Skip the scan due to get appinfo save failure : " + currentApp.getPath());
                        }
                    }
                } else {
                    Log.w("AV", "Skip the scan due to get packinfo failure : " + packageName);
                }
                ApkAskData data = new ApkAskData("ApkAskEvent");
                data.setApkInfo(currentApp);
                ApkAskTask task = new ApkAskTask(data);
                TaskExecutor.getInstance().submit(task);

                Intent aIntent = new Intent("COM.LORLEBEX.PACKAGE_ADDED");
                aIntent.putExtra("package", packageName);
                sendBroadcast(aIntent);

            } else if (action.equals("android.intent.action.PACKAGE_REMOVED")) {
                // Any exception in this block skips every later step, including the broadcast.
                String packageName = null;
                try {
                    packageName = intent.getData().getSchemeSpecificPart();
                    Log.d("SPC pkg removed", packageName);

                    // A priority above 8 records the removal as UninstalledVirus and 8 or below as
                    // UninstalledSafeApp; for example, 9 counts as a virus and 8 as safe. A
                    // missing record records nothing.
                    NewAppInfo appInfo = AntivirusApp.getDataStore().getAppInfo(packageName);
                    if (appInfo == null) {
                        Log.w("AV", "No stored app info for removed package : " + packageName);
                    } else if (appInfo.getPriority() > 8) {
                        AntivirusApp.getDataStore().recordAction(Action.UninstalledVirus, appInfo.getPath());
                    } else {
                        AntivirusApp.getDataStore().recordAction(Action.UninstalledSafeApp, appInfo.getPath());
                    }

                    //using for calculating the event
                    previousInfo = AntivirusApp.getDataStore().getAppInfo(packageName);
                    // Stamped right after previousInfo is read and before deleteAppInfo removes
                    // the record, so a reinstall within recentWindowMillis can be matched against
                    // the removed app.
                    removalTime = System.currentTimeMillis();
                    Log.d("SPC prevInfo: ", previousInfo + "");

                    AntivirusApp.getDataStore().deleteAppInfo(packageName);

                    Intent aIntent = new Intent("COM.LORLEBEX.PACKAGE_REMOVED");
                    aIntent.putExtra("package", packageName);
                    sendBroadcast(aIntent);

                    // Refreshes the risk notifications only after the record is gone, then clears
                    // any notification tied to this package.
                    AntivirusUtils.updateRiskNotifications(this);

                    AntivirusUtils.cancelNotificationForPackage(this, packageName);

                } catch (Exception e) {
                    Log.e("AV", "Package removal handling failed : " + packageName, e);
                }
            } else if (action.equals("android.intent.action.PACKAGE_REPLACED")) {

                try {
                    // A replace updates the stored info and history but sends no broadcast and
                    // starts no scan; an exception here only logs.
                    String packageName = intent.getData().getSchemeSpecificPart();
                    PackageInfo info = PackageUtils.getPackageInfo(this, packageName);
                    if (info != null) {
                        currentApp = PackageUtils.populateAppInfo(this, info);
                        Log.d("SPC replaced pkg: ", currentApp.toString());
                        // Read before insertAppInfo overwrites it, so the verdict comes from the
                        // info stored before the update; a missing record counts as a safe app.
                        NewAppInfo oldApp = AntivirusApp.getDataStore().getAppInfo(packageName);
                        if (oldApp != null && oldApp.getPriority() > 8) {
                            AntivirusApp.getDataStore().recordAction(Action.UpdatedVirus, currentApp.getPath());
                            AntivirusApp.getDataStore().deleteDataCollection(Action.UninstalledVirus, currentApp.getPath());
                        } else {
                            AntivirusApp.getDataStore().recordAction(Action.UpdatedSafeApp, currentApp.getPath());
                            AntivirusApp.getDataStore().deleteDataCollection(Action.UninstalledSafeApp, currentApp.getPath());
                        }

                        AntivirusApp.getDataStore().insertAppInfo(currentApp);

                    } else {
                        Log.w("AV", "Skip the scan due to get packinfo failure : " + packageName);
                    }
                } catch (Exception e) {
                    Log.e("AV", "Package replace handling failed", e);
                }
            }
        }

        return Service.START_STICKY_COMPATIBILITY;
    }


    /**
     * Used only when the cloud verdict is unknown; its result comes back to
     * onEventMainThread(AVUpdateResult), which then starts the local scan.
     */
    private void postUpdateEvent() {
        AVUpdateResult result = new AVUpdateResult("AVUpdateEvent");
        AVUpdateTask task = new AVUpdateTask(this, result, 0);
        TaskExecutor.getInstance().submit(task);
    }


    /**
     * The parameter is not read: the request always carries a one-element list holding currentApp,
     * built in the newAppList field after it is cleared.
     */
    private void startLocalScan(List<NewAppInfo> newAppList) {
        SingleAvlScanResult result = new SingleAvlScanResult("SingleAVLScanEvent");
        this.newAppList.clear();
        this.newAppList.add(this.currentApp);
        result.setAppInfos(this.newAppList);

        SingleAvlScanTask task = new SingleAvlScanTask(result);
        TaskExecutor.getInstance().submit(task);
    }


    /**
     * As in startLocalScan, the list argument is not read; the request carries currentApp alone,
     * and enable sets the result's cloud flag, which the only caller passes as true.
     */
    private void startCloudScan(List<NewAppInfo> newAppList, boolean enable) {
        CloudScanResult cloudScanResult = new CloudScanResult("SingleCloudScanEvent");

        cloudScanList.clear();
        cloudScanList.add(this.currentApp);
        cloudScanResult.setResults(cloudScanList);
        cloudScanResult.setCloudEnabled(enable);

        SingleCloudScanTask task = new SingleCloudScanTask(cloudScanResult);
        TaskExecutor.getInstance().submit(task);
    }


    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }


    /**
     * Ignores results that are unfinished or arrive with no current app. Sensitivity defaults to
     * 2: a virus always notifies, grayware needs a level other than 0, and NA grayware needs
     * exactly 2. A grayware hit below its threshold shows nothing, not even the safe notice.
     */
    public void onEventMainThread(SingleAvlScanResult event) {
        if (event.isFinished() && currentApp != null) {
            int sensitive = AppDataHelper.getIntPref("pref_key_settings_scan_sensitivity_level", 2);
            if (event.isVirus()) {
                Log.w("AV", "scan result: virus found by local");
                showLocalVirusNotification(event);
            } else if (event.isGrayware()) {
                if (sensitive != 0) {
                    Log.w("AV", "scan result: grayware found by local");
                    showGraywareNotification(null);
                }
            } else if (event.isNaGrayware()) {
                if (sensitive == 2) {
                    showNaGraywareNotification(null);
                    Log.w("AV", "scan result: na grayware found by local");
                }
            } else {
                showInstalledSafeNotification();
            }
        }
    }


    /**
     * Shown only when the virus-notification preference is on, which is the default, and an app is
     * set. The tap opens ActivityLevel1 on the risk screen, and the install passes through
     * recordAction's filter as InstalledSafeApp.
     */
    private void showInstalledSafeNotification() {
        boolean showNoti = AppDataHelper.getBooleanPref("pref_key_notification_virus", true);
        if (showNoti && currentApp != null) {
            Intent intent = new Intent(AntivirusApp.getAppContext(), ActivityLevel1.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("pref_key_current_fragment_index", AVFragment.RiskScreen.ordinal());
            intent.putExtra("GA_NOTIFICATION_MESSAGE_EVENT", 5);
            // Request code 0 with FLAG_CANCEL_CURRENT cancels any earlier matching pending intent,
            // so the tap carries the extras set here.
            PendingIntent resultPendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            AppDataHelper.putStringPref("latest_notification_package", currentApp.getPackageName());
            AntivirusUtils.showRiskNotification(AntivirusApp.getAppContext(), RiskLevel.Normal, String.format(getString(R.string.notification_installed_apk_safe), currentApp.getPath()), "", 0, "", resultPendingIntent);

            recordAction(Action.InstalledSafeApp);
        }
    }


    /**
     * newInfoSet marks a different package or missing info, while eventSet marks a same-package
     * reinstall with an equal category and is cleared inside the removal window. For example, the
     * same package and category reinstalled 10 s after removal gives newInfoSet false and eventSet
     * true, then false, so nothing is recorded; at 60 s it is recorded. A different package is
     * always recorded, and the same package with a different category never is.
     */
    private void recordAction(Action action) {
        boolean newInfoSet = false;
        boolean eventSet = false;

        if(currentApp == null || previousInfo == null){
            newInfoSet = true;
            eventSet = true;
        }else{
            if(!currentApp.getPackageName().equals(previousInfo.getPackageName())){
                newInfoSet = true;
                eventSet = true;
            }else if(TextUtils.equals(currentApp.getCategory(), previousInfo.getCategory())){
                eventSet = true;
            }
        }

        if(System.currentTimeMillis() - removalTime <= recentWindowMillis){
            eventSet = false;
        }

        if(newInfoSet || eventSet){
            AntivirusApp.getDataStore().recordAction(action, currentApp.getPath());
        }
    }


    /**
     * Builds a back stack of ActivityLevel1 on the risk screen under ActivityLevel2 on the
     * scan-result screen, so leaving the result returns to the risk list. It then shows the alert
     * dialog, posts the Risky notification, broadcasts NOTIFICATION_MENU_APP_SECURITY_RISKY and
     * records InstalledVirus.
     */
    private void showLocalVirusNotification(SingleAvlScanResult event) {
        boolean showNoti = AppDataHelper.getBooleanPref("pref_key_notification_virus", true);
        if (showNoti) {
            Intent alertIntent = new Intent(AntivirusApp.getAppContext(), ActivityLevel2.class);
            alertIntent.putExtra("pref_key_current_fragment_index", AVFragment.ScanResultScreen.ordinal());
            alertIntent.putExtra("GA_NOTIFICATION_MESSAGE_EVENT", 4);

            Intent listIntent = new Intent(AntivirusApp.getAppContext(), ActivityLevel1.class);
            listIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            listIntent.putExtra("pref_key_current_fragment_index", AVFragment.RiskScreen.ordinal());

            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
            stackBuilder.addNextIntentWithParentStack(listIntent);
            stackBuilder.addNextIntentWithParentStack(alertIntent);

            PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_CANCEL_CURRENT);
            showAlertDialog(this, AVFragment.VirusScreen, currentApp.getPath() + getString(R.string.risk), R.drawable.ic_grade_black_24dp,
                    R.string.virus_name, R.color.high_risk, R.string.uninstall, R.string.virus_name_description);

            AppDataHelper.putStringPref("latest_notification_package", currentApp.getPackageName());
            AntivirusUtils.showRiskNotification(AntivirusApp.getAppContext(), RiskLevel.Risky, currentApp.getPath() + " " + getString(R.string.risk), event.getMessage(), 0, "", resultPendingIntent);

            sendBroadcast(new Intent("NOTIFICATION_MENU_APP_SECURITY_RISKY"));

            recordAction(Action.InstalledVirus);
        }
    }


    //Scan Result for Cloud
    public void onEventMainThread(CloudScanResult event) {
        // Sensitivity is read even for unfinished results. For a finished result, the first flag
        // set, checked in the order malicious, suspicious, grayware, safe-notified, unknown, picks
        // the action. Unknown routes the app through postUpdateEvent and the local scan instead of
        // notifying now, and no flag at all means safe.
        int sensitive = AppDataHelper.getIntPref("pref_key_settings_scan_sensitivity_level", 2);
        if (event.isFinished()) {
            if (currentApp == null) {
                Log.w("AV", "scan result: no current app");
            } else if (event.getMalicious()) {
                Log.w("AV", "scan result: virus found by cloud");
                showCloudVirusNotification(event);
            } else if (event.getSuspicious()) {
                Log.d("AV", "isAdware, Scan Sensitive: " + sensitive);
                if (sensitive != 0) {
                    showGraywareNotification(event);
                    Log.w("AV", "scan result: grayware found by cloud");
                }
            } else if (event.getGrayware()) {
                Log.d("AV", "isGraywareNa, Scan Sensitive: " + sensitive);
                if (sensitive == 2) {
                    showNaGraywareNotification(null);
                    Log.w("AV", "scan result: na grayware found by local");
                }
            } else if (event.getSafeNotified()) {
                showWarmingNotification(event);
            } else if (event.getUnknown()) {
                postUpdateEvent();
            } else {
                showInstalledSafeNotification();
            }
            // Runs for every finished result, including when currentApp is null.
            RiskyPaymentData data = new RiskyPaymentData("FindRiskyPaymentAppEvent");
            FindRiskPaymentAppTask task = new FindRiskPaymentAppTask(data);
            TaskExecutor.getInstance().submit(task);
        }
    }


    /**
     * Status 1 means success; -1 to -3 mean failed; -4 means no newer version; 0 shows no toast.
     * The local scan runs after any successful result when an app is set.
     */
    public void onEventMainThread(AVUpdateResult event) {
        if (event.isFinished()) {
            if (1 == event.getStatus()) {
                Toast.makeText(AntivirusApp.getAppContext(),getResources().getString(R.string.update_success), Toast.LENGTH_LONG).show();
            } else if (0 != event.getStatus()) {
                if (-1 == event.getStatus()) {
                    Toast.makeText(AntivirusApp.getAppContext(),getResources().getString(R.string.update_failed), Toast.LENGTH_LONG).show();
                } else if (-2 == event.getStatus()) {
                    Toast.makeText(AntivirusApp.getAppContext(),getResources().getString(R.string.update_failed), Toast.LENGTH_LONG).show();
                } else if (-3 == event.getStatus()) {
                    Toast.makeText(AntivirusApp.getAppContext(),getResources().getString(R.string.update_failed), Toast.LENGTH_LONG).show();
                } else if (-4 == event.getStatus()) {
                    Toast.makeText(AntivirusApp.getAppContext(),getResources().getString(R.string.update_no_newer_version), Toast.LENGTH_LONG).show();
                }
            }
            // Any finished AVUpdateResult on the bus starts a local scan while currentApp is set,
            // whatever its status, including a failed update.
            if (currentApp != null) {
                startLocalScan(newAppList);
            }
        }
    }


    /**
     * Relies on currentApp being non-null, which the cloud handler checks before calling. It uses
     * the same back stack as the local virus path but posts the notification before showing the
     * dialog.
     */
    private void showCloudVirusNotification(CloudScanResult event) {
        boolean showNoti = AppDataHelper.getBooleanPref("pref_key_notification_virus", true);
        if (showNoti) {
            Intent alertIntent = new Intent(AntivirusApp.getAppContext(), ActivityLevel2.class);
            alertIntent.putExtra("pref_key_current_fragment_index", AVFragment.ScanResultScreen.ordinal());
            alertIntent.putExtra("GA_NOTIFICATION_MESSAGE_EVENT", 4);

            Intent listIntent = new Intent(AntivirusApp.getAppContext(), ActivityLevel1.class);
            listIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            listIntent.putExtra("pref_key_current_fragment_index", AVFragment.RiskScreen.ordinal());

            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
            stackBuilder.addNextIntentWithParentStack(listIntent);
            stackBuilder.addNextIntentWithParentStack(alertIntent);

            PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_CANCEL_CURRENT);
            AppDataHelper.putStringPref("latest_notification_package", currentApp.getPackageName());
            AntivirusUtils.showRiskNotification(AntivirusApp.getAppContext(), RiskLevel.Risky, currentApp.getPath() + " " + getString(R.string.risk), event.getMessage(), 0,"", resultPendingIntent);

            showAlertDialog(this, AVFragment.VirusScreen, currentApp.getPath() + " " +getString(R.string.risk)  , R.drawable.ic_grade_black_24dp,
                    R.string.virus_name, R.color.high_risk, R.string.uninstall, R.string.virus_name_description);
            sendBroadcast(new Intent("NOTIFICATION_MENU_APP_SECURITY_RISKY"));

            recordAction(Action.InstalledVirus);
        }
    }


    /**
     * Shows a system alert dialog about a risky or grayware app.
     */
    private void showAlertDialog(Context context, final AVFragment resultType, String title, int iconId,
                                 int titleId, int btnMsgId, int posBtnId, int negBtnId) {
        // Each caller's negBtnId becomes the primary text and posBtnId the tertiary text; in the
        // virus calls, uninstall is tertiary and the description is primary. btnMsgId reaches the
        // dialog as a color resource such as high_risk.
        String titleText = getString(titleId);

        // Screen names are logged only for the grayware and virus types; the NA grayware path also
        // passes GraywareScreen, so it is logged as grayware.
        if (resultType == AVFragment.GraywareScreen) {
            AntivirusUtils.setScreenName(this, "Dialog_Grayware_Found");
        }

        if (resultType == AVFragment.VirusScreen) {
            AntivirusUtils.setScreenName(this, "Dialog_Suspicious_App_Found");
        }

        ThemedMessageDialog mConfirmDialog = new ThemedMessageDialog(context, iconId, titleText, title, btnMsgId);
        mConfirmDialog.getWindow().setType(2003);

        // The keep listener fills the first listener slot and the uninstall listener the third,
        // and the middle slot gets none; both listeners receive the dialog.
        final PkgChangeKeepClickListener dialogPositiveButtonListener = new PkgChangeKeepClickListener(this, resultType, mConfirmDialog);
        final PkgChangeUninstallClickListener dialogNeutralButtonListener = new PkgChangeUninstallClickListener(this, resultType, mConfirmDialog, context);

        mConfirmDialog.setButtonVisibilities(4, 0, 0);
        mConfirmDialog.setListeners(dialogPositiveButtonListener, null, dialogNeutralButtonListener);
        mConfirmDialog.setPrimaryText(getString(negBtnId));
        mConfirmDialog.setTertiaryText(getString(posBtnId));
        // Not cancelable, so the dialog can only be left through its buttons.
        mConfirmDialog.setCancelable(false);

        if (null != mConfirmDialog) {
            mConfirmDialog.show();
        }
    }

    /**
     * Used for a local grayware hit and for a cloud suspicious verdict; the event argument is not
     * read. It posts a Warming notification that opens the grayware screen, shows the grayware
     * dialog and records the install as InstalledVirus.
     */
    private void showGraywareNotification(CloudScanResult event) {
        boolean showNoti = AppDataHelper.getBooleanPref("pref_key_notification_virus", true);
        if (showNoti) {
            Intent alertIntent = new Intent(AntivirusApp.getAppContext(), ActivityLevel2.class);
            alertIntent.putExtra("pref_key_current_fragment_index", AVFragment.GraywareScreen.ordinal());
            alertIntent.putExtra("GA_NOTIFICATION_MESSAGE_EVENT", 4);

            Intent listIntent = new Intent(AntivirusApp.getAppContext(), ActivityLevel1.class);
            listIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            listIntent.putExtra("pref_key_current_fragment_index", AVFragment.RiskScreen.ordinal());

            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
            stackBuilder.addNextIntentWithParentStack(listIntent);
            stackBuilder.addNextIntentWithParentStack(alertIntent);

            PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_CANCEL_CURRENT);
            AppDataHelper.putStringPref("latest_notification_package", currentApp.getPackageName());
            AntivirusUtils.showRiskNotification(AntivirusApp.getAppContext(), RiskLevel.Warming, currentApp.getPath() + " " + getString(R.string.installed_grayware), "", 0, "", resultPendingIntent);
            showAlertDialog(this, AVFragment.GraywareScreen, currentApp.getPath() + " " + getString(R.string.dialog_adware_desc), R.drawable.ic_warning_white_24dp,
                    R.string.installed_grayware_title, R.color.clr_safe, R.string.installed_grayware_summary_recommendation, R.string.ignore);

            sendBroadcast(new Intent("NOTIFICATION_MENU_APP_SECURITY_RISKY"));

            recordAction(Action.InstalledVirus);
        }
    }

    /**
     * Used for NA grayware from either scan, always with a null event. It opens the NA grayware
     * screen but passes the grayware dialog type, and it also records InstalledVirus.
     */
    private void showNaGraywareNotification(CloudScanResult event) {
        boolean showNoti = AppDataHelper.getBooleanPref("pref_key_notification_virus", true);
        if (showNoti) {
            Intent alertIntent = new Intent(AntivirusApp.getAppContext(), ActivityLevel2.class);
            alertIntent.putExtra("pref_key_current_fragment_index", AVFragment.NAGraywareScreen.ordinal());
            alertIntent.putExtra("GA_NOTIFICATION_MESSAGE_EVENT", 4);

            Intent listIntent = new Intent(AntivirusApp.getAppContext(), ActivityLevel1.class);
            listIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            listIntent.putExtra("pref_key_current_fragment_index", AVFragment.RiskScreen.ordinal());

            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
            stackBuilder.addNextIntentWithParentStack(listIntent);
            stackBuilder.addNextIntentWithParentStack(alertIntent);

            PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_CANCEL_CURRENT);
            AppDataHelper.putStringPref("latest_notification_package", currentApp.getPackageName());
            AntivirusUtils.showRiskNotification(AntivirusApp.getAppContext(), RiskLevel.Warming, currentApp.getPath() + " " + getString(R.string.installed_na_grayware), "", 0, "", resultPendingIntent);
            showAlertDialog(this, AVFragment.GraywareScreen, currentApp.getPath() + " " + getString(R.string.installed_na_Grayware), R.drawable.ic_warning_white_24dp,
                    R.string.installed_na_grayware_title, R.color.clr_safe, R.string.installed_grayware_summary_recommendation, R.string.ignore);
            sendBroadcast(new Intent("NOTIFICATION_MENU_APP_SECURITY_RISKY"));

            recordAction(Action.InstalledVirus);
        }
    }


    /**
     * Chosen for a safe-notified cloud verdict: it posts only the Warming notification, with no
     * dialog, broadcast or recordAction, so such installs add no history entry.
     */
    private void showWarmingNotification(CloudScanResult event) {
        boolean showNoti = AppDataHelper.getBooleanPref("pref_key_notification_virus", true);

        if (showNoti) {
            Intent alertIntent = new Intent(AntivirusApp.getAppContext(), ActivityLevel2.class);
            alertIntent.putExtra("pref_key_current_fragment_index", AVFragment.ScanResultScreen.ordinal());
            alertIntent.putExtra("GA_NOTIFICATION_MESSAGE_EVENT", 4);

            Intent listIntent = new Intent(AntivirusApp.getAppContext(), ActivityLevel1.class);
            listIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            listIntent.putExtra("pref_key_current_fragment_index", AVFragment.RiskScreen.ordinal());

            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
            stackBuilder.addNextIntentWithParentStack(listIntent);
            stackBuilder.addNextIntentWithParentStack(alertIntent);

            PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_CANCEL_CURRENT);
            AppDataHelper.putStringPref("latest_notification_package", currentApp.getPackageName());
            AntivirusUtils.showRiskNotification(AntivirusApp.getAppContext(), RiskLevel.Warming, currentApp.getPath() + " " +  getString(R.string.risk), "1 " + getString(R.string.post_scan_text), 0,"", resultPendingIntent);

        }
    }


}
