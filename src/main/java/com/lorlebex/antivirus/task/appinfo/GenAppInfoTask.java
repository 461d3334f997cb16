/*
 * Rebuilds the stored list of user-installed apps. It reads the installed packages, keeps the user
 * ones, converts them to NewAppInfo in parallel through AppInfoGenerator and writes them to the
 * database. It then stores an md5 for each apk and attaches signing-certificate details to each
 * record. Progress is reported by appending lines to the shared event and dispatching it after
 * each stage. The task registers itself in the data store at start and removes that entry by
 * taskKey when done; the ignore-list log is flushed and refreshed at the very end.
 */
package com.lorlebex.antivirus.task.appinfo;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Log;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.data.NewAppInfo;
import com.lorlebex.antivirus.task.BackgroundTask;
import com.lorlebex.antivirus.task.TaskState;
import com.lorlebex.antivirus.utils.AppDataHelper;
import com.lorlebex.antivirus.utils.AntivirusUtils;
import com.lorlebex.antivirus.utils.IgnoreListUtils;
import com.lorlebex.antivirus.utils.PackageUtils;
import com.lorlebex.sdk.data.AppCertificate;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * update app info
 *
 */
public class GenAppInfoTask extends BackgroundTask {

    public GenAppInfoTask(com.lorlebex.antivirus.b.a.BaseEvent genAppInfoData) {
        event = genAppInfoData;
        taskKey = "GenAppInfoTask";
    }

    @Override
    public void run() {
        // Stores the start time of this run as the app-wide timestamp.
        AntivirusApp.setTimestamp(System.currentTimeMillis());
        IgnoreListUtils.log("GenApp Start");
        // Registers this task before any work; the deleteTask call below removes it again using
        // the same taskKey.
        AntivirusApp.getDataStore().insertTask(this);
        // Order matters. The database first takes the new list (stored apps keep their scan
        // results). md5 values are then written to those rows. Certificates are attached last, in
        // memory only.
        List<NewAppInfo> appInfos = loadLocalApps();
        saveMd5Map(appInfos);
        fillAppInfos(appInfos);

        // The event is marked done and dispatched before state becomes COMPLETE and before the
        // data store entry is deleted.
        event.setDone(true);
        event.addLog("MD5 is created");

        dispatch(event);
        state = TaskState.COMPLETE;
        AntivirusApp.getDataStore().deleteTask(taskKey);

        IgnoreListUtils.log("GenApp finish");
        IgnoreListUtils.flushLog();
        IgnoreListUtils.refresh();
    }

    /**
     * Returns the user packages as NewAppInfo records after inserting them into the database. The
     * event is dispatched four times: at start, after the package read, after conversion and after
     * the insert. Each stage's duration in milliseconds is logged, and the first two are also
     * appended to the event.
     */
    private List<NewAppInfo> loadLocalApps() {
        Log.w("AV", "=======> Costly freshRun() ...");
        event.addLog("Start");

        dispatch(event);

        // time: read apps from PackageManager
        int processors = Runtime.getRuntime().availableProcessors();
        long t = System.currentTimeMillis();
        List<PackageInfo> pkgInfos = PackageUtils.filterUserPackages(PackageUtils.getInstalledPackages());
        long t1 = System.currentTimeMillis();
        // Package read time in milliseconds, e.g. t = 1200 and t1 = 1450 give 250.
        long d_pkg = t1 - t;
        Log.i("AV", "get local packages: " + d_pkg + "ms");
        event.addLog("PkgInfo : " + d_pkg);
        dispatch(event);

        // time: read parse apps
        List<NewAppInfo> appInfos = new ArrayList<>();
        if (appInfos == null || appInfos.size() == 0) {
            // The pool size is twice the available processors, e.g. 4 cores give 8 threads. The
            // list was just created empty, so this condition holds and conversion always runs.
            AppInfoGenerator infoGenerator = new AppInfoGenerator(processors * 2, appInfos);
            infoGenerator.collectAppInfos(pkgInfos);
        }

        long t2 = System.currentTimeMillis();
        long d_app = t2 - t1;
        Log.i("AV", "construct appInfoList: " + d_app + "ms");
        event.addLog("AppInfo : " + d_app);
        dispatch(event);

        Log.i("AV", "construct appInfoList: " + appInfos.size());
        // time: write to database
        AppDataHelper.insertAppInfos(appInfos);
        long t3 = System.currentTimeMillis();
        Log.i("AV", "time lapse for db: " + (t3 - t2) + "ms");

        event.addLog("AppInfo is created");

        dispatch(event);

        return appInfos;
    }

    /**
     * Maps each package name to the md5 of its apk and stores the map.
     *
     * @param appInfoList full scan result
     */
    private void saveMd5Map(List<NewAppInfo> appInfoList) {
        // A null list is ignored; an empty list still sends an empty map to updateAppInfos.
        if (appInfoList == null) {
            return;
        }
        // Keyed by package name, so if two records share a package name only the md5 of the later
        // one is kept.
        Map<String, String> md5MalMap = new HashMap<>();
        for (NewAppInfo appInfo: appInfoList) {
            // Hashes the whole apk file at the path recorded for the app; the result goes into the
            // map without any check.
            String md5 = PackageUtils.getFileMd5(new File(appInfo.getApkPath()));
            md5MalMap.put(appInfo.getPackageName(), md5);
        }
        AppDataHelper.updateAppInfos(md5MalMap);
    }

    /**
     * Attaches certificates to each record in place. loadCertificates changes the same object, so
     * set() writes back the same reference and the list size never changes.
     */
    private void fillAppInfos(List<NewAppInfo> appInfos) {
        for (int i = 0; i < appInfos.size(); i++) {
            NewAppInfo info = appInfos.get(i);
            loadCertificates(info);
            appInfos.set(i, info);
            Log.w("AV", "[gen app]" + info.toString());
        }
    }

    /**
     * Load apk's signing certification
     */
    public void loadCertificates(NewAppInfo appInfo) {
        String packageName = appInfo.getPackageName();
        // Collected first and set only once at the end. On any exception the record gets the
        // certificates parsed before the failure, or an empty list.
        List<AppCertificate> appCertificates = new ArrayList<>();
        try {
            CertificateFactory certFactory = CertificateFactory.getInstance("X509");
            // With GET_SIGNATURES, packageInfo.signatures holds the signing certificates; each
            // one's bytes are then parsed by the X.509 factory.
            PackageInfo packageInfo = AntivirusApp.getAppContext().getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            Signature[] signatures = packageInfo.signatures;
            for (Signature signature : signatures) {
                byte[] cert = signature.toByteArray();
                InputStream input = new ByteArrayInputStream(cert);
                X509Certificate x509Cert = (X509Certificate) certFactory.generateCertificate(input);
                AppCertificate appCertificate = new AppCertificate();
                appCertificate.setPemIssuer(x509Cert.getIssuerDN().toString());
                // Validity dates are stored in whole seconds: getTime() gives milliseconds, so
                // 5123 ms becomes 5.
                appCertificate.setPemStartDate(x509Cert.getNotBefore().getTime() / 1000);
                appCertificate.setPemExpiredDate(x509Cert.getNotAfter().getTime() / 1000);
                // Serial number as lowercase hexadecimal, e.g. 255 becomes "ff".
                appCertificate.setPemSerialNumber(x509Cert.getSerialNumber().toString(16));
                appCertificates.add(appCertificate);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("TL", "[ackage name not found");
        } catch (CertificateException e) {
            Log.e("TL", "certificate error");
        } catch (Exception e) {
            e.printStackTrace();
        }

        appInfo.setCertificates(appCertificates);
    }


}
