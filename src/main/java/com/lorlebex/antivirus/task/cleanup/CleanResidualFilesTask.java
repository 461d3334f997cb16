/*
 * Deletes the residual folders listed in the event and records how much space was freed. Each
 * ';'-separated path is appended to the external storage root, measured and then deleted
 * recursively, and the activity's screen name is updated for each path. After all paths, the event
 * is dispatched as completed and a ClearedJunkFile action is recorded with the rounded total.
 */
package com.lorlebex.antivirus.task.cleanup;

import android.os.Environment;
import android.util.Log;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.data.ActionHistory;
import com.lorlebex.antivirus.task.BackgroundTask;
import com.lorlebex.antivirus.ui.screen.FragFactory.AVFragment;
import com.lorlebex.antivirus.utils.AntivirusUtils;
import com.lorlebex.antivirus.utils.PackageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CleanResidualFilesTask extends BackgroundTask {
    /**
     * Not reset in run, so a second run on the same instance adds to the earlier total.
     */
    long removedBytes = 0;
    public CleanResidualFilesTask(ResidualCleanEvent event) {
        this.event = event;
        this.taskKey = "CleanResidualFilesTask";
    }

    @Override
    public void run() {
        // Must be set on the event before run, because a null string fails at split.
        String residualPaths = ((ResidualCleanEvent) event).getResidualPaths();
        // String.split drops trailing empty strings, so "/a;/b;" yields two paths; "" (nothing
        // ticked) yields one empty path, the storage root, which is skipped.
        List<String> paths = new ArrayList<>(Arrays.asList(residualPaths.split(";")));
        File path;
        for (String p : paths) {
            if (p.isEmpty()) continue;
            // Paths are joined to the root without a separator, so each one must begin with one.
            path = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + p);
            // Measured before the delete, which would leave nothing to measure.
            removedBytes += AntivirusUtils.getDirectorySize(path);
            AntivirusUtils.deleteRecursiveFile(path);
            ((ResidualCleanEvent) event).getActivity().setScreenName("/" + AVFragment.ResidualScreen.gaScreenName + "/delete/" + Environment.getExternalStorageDirectory().getAbsolutePath() + p);
            Log.d("AV", "delete " + Environment.getExternalStorageDirectory().getAbsolutePath() + p);
        }

        final String removedBytesString = PackageUtils.formatSizeRounded(removedBytes);
        event.setCompleted(true);
        dispatch(event);
        AntivirusApp.getDataStore().recordAction(ActionHistory.Action.ClearedJunkFile, removedBytesString);
    }
}
