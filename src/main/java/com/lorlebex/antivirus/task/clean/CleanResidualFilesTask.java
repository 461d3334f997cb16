/*
 * Deletes each leftover folder listed in the event while adding up their sizes, then posts the
 * finished event and records the total as a cleaned-junk action.
 */
package com.lorlebex.antivirus.task.clean;

import android.os.Environment;
import android.util.Log;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.data.ActionItem;
import com.lorlebex.antivirus.task.AppTask;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;
import com.lorlebex.antivirus.utils.AntivirusUtils;
import com.lorlebex.antivirus.utils.PackageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class CleanResidualFilesTask extends AppTask {
	
	long bytesDeleted = 0L;
	
	public CleanResidualFilesTask(CleanResidualEvent event) {
		this.result = event;
		this.key = "CleanResidualFilesTask";
	}

	@Override
	public void run() {
		
		String residualPaths = ((CleanResidualEvent)result).getResidualPaths();
		// split drops trailing empty strings, so a trailing ';' adds no piece, and empty pieces in
		// the middle are skipped below; a null path string would throw here.
		ArrayList<String> folders = new ArrayList<String>(Arrays.asList(residualPaths.split(";")));
		for(String s : folders){
			if(s.length() == 0) continue;
			
			File f = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + s);
			long size = AntivirusUtils.getDirectorySize(f);
			// Size is measured before deletion, so the total counts what was there whether or not
			// the delete succeeds.
			bytesDeleted += size;
			AntivirusUtils.deleteDirectoryKeepBackup(f);
			((CleanResidualEvent)result).getActivity().setScreenName("/"+FragmentScreen.ResidualScreen.gaScreenName+"/delete/"+Environment.getExternalStorageDirectory().getAbsolutePath() + s);
			
			Log.d("AV", "delete " + Environment.getExternalStorageDirectory().getAbsolutePath() + s);
		}
		String s = PackageUtils.formatSize(bytesDeleted);
		result.setFinished(true);
		postResult(result);
		
		AntivirusApp.getDataManager().recordAction(ActionItem.ClearedJunkFile, s);
	}

}
