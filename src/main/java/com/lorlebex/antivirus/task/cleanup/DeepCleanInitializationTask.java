/*
 * Finds leftover folders of apps missing from the stored package list and flags them as a risk.
 * Each label/value pair is read as a package and a folder, and the folder is kept when its package
 * is absent and the folder exists. The kept folders are joined into a ';'-terminated string saved
 * as RESIDUAL_FOLDERS, which CleanResidualFilesTask later splits and deletes.
 */
package com.lorlebex.antivirus.task.cleanup;

import android.os.Environment;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.data.Risk;
import com.lorlebex.antivirus.data.RiskType;
import com.lorlebex.antivirus.data.LabelValue;
import com.lorlebex.antivirus.task.BackgroundTask;
import com.lorlebex.antivirus.utils.AppDataHelper;
import com.lorlebex.antivirus.utils.AntivirusUtils;
import com.lorlebex.antivirus.utils.PackageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DeepCleanInitializationTask extends BackgroundTask {

    public DeepCleanInitializationTask(DeepCleanEvent event) {
        this.event = event;
        this.taskKey = "DeepCleanInitializationTask";
    }

    @Override
    public void run() {
        List<LabelValue> pairs = AntivirusUtils.fetchDeepCleanFolders();
        List<String> pkgNames = AppDataHelper.loadPackageNames();

        List<String> residualFolders = new ArrayList<>();

        for (LabelValue pair : pairs) {
            String pkg = pair.getLabel();
            String folder = pair.getValue();
            if (!pkgNames.contains(pkg)) {
                if (AntivirusUtils.externalFileExists(folder))
                    residualFolders.add(folder);
            }
        }

        long residualSize = 0;
        // Persist to shared pref
        String fs = "";
        for (String path : residualFolders) {
            // Every path gets a trailing ';', so two folders give "/a;/b;" and none gives an empty
            // string.
            fs += path + ";";
            residualSize += AntivirusUtils.getDirectorySize(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + path));
        }

        String residualBytesString = PackageUtils.formatSizeRounded(residualSize);

        // The threshold is 4 * 1024 = 4096 bytes. A total of exactly 4096 bytes or less, including
        // no residue at all, clears the risk.
        if (residualSize > 4 * 1024) {
            Risk risk = new Risk(RiskType.ResidualFile, residualBytesString);
            AntivirusApp.getDataStore().insertRisk(risk);
        } else {
            AntivirusApp.getDataStore().deleteRisk(RiskType.ResidualFile);
        }

        AppDataHelper.putStringPref("RESIDUAL_FOLDERS", fs);

        event.setMessage("Deep clean finished.");
        event.setCompleted(true);
        this.dispatch(event);
    }
}
